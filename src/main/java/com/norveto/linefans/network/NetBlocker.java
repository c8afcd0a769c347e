/*
 * Default hooks show the activity's shared dialog before a request and dismiss the progress dialog
 * after it, swallowing any exception. Subclasses can override them to change or suppress this.
 */
package com.norveto.linefans.network;

import android.app.ProgressDialog;

import com.norveto.linefans.base.ActivitySupport;

public abstract class NetBlocker {
	/** 在 onPreExecute 方法中被调用 */
	public void preExecute(ActivitySupport activity, ProgressDialog pd) {
		try {
			activity.showSharedDialog();
		} catch (Exception e) {
		}
	}

	/** 用在 onPostExecute 方法中 */
	protected void postExecute(ActivitySupport activity, ProgressDialog pd) {
		try {
			activity.dismissProgressDialog();
		} catch (Exception e) {
		}
	}

}
