/*
 * Converts between millisecond times and local date strings. For a yyyy-MM-dd date it gives the
 * first weekday and the length of its month, for calendar grids.
 */
package com.norveto.linefans.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 日期工具：毫秒时间与 yyyy-MM-dd 等文字的互转，以及签到日历用的月份计算. */
public class DateUtils {

	/** 毫秒时间 -> yyyy-MM-dd */
	public static String Long2String(long time) {
		// A new SimpleDateFormat is made on each call, in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	/** 毫秒时间 -> yyyy-MM-dd HH:mm:ss */
	public static String Long2StringDetail(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** 毫秒时间 -> yyyy-MM-dd HH:mm */
	public static String Long2StringDetailMM(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/** yyyy-MM-dd -> 毫秒时间，格式不对返回 0 */
	public static long String2Long(String date) {
		try {
			// The result is local midnight at the start of that date.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 毫秒时间是当月几号 */
	public static int getDate(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/** yyyy-MM-dd 所在月的 1 号是周几：0 周日，1 周一 ... 6 周六 */
	public static int getDay(String date) {
		Calendar c = Calendar.getInstance();
		// A string that does not parse gives time 0, so the month used is the one holding time 0
		// in the local zone.
		c.setTimeInMillis(String2Long(date));
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK counts Sunday as 1 through Saturday as 7, so subtracting 1 gives 0 to 6.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** yyyy-MM-dd 所在月共有多少天 */
	public static int getDays(String date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(String2Long(date));
		// getActualMaximum follows the actual month and year, giving 28 or 29 for February.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
