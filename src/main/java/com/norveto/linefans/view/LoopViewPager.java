package com.norveto.linefans.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that loops endlessly: the adapter given to setAdapter is wrapped so the pager sees many
 * rounds of its pages, and every page position reaches the adapter as getRealPosition(position).
 */
public class LoopViewPager extends ViewPager {

	/** Rounds of the real pages the pager is given; the pager starts in the middle round. */
	private static final int LOOP_ROUNDS = 1000;

	private boolean loopEnable = true;
	private LoopAdapter loopAdapter;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (loopAdapter != null) {
			// The old wrapped adapter stops reporting its changes to this pager.
			loopAdapter.release();
		}
		loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
		super.setAdapter(loopAdapter);
		moveIntoLoop();
	}

	/** Turns looping on or off; the page shown stays the same real page. */
	public void setLoopEnable(boolean enable) {
		if (loopEnable == enable) {
			return;
		}
		loopEnable = enable;
		if (loopAdapter != null) {
			int real = getRealPosition(getCurrentItem());
			// The pager must see the new count before setCurrentItem can reach the target
			// position.
			loopAdapter.notifyDataSetChanged();
			// With 3 real pages and real page 1, looping puts the pager at 3 * 500 + 1 = 1501.
			setCurrentItem(isLooping() ? getRealCount() * (LOOP_ROUNDS / 2) + real : real, false);
		}
	}

	/** Maps a pager position to the index of the wrapped adapter's page. */
	public int getRealPosition(int position) {
		int count = getRealCount();
		// With no pages there is no modulo by zero; the position passes through unchanged.
		return count == 0 ? position : position % count;
	}

	private int getRealCount() {
		return loopAdapter == null ? 0 : loopAdapter.inner.getCount();
	}

	boolean isLooping() {
		// A single page does not loop.
		return loopEnable && getRealCount() > 1;
	}

	/** Puts the pager on the same real page in the middle round (or in the plain range when not looping). */
	private void moveIntoLoop() {
		int count = getRealCount();
		if (count == 0) {
			return;
		}
		int real = getRealPosition(getCurrentItem());
		// The middle round leaves about 500 rounds of room to swipe either way.
		int target = isLooping() ? count * (LOOP_ROUNDS / 2) + real : real;
		if (target != getCurrentItem()) {
			setCurrentItem(target, false);
		}
	}

	/** Shows the wrapped adapter's pages round after round. */
	private class LoopAdapter extends PagerAdapter {

		final PagerAdapter inner;
		private int lastRealCount;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
				// A changed count shifts which real page each position shows, and a shorter list
				// can leave the current item past the end; both call for moving back into the
				// middle round.
				if (lastRealCount != inner.getCount() || getCurrentItem() >= getCount()) {
					moveIntoLoop();
				}
				// Recorded after the check so the next change compares against this count.
				lastRealCount = inner.getCount();
			}
		};

		LoopAdapter(PagerAdapter inner) {
			this.inner = inner;
			lastRealCount = inner.getCount();
			inner.registerDataSetObserver(observer);
		}

		void release() {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			int count = inner.getCount();
			return isLooping() ? count * LOOP_ROUNDS : count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return inner.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return inner.instantiateItem(container, getRealPosition(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			inner.destroyItem(container, getRealPosition(position), object);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			inner.setPrimaryItem(container, getRealPosition(position), object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			inner.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			inner.finishUpdate(container);
		}

		/** Pages are rebuilt on every change, since a position's real page depends on the count. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return inner.getPageTitle(getRealPosition(position));
		}

		@Override
		public float getPageWidth(int position) {
			return inner.getPageWidth(getRealPosition(position));
		}

		@Override
		public Parcelable saveState() {
			return inner.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			inner.restoreState(state, loader);
		}
	}
}
