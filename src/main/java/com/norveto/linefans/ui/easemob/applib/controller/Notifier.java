package com.norveto.linefans.ui.easemob.applib.controller;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Owner of the new-chat-message notification; reset() takes it off the status bar.
 */
public class Notifier {
	/** Id under which the chat message notification is posted. */
	public static final int NOTIFY_ID = 341;

	private final NotificationManager notificationManager;

	public Notifier(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void reset() {
		// Only NOTIFY_ID is cancelled, and nothing happens when it is not showing.
		notificationManager.cancel(NOTIFY_ID);
	}
}
