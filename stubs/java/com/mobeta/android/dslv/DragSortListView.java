// Stand-in for the mobeta DragSortListView library (not served): a ListView whose rows are dragged to reorder.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * With dragging enabled, a long press on a row lifts it; it follows the finger and on release the
 * DropListener gets (from, to). A row dragged sideways past half the list width is handed to the
 * RemoveListener instead. Positions count adapter rows without the header views.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private boolean dragEnabled = true;

	private final int touchSlop;
	private final Paint floatPaint = new Paint();
	private boolean dragging;
	private int dragPos = INVALID_POSITION;
	private Bitmap floatBitmap;
	private int downX, downY, lastX, lastY, grabOffsetY;

	private final Runnable startDrag = new Runnable() {
		@Override
		public void run() {
			beginDrag();
		}
	};

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		floatPaint.setAlpha(200);
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
		if (!enabled) {
			removeCallbacks(startDrag);
			endDrag();
		}
	}

	public void setDropListener(DropListener l) {
		dropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		removeListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!dragEnabled) {
			return super.dispatchTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		if (dragging) {
			onDragEvent(ev.getActionMasked(), x, y);
			return true;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragPos = pointToPosition(x, y);
			if (isDataRow(dragPos)) {
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			lastX = x;
			lastY = y;
			if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
				removeCallbacks(startDrag);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(startDrag);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isDataRow(int pos) {
		return pos != INVALID_POSITION && pos >= getHeaderViewsCount()
				&& pos < getCount() - getFooterViewsCount();
	}

	private void beginDrag() {
		View row = getChildAt(dragPos - getFirstVisiblePosition());
		if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
			return;
		}
		floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		grabOffsetY = downY - row.getTop();
		dragging = true;
		// The list's own press/scroll/click handling of this gesture stops here.
		long now = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, lastX, lastY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	private void onDragEvent(int action, int x, int y) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			lastX = x;
			lastY = y;
			int edge = getHeight() / 6;
			if (y < edge) {
				smoothScrollBy(-touchSlop * 2, 0);
			} else if (y > getHeight() - edge) {
				smoothScrollBy(touchSlop * 2, 0);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			lastX = x;
			lastY = y;
			int from = dragPos - getHeaderViewsCount();
			if (Math.abs(x - downX) > getWidth() / 2) {
				endDrag();
				if (removeListener != null) {
					removeListener.remove(from);
				}
			} else {
				int to = targetPosition(y) - getHeaderViewsCount();
				endDrag();
				if (dropListener != null) {
					dropListener.drop(from, to);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
	}

	/** The data row under y, or the first/last data row when y is above/below them. */
	private int targetPosition(int y) {
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		int pos = pointToPosition(getWidth() / 2, y);
		if (pos == INVALID_POSITION) {
			View top = getChildAt(0);
			pos = (top != null && y < top.getTop()) ? first : last;
		}
		return Math.max(first, Math.min(last, pos));
	}

	private void endDrag() {
		dragging = false;
		if (floatBitmap != null) {
			floatBitmap.recycle();
			floatBitmap = null;
		}
		invalidate();
	}

	/**
	 * In this stub the other rows never shift while a row is lifted; only that row's old slot is
	 * left blank. The mobeta library moves the rows apart during the drag to show where the drop
	 * will land.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The lifted row leaves an empty slot where it was.
		if (dragging && indexOfChild(child) + getFirstVisiblePosition() == dragPos) {
			return false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (dragging && floatBitmap != null) {
			canvas.drawBitmap(floatBitmap, lastX - downX, lastY - grabOffsetY, floatPaint);
		}
	}
}
