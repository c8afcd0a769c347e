// Stand-in for the modified Volley library (not served): the response body could not be parsed.
package com.android.volley;

public class ParseError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public ParseError(String message) {
		super(message);
	}

	public ParseError(Throwable cause) {
		super(cause);
	}
}
