// Stand-in for the modified Volley library (not served): the connection or read timed out.
package com.android.volley;

public class TimeoutError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public TimeoutError(String message) {
		super(message);
	}

	public TimeoutError(Throwable cause) {
		super(cause);
	}
}
