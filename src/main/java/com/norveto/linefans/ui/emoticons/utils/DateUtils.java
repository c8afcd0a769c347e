/*
 * Builds the time label for a chat message by comparing it with local midnight today and
 * yesterday. It picks hours and minutes only, a "yesterday" prefix, month and day, or the full
 * year.
 */
package com.norveto.linefans.ui.emoticons.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 聊天记录里的时间文字：今天只显示时分，昨天加"昨天"，今年显示月日，更早带年份. */
public class DateUtils {

	public static String getTimestampString(Date date) {
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar day = Calendar.getInstance();
		// day becomes 00:00:00.000 today in the default time zone, the lower bound for "today".
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		String pattern;
		// Any time at or after midnight today counts as today, including times later than now.
		if (!then.before(day)) {
			pattern = "HH:mm";
		} else {
			// Stepping back one day makes day midnight yesterday, so the range from yesterday
			// 00:00 up to today 00:00 gets the yesterday label.
			day.add(Calendar.DAY_OF_MONTH, -1);
			if (!then.before(day)) {
				pattern = "昨天 HH:mm";
			} else if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
				pattern = "M月d日 HH:mm";
			} else {
				pattern = "yyyy年M月d日 HH:mm";
			}
		}
		return new SimpleDateFormat(pattern).format(date);
	}
}
