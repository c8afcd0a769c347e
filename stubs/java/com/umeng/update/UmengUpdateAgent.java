// Stand-in for Umeng update (not rebuilt): every check reports "no update" to the listener set at delivery time.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** Status 1 is the "already latest version" answer (AboutActivity); 0 would mean an update exists. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	/** Posted to the main looper, so a listener set right after this call still gets the answer. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
