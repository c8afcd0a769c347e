/*
 * One-time overlay guide for adding friends; tapping anywhere on the background closes it.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;

public class GuideAddFriendDialog extends Dialog {

	/**
	 * Shows the guide only while the CacheData flag is unset, then sets the flag right away, so a
	 * later call does nothing even if the user never tapped.
	 */
	public static void ShowGuideAddFriendDialog(Context context) {
		if (!CacheData.instance().isFinishGuideAddFriend()) {
			new GuideAddFriendDialog(context).show();
			CacheData.instance().setFinishGuideAddFriend();
		}
	}

	public GuideAddFriendDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_add_friend, null);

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
