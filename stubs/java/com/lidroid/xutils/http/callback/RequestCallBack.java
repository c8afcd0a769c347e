// Stand-in for the xUtils library (not served): callbacks of an HttpUtils request, all called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * This stub has no onCancelled, unlike xUtils.
 */
public abstract class RequestCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Called as the body goes out: current of total bytes sent so far. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
