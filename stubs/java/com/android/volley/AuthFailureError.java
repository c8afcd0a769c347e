// Stand-in for the modified Volley library (not served): getHeaders() could not supply credentials.
package com.android.volley;

public class AuthFailureError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public AuthFailureError(String message) {
		super(message);
	}

	public AuthFailureError(Throwable cause) {
		super(cause);
	}
}
