// Stand-in for the modified Volley library (not served): callback interfaces of a request.
package com.android.volley;

public final class Response {
	private Response() {
	}

	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	/** Receives the cached parsed response before the network answer arrives. */
	public interface CacheListener<T> {
		void onCacheResponse(T response);
	}
}
