// Stand-in for the xUtils library (not served): the result of a successful HttpUtils request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/**
	 * Only the body is kept here, unlike xUtils, whose ResponseInfo also carries the status code.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
