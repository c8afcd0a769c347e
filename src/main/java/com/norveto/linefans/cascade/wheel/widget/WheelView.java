/*
 * Draws the adapter's item views in a stack around a centre band and moves them by a pixel offset.
 * Dragging and flinging feed deltas into doScroll, which shifts currentItem each time a whole item
 * height passes the centre. doScroll also clamps the offset to half an item beyond either end.
 * When the finger is up and the Scroller stops, settle animates the nearest item into the band and
 * then reports the end of scrolling. Item views are created once per index and cached until the
 * adapter or its data changes. Changes, scroll start and end, and taps go to their listener lists.
 */
package com.norveto.linefans.cascade.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.norveto.linefans.cascade.wheel.widget.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical scrolling picker: draws the adapter's item views stacked around a centre slot, scrolls
 * and flings with the finger, settles on the nearest item and reports it as the current item.
 */
public class WheelView extends View {

	private static final int SETTLE_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 5;
	private int itemHeight;
	/** Pixels the items are drawn below their resting place (negative: above). */
	private int scrollingOffset;
	/**
	 * True from the first drag past the slop, or from an animated move, until settle finishes. It
	 * gates computeScroll and the settle runnable.
	 */
	private boolean scrolling;

	/**
	 * Keyed by item index, including negative and past-the-end keys for empty items. Cleared when
	 * the adapter or its data changes.
	 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final Scroller scroller;
	/**
	 * Scroller position already applied. Every startScroll and fling begins at 0, so this is reset
	 * to 0 with each one, and computeScroll passes only the difference to doScroll.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private int lastTouchY;
	private int downY;
	private boolean moved;
	private final int touchSlop;
	private final int minFlingVelocity;

	private final Paint linePaint = new Paint();
	private final Paint bandPaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0xEEFFFFFF, 0x00FFFFFF });
	private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
			new int[] { 0xEEFFFFFF, 0x00FFFFFF });

	/**
	 * Rechecks the state when it runs, because a touch or a new scroll may have begun after it was
	 * posted.
	 */
	private final Runnable settleRunnable = new Runnable() {
		@Override
		public void run() {
			if (scrolling && scroller.isFinished() && velocityTracker == null) {
				settle();
			}
		}
	};

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// If the data shrank below the current item, it moves to the last item (0 when empty)
			// and listeners hear of the change.
			if (currentItem >= getItemsCount()) {
				changeCurrentItem(Math.max(0, getItemsCount() - 1));
			}
			itemViews.clear();
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		bandPaint.setColor(0x14000000);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		// Set directly rather than through changeCurrentItem, so changing listeners are not told
		// the item went back to 0.
		currentItem = 0;
		itemViews.clear();
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Moves to index (clamped to the items); animated, the wheel scrolls there. */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		// Without a measured item height the distance cannot be computed, so the move jumps
		// instead. Example: current 2, index 5, height 40, offset 0 gives distance -120; the
		// scroller feeds negative deltas to doScroll, which steps the current item up to 5.
		if (animated && itemHeight > 0) {
			int distance = (currentItem - index) * itemHeight - scrollingOffset;
			if (distance != 0) {
				startScrolling();
				lastScrollerY = 0;
				scroller.startScroll(0, 0, 0, distance, SETTLE_DURATION);
				invalidate();
			}
			return;
		}
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		if (index == old) {
			return;
		}
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	/** The item view for index (an empty item outside the data; may be null), cached until the data changes. */
	private View itemView(int index) {
		// Uses indexOfKey rather than a null check, so a null view from the adapter is cached too.
		if (itemViews.indexOfKey(index) >= 0) {
			return itemViews.get(index);
		}
		View v = (index >= 0 && index < getItemsCount()) ? viewAdapter.getItem(index, null, null)
				: viewAdapter.getEmptyItem(null, null);
		itemViews.put(index, v);
		return v;
	}

	private static void layoutItem(View v, int width) {
		v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, width, v.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		itemHeight = 0;
		if (viewAdapter != null) {
			// The current item, or the empty item at key -1 when there is no data, serves as the
			// height sample for every row.
			View sample = itemView(getItemsCount() > 0 ? currentItem : -1);
			if (sample != null) {
				if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
					sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					width = sample.getMeasuredWidth();
				}
				layoutItem(sample, width);
				itemHeight = sample.getMeasuredHeight();
			}
		}
		// Asks for visibleItems rows plus padding, for example 5 rows of 40 px give 200 px before
		// padding.
		int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Top of the centre band: a 200 px view with 40 px items puts it at 80.
		int centerTop = (getHeight() - itemHeight) / 2;
		if (viewAdapter != null && itemHeight > 0) {
			// Rows drawn on each side of the centre, with one extra for partly visible rows while
			// offset. 200 / 40 / 2 + 1 = 3, so items currentItem-3 to currentItem+3 are drawn.
			int half = getHeight() / itemHeight / 2 + 1;
			for (int i = currentItem - half; i <= currentItem + half; i++) {
				View v = itemView(i);
				if (v == null) {
					continue;
				}
				layoutItem(v, width);
				canvas.save();
				canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
				v.draw(canvas);
				canvas.restore();
			}
		}
		int shadowHeight = Math.max(0, centerTop);
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
		bottomShadow.draw(canvas);
		canvas.drawRect(0, centerTop, width, centerTop + itemHeight, bandPaint);
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch stops any fling or settle, and the finger takes over the offset from where
			// it stopped.
			scroller.forceFinished(true);
			lastTouchY = downY = y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging starts only past the touch slop, so small jitter still counts as a tap.
			if (!moved && Math.abs(y - downY) > touchSlop) {
				moved = true;
				startScrolling();
			}
			if (moved) {
				doScroll(y - lastTouchY);
				lastTouchY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved) {
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getYVelocity();
				lastScrollerY = 0;
				if (Math.abs(velocity) > minFlingVelocity) {
					// The range is practically unbounded; doScroll stops the fling when the wheel
					// reaches either end.
					scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
					invalidate();
				} else {
					settle();
				}
			} else {
				// A tap: a fling it stopped settles first, then the tapped item is reported.
				if (scrolling) {
					settle();
				}
				// Rounds the distance from the view's centre to whole items. With height 200, item
				// 40 and a tap at y 170, 70 / 40 = 1.75 rounds to 2, giving currentItem + 2.
				int shift = Math.round((y - getHeight() / 2f) / itemHeight);
				int index = currentItem + shift;
				if (index >= 0 && index < getItemsCount()) {
					for (OnWheelClickedListener l : clickingListeners) {
						l.onItemClicked(this, index);
					}
				}
			}
			// A null tracker marks that no finger is down, which computeScroll and the settle
			// runnable both check.
			recycleTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			recycleTracker();
			if (scrolling) {
				settle();
			}
			break;
		}
		return true;
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/** Moves the items by delta pixels, stepping the current item as a whole item passes the centre. */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = getItemsCount();
		// Example: item 40, current 3, offset 0, delta +50. The offset becomes 50, shift is 1 and
		// pos is 2, and 40 is taken back off, leaving 10. A positive offset therefore brings
		// earlier items to the centre.
		int shift = scrollingOffset / itemHeight;
		int pos = currentItem - shift;
		boolean atEnd = false;
		if (pos < 0) {
			shift = currentItem;
			pos = 0;
			atEnd = true;
		} else if (pos >= count) {
			shift = currentItem - count + 1;
			pos = count - 1;
			atEnd = true;
		}
		scrollingOffset -= shift * itemHeight;
		// Past either end the wheel goes at most half an item further.
		int limit = itemHeight / 2;
		if (pos == 0 && scrollingOffset > limit) {
			scrollingOffset = limit;
			atEnd = true;
		} else if (pos == count - 1 && scrollingOffset < -limit) {
			scrollingOffset = -limit;
			atEnd = true;
		}
		// At an end the scroller is stopped so that a fling does not keep pushing.
		if (atEnd) {
			scroller.forceFinished(true);
		}
		changeCurrentItem(pos);
		invalidate();
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** Scrolls the nearest item into the centre slot, or ends the scrolling when it is there. */
	private void settle() {
		// Offsets within 1 px count as centred. Example with item 40: offset 25 is past half an
		// item, so the target is -15 and the wheel scrolls +15 into the next slot. Offset 10
		// scrolls -10 back to 0.
		if (Math.abs(scrollingOffset) > 1) {
			int target = scrollingOffset;
			if (target > itemHeight / 2) {
				target -= itemHeight;
			} else if (target < -itemHeight / 2) {
				target += itemHeight;
			}
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, -target, SETTLE_DURATION);
			invalidate();
			return;
		}
		scrollingOffset = 0;
		scrolling = false;
		invalidate();
		for (OnWheelScrollListener l : scrollingListeners) {
			l.onScrollingFinished(this);
		}
	}

	@Override
	public void computeScroll() {
		if (!scrolling) {
			return;
		}
		// Runs on each draw. While the scroller is active, its new position is applied as a delta
		// and another frame is requested.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollerY;
			lastScrollerY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			postInvalidate();
		} else if (velocityTracker == null) {
			// Not touched and the scroller has stopped: settle or finish, after this draw pass.
			removeCallbacks(settleRunnable);
			post(settleRunnable);
		}
	}
}
