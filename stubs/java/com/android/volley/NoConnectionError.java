// Stand-in for the modified Volley library (not served): the server could not be reached (refused / unknown host).
package com.android.volley;

public class NoConnectionError extends NetworkError {
	private static final long serialVersionUID = 1L;

	public NoConnectionError(String message) {
		super(message);
	}

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
