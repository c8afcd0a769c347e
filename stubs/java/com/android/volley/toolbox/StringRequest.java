// Stand-in for the modified Volley library (not served): request whose response is the body text.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

public class StringRequest extends Request<String> {
	private final Response.Listener<String> listener;

	public StringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected String parseResponse(String body) {
		// The body arrives already decoded, as UTF-8 when no charset is given; Volley's
		// StringRequest falls back to ISO-8859-1.
		return body;
	}

	@Override
	protected void deliverResponse(String response) {
		listener.onResponse(response);
	}
}
