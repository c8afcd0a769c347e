// Stand-in for the Alipay SDK (not rebuilt): pay() answers "not paid" (resultStatus 4000) unless a test has set the next answer to paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String NOT_PAID = "resultStatus={4000};memo={not paid};result={}";
	private static final String PAID = "resultStatus={9000};memo={};result={}";

	private static volatile boolean nextPaid = false;

	public PayTask(Activity activity) {
	}

	/** Test hook: the next pay() answers paid (resultStatus 9000), once. */
	public static void setNextAnswerPaid() {
		nextPaid = true;
	}

	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			boolean paid = nextPaid;
			nextPaid = false;
			return paid ? PAID : NOT_PAID;
		}
	}
}
