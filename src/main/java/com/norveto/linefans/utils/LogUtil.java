/*
 * Wraps android.util.Log. Each message goes through String.valueOf, so a null message is logged as
 * "null".
 */
package com.norveto.linefans.utils;

import android.util.Log;

/** 日志工具：统一通过 android.util.Log 输出，pd 使用固定标签 "Peng". */
public class LogUtil {

	public static final String TAG = "Peng";

	public static void pd(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
