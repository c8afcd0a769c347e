// Stand-in for the xUtils library (not served): failure of an HttpUtils request, handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
