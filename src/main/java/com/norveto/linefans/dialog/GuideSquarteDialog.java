/*
 * Middle step of the chained guide: GuideDiscoveryDialog opens it on dismiss, and dismissing it
 * opens GuideShootDialog. It sizes a mask and a highlight one menu cell wide and places the tip
 * box from sw. It checks no flag of its own, so whether it shows depends on the step1 check in
 * GuideDiscoveryDialog. Tapping the background closes it.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;

public class GuideSquarteDialog extends Dialog {

	public static void ShowGuideSquarteDialog(final Context context) {

		// No flag check: every call builds and shows the dialog.
		new GuideSquarteDialog(context).show();

	}

	public GuideSquarteDialog(final Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_square, null);

		ImageView iv_mask2 = (ImageView) layout.findViewById(R.id.iv_mask2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_mask2.getLayoutParams();
		lp.height = EimApplication.menuHeight;
		// The mask and the highlight below are both sw / 5 wide; with sw 720 each is 144.
		lp.width = CacheData.instance().sw / 5;
		iv_mask2.setLayoutParams(lp);

		ImageView iv_highlight = (ImageView) layout
				.findViewById(R.id.iv_highlight);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_highlight.getLayoutParams();
		lp1.height = EimApplication.menuHeight;
		lp1.width = CacheData.instance().sw / 5;
		iv_highlight.setLayoutParams(lp1);

		RelativeLayout rl_tips = (RelativeLayout) layout.findViewById(R.id.rl_tips);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rl_tips.getLayoutParams();
		// Evaluated from left to right in integers: with sw 720, 720 / 5 is 144, times 3 is 432,
		// and divided by 4 is 108.
		lp2.leftMargin = CacheData.instance().sw / 5 * 3 / 4;
		rl_tips.setLayoutParams(lp2);

		RelativeLayout rl_bg = (RelativeLayout) layout.findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Any dismissal opens GuideShootDialog, which sets step1 and ends the chain.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				GuideShootDialog.ShowGuideShootDialog(mContext);
			}
		});

		setContentView(layout);
	}
}
