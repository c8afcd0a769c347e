// Stand-in for the xUtils library (not served): logging helper over android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "xUtils";

	public static void e(String content) {
		// Fixed tag here; xUtils builds it from the calling class and line.
		Log.e(TAG, content);
	}
}
