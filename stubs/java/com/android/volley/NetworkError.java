// Stand-in for the modified Volley library (not served): an I/O failure while talking to the server.
package com.android.volley;

public class NetworkError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public NetworkError(String message) {
		super(message);
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
