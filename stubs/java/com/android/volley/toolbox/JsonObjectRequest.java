// Stand-in for the modified Volley library (not served): request with a JSON body and a JSON object reply.
package com.android.volley.toolbox;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class JsonObjectRequest extends Request<JSONObject> {
	private final JSONObject jsonRequest;
	private final Response.Listener<JSONObject> listener;
	private final Response.CacheListener<JSONObject> cacheListener;

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
			Response.CacheListener<JSONObject> cacheListener) {
		super(method, url, errorListener);
		this.jsonRequest = jsonRequest;
		this.listener = listener;
		this.cacheListener = cacheListener;
	}

	@Override
	public byte[] getBody() {
		return jsonRequest == null ? null : jsonRequest.toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=UTF-8";
	}

	@Override
	protected JSONObject parseResponse(String body) throws ParseError {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			throw new ParseError(e);
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverCacheResponse(JSONObject response) {
		cacheListener.onCacheResponse(response);
	}
}
