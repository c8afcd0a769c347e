package com.norveto.linefans.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: a multi-touch gesture on a zoomed child can make ViewPager throw
 * IllegalArgumentException (pointer index out of range); such events are dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The bad event is dropped and not consumed. Later events of the gesture are still handled
		// normally.
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the event with the child, so a zoom gesture keeps going.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
