/*
 * Shows adapter items in a single horizontal row, keeping attached only the children that cover
 * the visible span and recycling the rest by view type. Scrolling is kept in content coordinates.
 * scrollPos is the content x at the left padding edge, leftEdge and firstPosition describe the
 * first attached child, and fillAndPosition reconciles the attached children with scrollPos and
 * lays them out. The touch methods start a drag once the touch slop is passed, move the row
 * through scrollContentBy, and hand off to a Scroller fling that computeScroll advances frame by
 * frame. maxScrollPos stays unbounded until the last item has been placed.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * AdapterView that lays its adapter's items side by side in one row and scrolls them horizontally
 * (drag and fling). Only the items in view are attached; items scrolled out are recycled. A tap on
 * an item goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;

	/** Adapter position of the first attached child. */
	private int firstPosition;
	/** Content x of the first attached child's left edge; item 0 starts at content x 0. */
	private int leftEdge;
	/** Content x shown at the left edge of the view. */
	private int scrollPos;
	/** Largest scrollPos, known once the last item has been laid out. */
	private int maxScrollPos = Integer.MAX_VALUE;
	/**
	 * Set by the observer. The next layout then discards every attached child and the whole pool
	 * before refilling.
	 */
	private boolean dataChanged;

	/**
	 * Detached item views, with one pool per adapter view type. Negative types are never pooled.
	 */
	private final SparseArray<ArrayList<View>> recycled = new SparseArray<ArrayList<View>>();
	private final Scroller scroller;
	/**
	 * Obtained on the first tracked event and released in endTouch, so it is null between touches.
	 */
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	/**
	 * Down position of the current touch, used for the slop test. lastX holds the previous drag
	 * position.
	 */
	private float downX;
	private float downY;
	private float lastX;
	/**
	 * Decides whether ACTION_UP flings or clicks. It is also the intercept result, so once it
	 * turns true the view takes the gesture from its child.
	 */
	private boolean dragging;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			// If the data shrank so that the first attached position no longer exists, the row
			// jumps back to the start. Otherwise the scroll position survives the change.
			if (firstPosition >= adapter.getCount()) {
				firstPosition = 0;
				leftEdge = 0;
				scrollPos = 0;
			}
			// The bound is dropped because the content width may have changed. fillAndPosition
			// sets it again once it places the last item.
			maxScrollPos = Integer.MAX_VALUE;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// The observer moves from the old adapter to the new one, so only the current adapter can
		// trigger relayouts.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Views from the old adapter leave both the pool and the row. Scrolling restarts at the
		// beginning, and any fling is stopped.
		recycled.clear();
		removeAllViewsInLayout();
		firstPosition = 0;
		leftEdge = 0;
		scrollPos = 0;
		maxScrollPos = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		requestLayout();
		invalidate();
	}

	/** The row has no selection. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** The row has no selection; nothing changes. */
	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Only a non-exact height needs work here. With no items, super's size stands; otherwise
		// the row height comes from item 0.
		if (heightMode == MeasureSpec.EXACTLY || adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Wrapped height: the height of the first item.
		View first = obtainView(0);
		ViewGroup.LayoutParams params = first.getLayoutParams();
		int childHeight = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
		first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				childHeight >= 0
						? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
		recycle(0, first);
		// Under AT_MOST the row height is capped at the offered size. UNSPECIFIED keeps the full
		// item height.
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Every attached view is pooled and then the pool is cleared, so the fill that follows
		// asks the adapter for every visible item again.
		if (dataChanged) {
			for (int i = getChildCount() - 1; i >= 0; i--) {
				recycle(firstPosition + i, getChildAt(i));
			}
			removeAllViewsInLayout();
			// The old items' view types are unknown after the change, so the pooled views go.
			recycled.clear();
			dataChanged = false;
		} else {
			// Without a data change the children are remeasured, because MATCH_PARENT and
			// WRAP_CONTENT item heights depend on this view's current height.
			for (int i = 0; i < getChildCount(); i++) {
				measureItem(getChildAt(i));
			}
		}
		fillAndPosition();
	}

	/** Drops items out of view, adds items coming into view, and places them for scrollPos. */
	private void fillAndPosition() {
		// Nothing is placed until the view has a content width.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (adapter == null || width <= 0) {
			return;
		}
		int count = adapter.getCount();
		// A negative position is clamped to the start, and any fling is stopped.
		if (scrollPos < 0) {
			scrollPos = 0;
			scroller.forceFinished(true);
		}

		// Items gone past the left edge.
		while (getChildCount() > 0) {
			View child = getChildAt(0);
			int childRight = leftEdge + child.getMeasuredWidth();
			// A child stays attached while its right edge is past scrollPos. Example: leftEdge 0,
			// widths 100 and 100, scrollPos 150. The first child ends at 100, which is not past
			// 150, so it is recycled; leftEdge becomes 100 and firstPosition becomes 1.
			if (childRight > scrollPos) {
				break;
			}
			removeViewInLayout(child);
			recycle(firstPosition, child);
			leftEdge = childRight;
			firstPosition++;
		}

		// Items gone past the right edge.
		int right = leftEdge;
		int keep = 0;
		// Counts children from the left until their right edge reaches the visible end at
		// scrollPos + width. The children after that point are recycled from the end, so the kept
		// children's indexes and positions stay in step.
		while (keep < getChildCount() && right < scrollPos + width) {
			right += getChildAt(keep).getMeasuredWidth();
			keep++;
		}
		for (int i = getChildCount() - 1; i >= keep; i--) {
			View child = getChildAt(i);
			removeViewInLayout(child);
			recycle(firstPosition + i, child);
		}

		// Items coming in from the right.
		int position = firstPosition + getChildCount();
		// New items are appended while the right edge falls short of the visible end. addItem
		// measures each one, so its width is known at once.
		while (right < scrollPos + width && position < count) {
			View child = obtainView(position);
			addItem(child, -1);
			right += child.getMeasuredWidth();
			position++;
		}
		// Once the last item is attached, right is the full content width, and the bound becomes
		// that width minus the view width, never below 0. Example: content ending at 900 in a
		// 400-wide view gives 500, and a scrollPos of 600 is pulled back to 500.
		if (position >= count) {
			maxScrollPos = Math.max(0, right - width);
			if (scrollPos > maxScrollPos) {
				scrollPos = maxScrollPos;
				scroller.forceFinished(true);
			}
		}

		// Items coming in from the left.
		while (leftEdge > scrollPos && firstPosition > 0) {
			firstPosition--;
			View child = obtainView(firstPosition);
			addItem(child, 0);
			leftEdge -= child.getMeasuredWidth();
		}

		// Children are placed edge to edge at their content offset minus scrollPos, all at the top
		// padding.
		int x = getPaddingLeft() + leftEdge - scrollPos;
		int y = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	/**
	 * The most recently pooled view of this position's type is offered as the convert view. The
	 * adapter decides whether to reuse it.
	 */
	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		View convertView = null;
		// Negative types, such as AdapterView's ignore type, bypass the pool.
		if (type >= 0) {
			ArrayList<View> views = recycled.get(type);
			if (views != null && !views.isEmpty()) {
				convertView = views.remove(views.size() - 1);
			}
		}
		return adapter.getView(position, convertView, this);
	}

	/**
	 * The type is looked up for the position the view was showing, so callers must pass that
	 * position and not the one the view will show next.
	 */
	private void recycle(int position, View view) {
		int type = adapter.getItemViewType(position);
		if (type < 0) {
			return;
		}
		ArrayList<View> views = recycled.get(type);
		if (views == null) {
			views = new ArrayList<View>();
			recycled.put(type, views);
		}
		views.add(view);
	}

	private void addItem(View child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// Views returned without params get a wrap-content width and the full row height.
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The true flag adds the child without requesting another layout pass while a layout or
		// scroll is in progress.
		addViewInLayout(child, index, params, true);
		measureItem(child);
	}

	private void measureItem(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// Example: with an inner height of 120, a MATCH_PARENT item is exactly 120, a WRAP_CONTENT
		// item is at most 120, and a fixed height of 80 stays 80.
		int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
		int widthSpec = params.width >= 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec;
		if (params.height >= 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		} else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
			heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
		}
		child.measure(widthSpec, heightSpec);
	}

	private void scrollContentBy(int dx) {
		// Clamps to the range 0 to maxScrollPos. While the bound is still MAX_VALUE, only the
		// lower clamp has any effect. Example: scrollPos 480, bound 500, dx 40 gives 500.
		scrollPos = Math.max(0, Math.min(maxScrollPos, scrollPos + dx));
		fillAndPosition();
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame of a fling moves scrollPos to the scroller's x, refills the row, and
		// schedules the next frame. fillAndPosition stops the fling early if it hits a bound.
		if (scroller.computeScrollOffset()) {
			scrollPos = scroller.getCurrX();
			fillAndPosition();
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Tracking starts here, so the movement before a drag is taken over from a child still
		// counts toward the fling velocity.
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an adapter, touches are not consumed.
		if (adapter == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
			trackVelocity(ev);
			// The intercept step may already have stopped a fling and started a drag for this
			// touch; that drag is kept.
			boolean wasDragging = dragging;
			startTouch(ev);
			dragging |= wasDragging;
			break;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev);
			checkStartDrag(ev);
			if (dragging) {
				float x = ev.getX();
				scrollContentBy((int) (lastX - x));
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			trackVelocity(ev);
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getXVelocity();
				// A negative x velocity means the finger moved left, which increases scrollPos.
				// The fling starts only if that direction still has room. Example: a velocity of
				// -2000 at maxScrollPos gives no fling.
				boolean canMove = velocity < 0 ? scrollPos < maxScrollPos : scrollPos > 0;
				if (Math.abs(velocity) > minFlingVelocity && canMove) {
					// The velocity is negated because scrollPos grows as the finger moves left.
					// The fling is bounded by 0 and maxScrollPos.
					scroller.fling(scrollPos, 0, -velocity, 0, 0, maxScrollPos, 0, 0);
					ViewCompat.postInvalidateOnAnimation(this);
				}
			} else {
				// A touch that never passed the slop is treated as a tap on the item under the
				// finger's up position.
				clickItemAt((int) ev.getX(), (int) ev.getY());
			}
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			endTouch();
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		lastX = downX;
		// A touch during a fling stops it and goes on as a drag.
		dragging = !scroller.isFinished();
		scroller.forceFinished(true);
	}

	private void checkStartDrag(MotionEvent ev) {
		if (dragging) {
			return;
		}
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		// A drag starts only for a mostly horizontal move beyond the slop, which leaves vertical
		// gestures to the parent. lastX restarts at the crossing point, so the slop distance does
		// not make the content jump.
		if (dx > touchSlop && dx > dy) {
			dragging = true;
			lastX = ev.getX();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void endTouch() {
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void clickItemAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index plus firstPosition gives the adapter position that is reported
				// to the item click listener.
				int position = firstPosition + i;
				performItemClick(child, position, adapter.getItemId(position));
				return;
			}
		}
	}
}
