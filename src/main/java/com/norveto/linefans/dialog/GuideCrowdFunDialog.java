/*
 * One-time guide overlay whose mask, highlight and tip box are sized at build time from
 * EimApplication.menuHeight and CacheData's sw. The static shower checks and then sets the
 * crowd-fun flag. Tapping the background closes the overlay.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;

	public class GuideCrowdFunDialog extends Dialog {

	/**
	 * Shows the overlay only while the crowd-fun flag is unset and sets the flag right after.
	 */
	public static void ShowGuideShootDialog(Context context) {
		if (!CacheData.instance().isFinishGuideCrowdFun()) {
			new GuideCrowdFunDialog(context).show();
			CacheData.instance().setFinishGuideCrowdFun();
		}
	}

	public GuideCrowdFunDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_crowd_fun, null);
		ImageView iv_mask2 = (ImageView) layout.findViewById(R.id.iv_mask2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_mask2.getLayoutParams();
		lp.height = EimApplication.menuHeight;
		// Multiplies before dividing so integer division loses less; with sw 720 the mask is 432
		// wide.
		lp.width = CacheData.instance().sw * 3 / 5;
		iv_mask2.setLayoutParams(lp);

		ImageView iv_highlight = (ImageView) layout
				.findViewById(R.id.iv_highlight);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_highlight.getLayoutParams();
		lp1.height = EimApplication.menuHeight;
		// With sw 720 the highlight is 144 wide.
		lp1.width = CacheData.instance().sw / 5;
		iv_highlight.setLayoutParams(lp1);

		RelativeLayout rl_tips = (RelativeLayout) layout.findViewById(R.id.rl_tips);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rl_tips.getLayoutParams();
		// With sw 720 the tips start 165 from the left edge.
		lp2.leftMargin = CacheData.instance().sw * 165 / 720;
		rl_tips.setLayoutParams(lp2);

		RelativeLayout rl_bg = (RelativeLayout) layout.findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(layout);
	}
}
