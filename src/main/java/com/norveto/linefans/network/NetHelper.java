/*
 * Static shortcuts that post a Req to NetConfig.logic_url through NetPostTask. The overloads
 * differ in which UI element tracks progress and whether a cache key is set. Each one starts the
 * task immediately, so logic_url must already be filled by NetConfig.init.
 */
package com.norveto.linefans.network;

import android.app.ProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.SharedProgressDialog;
import com.lanlalin.peng.network.vo.Req;

public class NetHelper {

	public static void sendVoAndHandleInDispatcher(final Req req,
			final ActivitySupport context) {

		NetPostTask task = new NetPostTask(context, req, NetConfig.logic_url);
		// 不显示也不关闭进度对话框
		task.setNetBlocker(new NetBlocker() {
			public void preExecute(ActivitySupport activity, ProgressDialog pd) {
			}

			protected void postExecute(ActivitySupport activity,
					ProgressDialog pd) {
			}

		});
		task.execute();
	}

	public static void sendVoAndHandleInDispatcher(
			PullToRefreshBase<?> pullToRefreshBase, final Req req) {

		// Progress is tied to the pull-to-refresh view instead of a dialog, and no blocker is set
		// here.
		NetPostTask task = new NetPostTask(pullToRefreshBase, req,
				NetConfig.logic_url);
		task.execute();
	}

	public static void sendVoAndHandleInDispatcher(
			SharedProgressDialog sharedProgressDialog, final Req req) {

		NetPostTask task = new NetPostTask(sharedProgressDialog, req,
				NetConfig.logic_url);
		task.execute();
	}

	/**
	 * Same as the pull-to-refresh overload above, plus setShouldCache, which is called before
	 * execute.
	 */
	public static void sendVoAndHandleInDispatcher(
			PullToRefreshBase<?> pullToRefreshBase, final Req req,
			int useCacheFetch, String cacheKey) {

		NetPostTask task = new NetPostTask(pullToRefreshBase, req,
				NetConfig.logic_url);
		task.setShouldCache(useCacheFetch, cacheKey);
		task.execute();
	}

	/* local cache APIs */

	public static void sendVoAndHandleInDispatcher(
			SharedProgressDialog sharedProgressDialog, final Req req,
			int useCacheFetch, String cacheKey) {

		NetPostTask task = new NetPostTask(sharedProgressDialog, req,
				NetConfig.logic_url);
		task.setShouldCache(useCacheFetch, cacheKey);
		task.execute();
	}
}
