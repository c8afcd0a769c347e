/*
 * Builds toasts from the application context; the two-argument form uses LENGTH_SHORT. Neither
 * form shows the toast, so callers still call show().
 */
package com.norveto.linefans.widget;

import android.content.Context;
import android.widget.Toast;

/** 应用内统一的 Toast 入口. */
public class WinToast {

	/** 用应用级 Context 建 Toast，页面关闭后仍可显示且不持有页面. */
	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context.getApplicationContext(), text, duration);
	}

	/** 短时显示 */
	public static Toast makeText(Context context, CharSequence text) {
		return makeText(context, text, Toast.LENGTH_SHORT);
	}
}
