/*
 * Keeps the chat message sound and vibrate switches in the private preferences file hx_settings. A
 * key that was never written reads as on.
 */
package com.norveto.linefans.ui.easemob.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat notification settings, kept in SharedPreferences so they survive a restart. Both default to on.
 */
public class HXSDKModel {
	private static final String PREFS_NAME = "hx_settings";
	private static final String KEY_MSG_SOUND = "setting_msg_sound";
	private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";

	private final SharedPreferences prefs;

	public HXSDKModel(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public boolean getSettingMsgSound() {
		return prefs.getBoolean(KEY_MSG_SOUND, true);
	}

	public void setSettingMsgSound(boolean sound) {
		// apply() writes to disk in the background, but later getters see the new value at once.
		prefs.edit().putBoolean(KEY_MSG_SOUND, sound).apply();
	}

	public boolean getSettingMsgVibrate() {
		return prefs.getBoolean(KEY_MSG_VIBRATE, true);
	}

	public void setSettingMsgVibrate(boolean vibrate) {
		prefs.edit().putBoolean(KEY_MSG_VIBRATE, vibrate).apply();
	}
}
