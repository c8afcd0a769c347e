/*
 * Provides typed get and put helpers over the private preferences file peng_setting; every put
 * commits at once.
 */
package com.norveto.linefans.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings store, one SharedPreferences file; a missing string reads as "".
 */
public class SharedPreferenceUtil {

	private SharedPreferences sp;

	private SharedPreferenceUtil(Context context) {
		// Using the application context keeps this object from holding on to an Activity.
		sp = context.getApplicationContext().getSharedPreferences("peng_setting", Context.MODE_PRIVATE);
	}

	public static SharedPreferenceUtil getInstance(Context context) {
		// Each call returns a new wrapper, but every wrapper opens the same named file, so all of
		// them see the same values.
		return new SharedPreferenceUtil(context);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes to storage before it returns, so it blocks the calling thread.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
