// Stand-in for the modified Volley library (not served): base of every request failure.
package com.android.volley;

public class VolleyError extends Exception {
	private static final long serialVersionUID = 1L;

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}
}
