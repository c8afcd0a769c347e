// Stand-in for the xUtils library (not served): checked error of the DbUtils database layer.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
