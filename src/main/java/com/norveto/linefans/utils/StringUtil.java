/*
 * Turns a millisecond timestamp into relative text for the last day, and into a date string for
 * anything older.
 */
package com.norveto.linefans.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 字符串工具：应用内统一的时间显示文字. */
public class StringUtil {

	/** 刚刚 / N分钟前 / N小时前；超过一天显示日期（当年为 MM-dd HH:mm，否则 yyyy-MM-dd）. */
	public static String getAppFormattedTime(long time) {
		// Units are truncated, so a time 119 seconds ago shows as 1 minute. A time in the future
		// gives a negative diff and shows the just-now text.
		long diff = System.currentTimeMillis() - time;
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
		// A new formatter is built on each call, using the default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
