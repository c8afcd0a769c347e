package com.norveto.linefans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for use inside a ScrollView: unless its height is fixed, it measures tall enough to show
 * all its rows, so the outer ScrollView does the scrolling.
 */
public class InnerListView extends ListView {

	public InnerListView(Context context) {
		super(context);
	}

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A fixed (EXACTLY) height is kept. Otherwise AT_MOST with a huge size lets ListView
		// measure every row. >> 2 is needed because a MeasureSpec keeps its mode in the top two
		// bits, so the size must fit in 30 bits.
		if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					View.MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
