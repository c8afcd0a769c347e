// Stand-in for the SMSSDK verification code service (not rebuilt): sends no SMS; a code request is confirmed at once to the registered handlers.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

	public static final int RESULT_ERROR = 0;
	public static final int RESULT_COMPLETE = 1;

	public static final int EVENT_GET_VERIFICATION_CODE = 1;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/**
	 * No SMS is sent; handlers get success synchronously, unlike SMSSDK's network request.
	 */
	public static void getVerificationCode(String country, String phone) {
		List<EventHandler> current;
		synchronized (SMSSDK.class) {
			current = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : current) {
			handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
		}
	}
}
