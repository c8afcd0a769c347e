/*
 * Sends one Req as a JSON POST through the application's Volley request queue and hands the
 * decoded reply to per-class processors or to VoDispatcher. doInBackground stamps the request with
 * ReqEncoder, builds and enqueues the Volley request, and returns at once. The reply arrives later
 * in the Volley listeners, not in onPostExecute, and goes through RespDecoder and then
 * handleResult. Processors, the blocker, the failure handler and the cache settings are read only
 * when the request is built or a reply comes in, so they must be set before execute. Without a
 * NetFail, a failure shows a toast and closes whatever dialog or pull-to-refresh view the
 * constructor was given.
 */
package com.norveto.linefans.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.utils.SharedProgressDialog;
import com.lanlalin.peng.network.vo.PengCombined;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.Resp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetPostTask  extends
		AsyncTask<String, Integer, Integer> {
	private PullToRefreshBase<?> pullToRefreshBase;
	private ActivitySupport activitySupport;
	private ProgressDialog progressDialog;
	private SharedProgressDialog sharedProgressDialog;
	private NetBlocker blocker;
	private Req req = null;
	private Resp resp = null;
	private String url ;
	private Activity activity;
	private NetFail fail;
	/**
	 * Keyed by the exact runtime class of a response; each class has one processor, and a later
	 * registration replaces an earlier one.
	 */
	private Map<Class<? extends Resp>, VoProcessor> voProcessors;
	private Map<Class<? extends Resp>, VoCacheProcessor> voCacheProcessors;
	/**
	 * Last processor registered through addVoListener; it is passed to SNetwork when a ParseError
	 * triggers the fallback resend.
	 */
	private VoProcessor listener;
	private String cacheKey;
	private int shouldCache = 0;
	
	private JsonObjectRequest jsonObjectRequest = null;

	/**
	 * The view's context is cast to Activity, so it must be an Activity or this throws
	 * ClassCastException; the view itself is only used to finish the refresh on failure.
	 */
	public NetPostTask(PullToRefreshBase<?> p,Req req,String url) {
		this.pullToRefreshBase = p;
		if(p != null){
			activity = (Activity) p.getContext();
		}
		this.req = req;
		this.url = url;
		voProcessors = new HashMap<Class<? extends Resp>, VoProcessor>();
		voCacheProcessors = new HashMap<Class<? extends Resp>, VoCacheProcessor>();
	}
	
	/**
	 * The ActivitySupport is the only owner that enables the NetBlocker hooks, because preExecute
	 * and postExecute both check for it.
	 */
	public NetPostTask(ActivitySupport context,Req req,String url) {
		this.activitySupport = context;
		this.activity = context;
		if(context != null)
			progressDialog = activitySupport.getProgressDialog();
		this.req = req;
		this.url = url;
		voProcessors = new HashMap<Class<? extends Resp>, VoProcessor>();
		voCacheProcessors = new HashMap<Class<? extends Resp>, VoCacheProcessor>();
	}
	
	public NetPostTask(SharedProgressDialog sharedProgressDialog,Req req,String url) {
		this.sharedProgressDialog = sharedProgressDialog;
		if(sharedProgressDialog != null){
			activity = sharedProgressDialog.getActivity();
			// Dismissing the shared dialog, by the user or by OnFail, cancels any request still
			// pending.
			sharedProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					cancleReq();
				}
			});
		}
		this.req = req;
		this.url = url;
		voProcessors = new HashMap<Class<? extends Resp>, VoProcessor>();
		voCacheProcessors = new HashMap<Class<? extends Resp>, VoCacheProcessor>();
	}
	
	/**
	 * With no activity, a failure is reported only if a NetFail is set; otherwise it is dropped.
	 */
	public NetPostTask(Req req,String url) {
		this.req = req;
		this.url = url;
		voProcessors = new HashMap<Class<? extends Resp>, VoProcessor>();
		voCacheProcessors = new HashMap<Class<? extends Resp>, VoCacheProcessor>();
	}
	
	public void setNetBlocker(NetBlocker blocker){
		this.blocker = blocker;
	}
	
	public void setFail(NetFail fail){
		this.fail = fail;
	}
	
	public void addVoListener(Class<? extends Resp> clz,VoProcessor listener){
		this.listener = listener;
		this.voProcessors.put(clz, listener);
	}
	
	public void addVoCacheListener(Class<? extends Resp> clz,VoCacheProcessor listener){
		this.voCacheProcessors.put(clz, listener);
	}
	
	protected void onPreExecute(){
		if (blocker != null && activitySupport != null) {
			blocker.preExecute(activitySupport, progressDialog);
		}
	}
	
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onPostExecute(Integer result) {
	}
	
	/**
	 * Returns null after reporting a failure when str_param is not valid JSON.
	 */
	private JsonObjectRequest getJsonObjectRequest(String url ,String str_param,
			Response.Listener<JSONObject> listener,Response.ErrorListener errorListener,Response.CacheListener<JSONObject> cacheListener) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str_param);
			
		} catch (JSONException e) {
			e.printStackTrace();
			OnFail("请求参数错误");
			return null;
		}
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, listener, errorListener,cacheListener){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type","application/octet-stream; charset=UTF-8");
				return params;
			}
			
		};
		// A 10 s timeout with one retry gives at most two attempts per send.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
		return jsonObjectRequest;
		
	}
	
	/**
	 * fromcache selects which processor map handleSimpleVO reads from.
	 */
	private void handleResult(JSONObject arg0,boolean fromcache){
		resp = RespDecoder.decode(arg0.toString());
		if (resp == null) {
			OnFail("返回数据错误");
			return;
		}
		// In a combined reply each sub-response is handled on its own, so one throwing processor
		// does not stop the others; a single failure is reported after the loop.
		if(resp.getClass().equals(PengCombined.class)){
			PengCombined combined = (PengCombined) resp;
			boolean fail = false;
			for(Resp sub:combined.getCombined()){
				try {
					handleSimpleVO(sub, fromcache);
				} catch (Exception e) {
					e.printStackTrace();
					fail = true;
				}
			}
			if (fail) {
				OnFail("回调处理异常");
			}
			return;
		}
		try {
			handleSimpleVO(resp, fromcache);
		} catch (Exception e) {
			OnFail("回调处理异常");
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		if (req == null) {
			OnFail("请求参数错误");
			return -1;
		}
		// The request must be stamped before serializing so that the JSON carries the message
		// type, uid, session and request id.
		ReqEncoder.encode(req);
		String qstr = Pson.toJson(req);

		jsonObjectRequest = (JsonObjectRequest)getJsonObjectRequest(url, qstr, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				if (blocker != null && activitySupport != null) {
					blocker.postExecute(activitySupport, progressDialog);
				}
				// Clearing the reference turns cancleReq into a no-op once a reply has come in.
				jsonObjectRequest = null;
				handleResult(arg0, false);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError arg0) {
				if (blocker != null && activitySupport != null) {
					blocker.postExecute(activitySupport, progressDialog);
				}
				jsonObjectRequest = null;
				// A reply that cannot be parsed is resent through SNetwork when one is configured,
				// and that path reports no failure here.
				if (arg0 instanceof ParseError) {
					SNetwork network = CacheData.instance().getSnetwork();
					if(network != null) {
						network.sendReq(req, listener);
						return;
					}
					OnFail("返回数据错误");
				} else if (arg0 instanceof NoConnectionError) {
					OnFail("无法连接到服务器");
				} else if (arg0 instanceof ServerError) {
					OnFail("服务器无响应");
				} else if (arg0 instanceof TimeoutError) {
					OnFail("网络不给力");
				} else if (arg0 instanceof NetworkError) {
					OnFail("网络异常");
				}else {
					OnFail("");
				}
				
			}
		},new Response.CacheListener<JSONObject>() {
			@Override
			public void onCacheResponse(JSONObject pJsonObject) {
				handleResult(pJsonObject, true);
			}
		});
		
		// The shared tag lets the queue cancel all such requests together through
		// cancelAll("peng").
		jsonObjectRequest.setTag("peng");
		jsonObjectRequest.setShouldCache(shouldCache);
		if(!TextUtils.isEmpty(cacheKey)){
			jsonObjectRequest.setCacheKey(cacheKey);
		}
		EimApplication.getRequestQueue().add(jsonObjectRequest);
		return 0;
	}

	/**
	 * Each processor runs once per task and is then removed, so a later reply of the same class
	 * goes to VoDispatcher. The cache and network maps are separate, so a cached copy and then a
	 * fresh reply can each reach their own processor once.
	 */
	public void handleSimpleVO(Resp vo,boolean fromCache) {
		if (fromCache) {
			VoCacheProcessor processor = this.voCacheProcessors.get(vo.getClass());
			if (processor != null) {
				processor.processVo(vo);
				this.voCacheProcessors.remove(vo.getClass());
			}else{
				VoDispatcher.dispatchCacheVo(vo);
			}
		}else {
			VoProcessor processor = this.voProcessors.get(vo.getClass());
			if (processor != null) {
				processor.processVo(vo);
				this.voProcessors.remove(vo.getClass());
			}else{
				VoDispatcher.dispatchVo(vo);
			}
		}
	}

	/**
	 * The NetFail callback runs on the calling thread, which may be the background thread or a
	 * Volley callback thread. The default path posts its UI work to the activity's UI thread and
	 * ignores any exception.
	 */
	public void OnFail(final String reString) {
		if(fail != null){
			fail.OnFail(reString);
		}else{
			try {
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							CommonUtil.showToast(activity, reString);
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (sharedProgressDialog != null && sharedProgressDialog.isShowing()) {
								sharedProgressDialog.dismiss();
							}
							if (pullToRefreshBase != null) {
								pullToRefreshBase.onRefreshComplete();
							}
						}
					});
				}
			} catch (Exception e) {
			}
		}
	}
	
	public void cancleReq(){
		if (jsonObjectRequest != null) {
			jsonObjectRequest.cancel();
		}
	}

	/**
	 * Takes effect only if called before execute; an empty or null key leaves the request's own
	 * cache key.
	 */
	public void setShouldCache(int shouldCache,String cacheKey) {
		this.shouldCache = shouldCache;
		this.cacheKey = cacheKey;
	}

}
