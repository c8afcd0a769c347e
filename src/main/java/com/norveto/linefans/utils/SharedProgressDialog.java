/*
 * A progress dialog with a fixed waiting message that touches outside it cannot close. It keeps
 * its creating Activity for getActivity.
 */
package com.norveto.linefans.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/** 页面共用的进度框：记住所属的 Activity，网络任务从它取回页面（NetPostTask）. */
public class SharedProgressDialog extends ProgressDialog {

	private final Activity activity;

	public SharedProgressDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		setMessage("请稍候...");
		setCanceledOnTouchOutside(false);
	}

	public Activity getActivity() {
		return activity;
	}
}
