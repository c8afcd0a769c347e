/*
 * One-time overlay guide for square detail, gated by the square flag in CacheData; tapping
 * anywhere on the background closes it.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;

public class GuideSquarteDetailDialog extends Dialog {

	/**
	 * Shows the guide only while the square flag is unset and sets the flag right after show, so
	 * later calls do nothing.
	 */
	public static void ShowGuideSquarteDialog(Context context) {
		if (!CacheData.instance().isFinishGuideSquare()) {
			new GuideSquarteDetailDialog(context).show();
			CacheData.instance().setFinishGuideSquare();
		}
	}

	public GuideSquarteDetailDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater
				.inflate(R.layout.dialog_guide_square_detail, null);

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
