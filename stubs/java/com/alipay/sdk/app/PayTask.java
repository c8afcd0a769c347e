// Stand-in for the Alipay SDK (not rebuilt): pay() answers "not paid" (resultStatus 4000) unless a test has set the next answer to paid; a paid answer is first reported to the order's notify_url, as Alipay's server reports payments to the merchant.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

	private static final String NOT_PAID = "resultStatus={4000};memo={not paid};result={}";
	private static final String PAID = "resultStatus={9000};memo={};result={}";

	private static volatile boolean nextPaid = false;

	/**
	 * The activity is ignored and no payment screen opens; Alipay's PayTask uses it to show its
	 * own checkout.
	 */
	public PayTask(Activity activity) {
	}

	/** Test hook: the next pay() answers paid (resultStatus 9000), once. */
	public static void setNextAnswerPaid() {
		nextPaid = true;
	}

	/** Blocks like the SDK's (callers run it off the main thread). */
	public String pay(String orderInfo) {
		boolean paid;
		synchronized (PayTask.class) {
			paid = nextPaid;
			nextPaid = false;
		}
		if (!paid) {
			return NOT_PAID;
		}
		try {
			notifyPaid(orderInfo);
		} catch (IOException e) {
			// The payment stands; Alipay would report it again later.
			e.printStackTrace();
		}
		return PAID;
	}

	/** POSTs the trade's out_trade_no, total_fee and trade_status=TRADE_SUCCESS, form-encoded, to notify_url. */
	private static void notifyPaid(String orderInfo) throws IOException {
		String notifyUrl = field(orderInfo, "notify_url");
		if (notifyUrl == null) {
			return;
		}
		String form = "notify_type=trade_status_sync&trade_status=TRADE_SUCCESS"
				+ "&out_trade_no=" + URLEncoder.encode(String.valueOf(field(orderInfo, "out_trade_no")), "UTF-8")
				+ "&total_fee=" + URLEncoder.encode(String.valueOf(field(orderInfo, "total_fee")), "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	/** The value of key="value" in the order string, or null. */
	private static String field(String orderInfo, String key) {
		Matcher matcher = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo);
		return matcher.find() ? matcher.group(1) : null;
	}
}
