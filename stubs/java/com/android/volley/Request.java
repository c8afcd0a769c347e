// Stand-in for the modified Volley library (not served): one HTTP request and its callbacks.
package com.android.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {

	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	private final int method;
	private final String url;
	private final Response.ErrorListener errorListener;
	private Object tag;
	private int shouldCache = 0;
	private String cacheKey;
	private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1.0f);
	private volatile boolean canceled;

	protected Request(int method, String url, Response.ErrorListener errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Object getTag() {
		return tag;
	}

	public Request<?> setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public int getShouldCache() {
		return shouldCache;
	}

	/** Non-zero: deliver a cached response first (if any) and store the network response. */
	public Request<?> setShouldCache(int shouldCache) {
		this.shouldCache = shouldCache;
		return this;
	}

	/** The cache key; the URL unless setCacheKey was called. */
	public String getCacheKey() {
		return cacheKey != null ? cacheKey : url;
	}

	public Request<?> setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
		return this;
	}

	public DefaultRetryPolicy getRetryPolicy() {
		return retryPolicy;
	}

	public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
		return this;
	}

	/** After this, no callback of this request is delivered. */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/** Extra request headers; they override the body Content-Type. */
	public Map<String, String> getHeaders() throws AuthFailureError {
		return new HashMap<String, String>();
	}

	/** Request body, or null for none. */
	public byte[] getBody() {
		return null;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** Turns the decoded response body into the delivered type. */
	protected abstract T parseResponse(String body) throws ParseError;

	protected abstract void deliverResponse(T response);

	protected void deliverCacheResponse(T response) {
	}

	protected void deliverError(VolleyError error) {
		errorListener.onErrorResponse(error);
	}
}
