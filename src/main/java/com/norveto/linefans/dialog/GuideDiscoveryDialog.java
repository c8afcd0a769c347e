/*
 * First step of a chained guide: it shows while step1 is unfinished, highlights one menu cell and
 * places the tips beside it. Dismissing it always opens GuideSquarteDialog, and dismissing that
 * opens GuideShootDialog, whose constructor sets step1. The flag is not set here, so the chain
 * repeats until GuideShootDialog is built.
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

public class GuideDiscoveryDialog extends Dialog {

	/**
	 * Only checks step1 and never sets it, so repeated calls keep showing this dialog until
	 * GuideShootDialog marks the step done.
	 */
	public static void ShowGuideDiscoveryDialog(Context context) {
		if (!CacheData.instance().isFinishGuideStep1()) {
			new GuideDiscoveryDialog(context).show();
		}
		
	}

	public GuideDiscoveryDialog(final Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_discovery, null);
		
		ImageView iv_highlight = (ImageView) layout
				.findViewById(R.id.iv_highlight);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) iv_highlight.getLayoutParams();
		lp1.height = EimApplication.menuHeight;
		// With sw 720 the highlight is 144 wide.
		lp1.width = CacheData.instance().sw / 5;
		iv_highlight.setLayoutParams(lp1);
		
		RelativeLayout rl_tips = (RelativeLayout) layout.findViewById(R.id.rl_tips);
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rl_tips.getLayoutParams();
		// Integer division from left to right: with sw 720, 720 / 5 is 144, and 144 / 3 is 48.
		lp2.leftMargin = CacheData.instance().sw / 5 / 3;
		rl_tips.setLayoutParams(lp2);

		RelativeLayout rl_bg = (RelativeLayout) layout.findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Any dismissal starts the next step, including the background tap.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				GuideSquarteDialog.ShowGuideSquarteDialog(mContext);
			}
		});
		setContentView(layout);
	}
}
