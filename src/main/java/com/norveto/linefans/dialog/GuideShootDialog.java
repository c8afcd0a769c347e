/*
 * Last step of the chained guide, opened when GuideSquarteDialog is dismissed. Building it sets
 * step1 in CacheData, which stops GuideDiscoveryDialog from showing again. It sizes a mask, a
 * highlight and a tip box from menuHeight and sw. Tapping the background closes it.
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

public class GuideShootDialog extends Dialog {

	public static void ShowGuideShootDialog(Context context) {
		// No flag check: every call builds and shows the dialog.
		new GuideShootDialog(context).show();
	}

	public GuideShootDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		// Set in the constructor, so the flag is stored as soon as the dialog is built, before it
		// is shown.
		CacheData.instance().setFinishGuideStep1();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_shoot, null);
		
		ImageView iv_mask2 = (ImageView) layout.findViewById(R.id.iv_mask2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_mask2.getLayoutParams();
		lp.height = EimApplication.menuHeight;
		// With sw 720 the mask is 288 wide.
		lp.width = CacheData.instance().sw * 2 / 5;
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
		// With sw 720 the tips start 144 from the left, which equals the highlight width.
		lp2.leftMargin = CacheData.instance().sw / 5;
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
