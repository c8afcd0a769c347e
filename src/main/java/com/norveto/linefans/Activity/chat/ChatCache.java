package com.norveto.linefans.Activity.chat;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Chat account state of the app: signs the user in to chat after an app login and out again.
 */
public class ChatCache {
	private static final String TAG = "ChatCache";
	/**
	 * Created once, on first use, under the class lock.
	 */
	private static ChatCache instance;

	public static synchronized ChatCache getInstance() {
		if (instance == null) {
			instance = new ChatCache();
		}
		return instance;
	}

	/**
	 * Signs in to chat as username unless that user is already signed in.
	 */
	public void checklogin(final String username, String password) {
		// Skips the login when this user is already signed in. username must not be null.
		if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
			return;
		}
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The outcome is only logged, and the caller is never told.
				Log.d(TAG, "chat login ok: " + username);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "chat login failed: " + code + " " + message);
			}
		});
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
