package com.norveto.linefans.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 通用小工具：dp 换算、空串判断、弹出软键盘、面积差. */
public class Utils {

	/** dp -> px（四舍五入） */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** null 或去掉首尾空白后为空 */
	public static boolean isEmptyOrNullStr(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 让 view 获得焦点并弹出软键盘 */
	public static void openSoftKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 两个尺寸面积之差的绝对值 */
	public static int areaDiff(int w1, int h1, int w2, int h2) {
		return Math.abs(w1 * h1 - w2 * h2);
	}
}
