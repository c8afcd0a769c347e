// Stand-in for the xUtils library (not served): holds the HTTP method names HttpUtils.send accepts.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * xUtils also has GET, PUT, DELETE and more.
		 */
		POST
	}
}
