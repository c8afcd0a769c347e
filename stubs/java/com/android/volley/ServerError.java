// Stand-in for the modified Volley library (not served): the server answered with an HTTP status >= 400.
package com.android.volley;

public class ServerError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public ServerError(String message) {
		super(message);
	}

	public ServerError(Throwable cause) {
		super(cause);
	}
}
