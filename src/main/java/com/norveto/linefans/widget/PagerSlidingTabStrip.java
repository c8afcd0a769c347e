/*
 * Shows a horizontally scrolling row of tabs that tracks a ViewPager. setViewPager builds one
 * TextView per adapter page in tabsContainer, so tab i is always child i. It also registers the
 * inner PageListener on the pager, which passes every event on to the delegate listener. During a
 * swipe, onPageScrolled stores the page and offset, scrolls the strip and redraws; onDraw then
 * paints the bar between the current tab and the next. onPageSelected recolours the text. Call
 * setViewPager after the pager has its adapter, and again whenever the page count changes.
 */
package com.norveto.linefans.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs bound to a ViewPager: one tab per page title, a tap selects the page, and a bar under
 * the tabs follows the pager as it scrolls. The selected tab's text takes the indicator colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = 0xFF666666;

	/**
	 * The only child of this scroll view; every position used below indexes its children directly.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;

	/**
	 * During a swipe, currentPosition and currentPositionOffset follow the pager's scroll and
	 * drive the bar, while selectedPosition follows the selected page and drives the text colour,
	 * so they can differ.
	 */
	private int currentPosition;
	private float currentPositionOffset;
	private int selectedPosition;

	private int indicatorColor = 0xFF00A0A0;
	private int indicatorHeight;
	private boolean shouldExpand;
	private int tabTextSize;
	private final int tabPadding;
	private final int scrollOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this the bar would never be painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// At density 2 this gives a 6 px bar, 24 px side padding on each tab and a 104 px scroll
		// margin.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (12 * density);
		scrollOffset = (int) (52 * density);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
	}

	/** Builds one tab per page of the pager's adapter and follows the pager from now on. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already set on the pager, which is why outside listeners go
		// through setOnPageChangeListener here instead.
		pager.setOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter yields no tabs, and onDraw then paints nothing.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		selectedPosition = currentPosition;
		updateTabStyles();
		// Tabs have no left edge until they are laid out, so the first scroll waits for the next
		// frame.
		post(new Runnable() {
			@Override
			public void run() {
				scrollToChild(currentPosition, 0);
			}
		});
	}

	/** Listener told of the pager's page changes, since the strip itself listens to the pager. */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Height of the bar under the selected tab, in pixels. */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		indicatorColor = getResources().getColor(resId);
		updateTabStyles();
		invalidate();
	}

	/** When true the tabs share the strip's width equally instead of taking their text's width. */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// Existing tabs get new params here; tabs added later pick up the same choice in addTab.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
		}
	}

	/** Tab text size, in pixels. */
	public void setTextSize(int textSizePx) {
		tabTextSize = textSizePx;
		updateTabStyles();
	}

	/** Replaces the text of the tab at position. */
	public void setText(String text, int position) {
		if (position >= 0 && position < tabsContainer.getChildCount()) {
			((TextView) tabsContainer.getChildAt(position)).setText(text);
		}
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		tabsContainer.addView(tab, position, tabLayoutParams());
	}

	private LinearLayout.LayoutParams tabLayoutParams() {
		// Width 0 with weight 1 splits the strip's width equally; setFillViewport(true) makes the
		// container at least as wide as the strip.
		return shouldExpand
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? indicatorColor : TEXT_COLOR);
		}
	}

	/** Scrolls the strip so the tab at position (moved on by offset pixels) is in view. */
	private void scrollToChild(int position, int offset) {
		if (position < 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// Keeps the target tab scrollOffset in from the left edge, e.g. left 300, offset 40 and
		// margin 104 give scrollTo(236); the first tab at rest stays flush left.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		// The pager can report a page beyond the tabs if its adapter grew after setViewPager.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabCount) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Slides both edges toward the next tab, e.g. current 0..100, next 100..260 at offset 0.5
		// gives a bar from 50 to 180.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left += currentPositionOffset * (nextTab.getLeft() - left);
			right += currentPositionOffset * (nextTab.getRight() - right);
		}
		int height = getHeight();
		indicatorPaint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Converts the fraction into pixels of the current tab's width, e.g. 0.25 of a 120 px
			// tab scrolls 30 px further.
			if (position < tabsContainer.getChildCount()) {
				scrollToChild(position,
						(int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Text colour changes as soon as a page is selected, before the scroll settles.
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling stops, this resyncs with the pager's actual page and clears the
			// offset, so the bar lands exactly on a tab.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0f;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
