/*
 * Issues a Volley GET for one URL from an AsyncTask. doInBackground only queues the request and
 * returns 0, so the real outcome arrives later in Volley listeners. Those listeners close the
 * blocker's dialog, then either store the body and hand the task to the GetTaskRespProcessor or
 * map the Volley error to a message for NetFail. The blocker, processor and fail handler must be
 * set before execute.
 */
package com.norveto.linefans.network;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.base.EimApplication;

public class NetGetTask extends AsyncTask<String, Integer, Integer> {
	private NetBlocker blocker;
	private GetTaskRespProcessor processor;
	private String url = null;
	private String resp = null;
	private NetFail fail;
	
	  private ActivitySupport activity; 
	  private ProgressDialog pd ; 

	/**
	 * Reads the activity's progress dialog immediately, so activity must not be null here.
	 */
	public NetGetTask(ActivitySupport activity , String _url) {
		this.activity = activity;
		this.pd = activity.getProgressDialog();
		this.url = _url;
	}

	public void setNetBlocker(NetBlocker blocker) {
		this.blocker = blocker;
	}

	@Override
	protected void onPreExecute() {
		if (blocker != null)
			blocker.preExecute( activity, pd);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onPostExecute(Integer result) {
	}
	
	private StringRequest volleyGet(String url,
			Response.Listener<String> stringListener,
			Response.ErrorListener errorListener) {
		StringRequest strRequest = new StringRequest(Request.Method.GET, url,
				stringListener, errorListener);
		// Uses a 10-second initial timeout and one retry; the backoff multiplier of 1.0 keeps the
		// retry at the same timeout.
		strRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		return strRequest;
	}

	@Override
	protected Integer doInBackground(String... params) {
		StringRequest strRequest = volleyGet(url,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						if (blocker != null)
							if (activity != null)
								blocker.postExecute( activity, pd);
						// The response is stored before the empty check, so getResp returns the
						// blank text even when the request is reported as failed.
						resp = response;

						if (resp == null || resp.trim().length() == 0) {
							OnFail("获取网络服务数据出错");
							return;
						}
						
						if (processor != null)
							processor.processDoneTask(NetGetTask.this);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						if (blocker != null & activity != null
								)
							blocker.postExecute( activity, pd);
						// Order matters: NoConnectionError is a subclass of NetworkError, so it
						// must be tested before the generic NetworkError branch.
						if (error instanceof ParseError) {
							OnFail("返回数据错误");
						} else if (error instanceof NoConnectionError) {
							OnFail("无法连接到服务器");
						} else if ((error instanceof ServerError)) {
							OnFail("服务器无响应");
						} else if ((error instanceof TimeoutError)) {
							OnFail("网络不给力");
						} else if ((error instanceof NetworkError)) {
							OnFail("网络异常");
						} else {
							OnFail("未知错误");
						}
					}
			});
		// The "peng" tag lets the shared queue cancel these requests as a group.
		strRequest.setTag("peng");
		EimApplication.getRequestQueue().add(strRequest);
		
		return 0;
	}

	public GetTaskRespProcessor getProcessor() {
		return processor;
	}

	public void setProcessor(GetTaskRespProcessor processor) {
		this.processor = processor;
	}

	public String getUrl() {
		return url;
	}

	public String getResp() {
		return resp;
	}

	public void setFail(NetFail fail) {
		this.fail = fail;
	}

	/**
	 * Drops the message silently when no NetFail is set.
	 */
	public void OnFail(String _emsg) {
		if (fail != null)
			fail.OnFail(_emsg);
	}

}
