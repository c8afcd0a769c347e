/*
 * One-time overlay guide for channel detail, gated by a CacheData flag; tapping anywhere on the
 * background closes it.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;

public class GuideChannelDetailDialog extends Dialog {

	/**
	 * Checks the flag and sets it immediately after show, so the guide appears at most once while
	 * the stored flag holds.
	 */
	public static void ShowGuideChannelDetailDialog(Context context) {
		if (!CacheData.instance().isFinishGuideChannel()) {
			new GuideChannelDetailDialog(context).show();
			CacheData.instance().setFinishGuideChannel();
		}
	}

	public GuideChannelDetailDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_channel_detail,
				null);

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
