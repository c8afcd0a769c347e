/*
 * Stateless helpers shared by screens: pixel conversion, blank checks, the soft keyboard, area
 * comparison, saving PNGs to the app image directory, sizing a view from an image name, and
 * rendering emoticon codes. showSharedDialog hands back a dialog that callers later pass to
 * dismissSharedProgressDialog. That pair is the only coupling between the methods.
 */
package com.norveto.linefans.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsRexgexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 通用小工具：dp 换算、空串判断、弹出软键盘、面积差、共用进度框、保存图片、按图片比例定高、带表情的文字. */
public class Utils {

	/** dp -> px（四舍五入） */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
		// 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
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
		// Example: 100x50 against 80x80 gives |5000 - 6400| = 1400.
		return Math.abs(w1 * h1 - w2 * h2);
	}

	/** 显示页面的共用进度框；ActivitySupport 用它自己那一个，其他页面新建一个 */
	public static SharedProgressDialog showSharedDialog(Activity activity) {
		if (activity instanceof ActivitySupport) {
			return ((ActivitySupport) activity).showSharedDialog();
		}
		SharedProgressDialog dialog = new SharedProgressDialog(activity);
		// The dialog is returned even when it is not shown, so callers can always pass it to
		// dismissSharedProgressDialog without a null check.
		if (!activity.isFinishing()) {
			dialog.show();
		}
		return dialog;
	}

	/** 关闭 showSharedDialog 返回的进度框（没有或已关闭时不做事） */
	public static void dismissSharedProgressDialog(Activity activity, SharedProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 把图片以 PNG 存到 CacheData.IMG_DIR + fileName，成功返回 true */
	public static boolean saveBitmap(Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return false;
		}
		File dir = new File(CacheData.IMG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			// The result is compress's own success flag. An exception while opening or writing
			// returns false, and the stream is closed in every case.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 宽设为 width，高按图片名里的尺寸（xxx_宽x高）等比算出；名字里没有尺寸时高为 WRAP_CONTENT.
	 */
	public static void setLayoutParams(View v, int width, String imgName) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		int h = PengResUtil.getHeigh(width, imgName);
		p.width = width;
		// A height of zero or less from the name lookup falls back to WRAP_CONTENT.
		p.height = h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT;
		// Setting the params back makes the view request a new layout with the changed size.
		v.setLayoutParams(p);
	}

	/** 显示文字，其中的表情码（如 "[微笑]"）显示为表情图标 */
	public static void setContent(TextView tv, String content) {
		SpannableString spannable = new SpannableString(content);
		// The spannable is filled in place before setText, so the text view receives the version
		// containing icons.
		EmoticonsRexgexUtils.setTextFace(tv.getContext(), tv, content, spannable, -2, -2);
		tv.setText(spannable);
	}
}
