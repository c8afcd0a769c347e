package com.norveto.linefans.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.norveto.linefans.utils.DateUtils;

import java.util.Calendar;

/**
 * Date picker opened on a time (ms); the picked day (same time of day) is shown in the target
 * TextView as yyyy-MM-dd and, when the target's tag is a CourseTopicItem, stored as its createTime.
 */
public class DatePickDialog extends DatePickerDialog {

	public DatePickDialog(Context context, long time, TextView target) {
		// This calendar is shared with the callback, so the picked date keeps the time of day of
		// time.
		this(context, calendarAt(time), target);
	}

	private DatePickDialog(Context context, Calendar calendar, TextView target) {
		// Calendar.MONTH is 0-based, the same as DatePicker's monthOfYear.
		super(context, new DateSetCallBack(calendar, target), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}

	private static Calendar calendarAt(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar;
	}

	private static class DateSetCallBack implements OnDateSetListener {
		private final Calendar calendar;
		private final TextView target;

		DateSetCallBack(Calendar calendar, TextView target) {
			this.calendar = calendar;
			this.target = target;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Only year, month and day change; hour through milliseconds keep their earlier
			// values. The shared calendar is updated, so a second pick builds on the first.
			calendar.set(year, monthOfYear, dayOfMonth);
			long time = calendar.getTimeInMillis();
			target.setText(DateUtils.Long2String(time));
			Object tag = target.getTag();
			// For any other tag, or no tag, only the text changes.
			if (tag instanceof CourseTopicItem) {
				((CourseTopicItem) tag).setCreateTime(time);
			}
		}
	}
}
