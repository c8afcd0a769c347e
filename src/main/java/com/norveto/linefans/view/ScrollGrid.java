package com.norveto.linefans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows of cells, for use inside a ScrollView.
 */
public class ScrollGrid extends GridView {

	public ScrollGrid(Context context) {
		super(context);
	}

	public ScrollGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the grid measure all rows; the shift fits the size in a
		// MeasureSpec's 30 size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
