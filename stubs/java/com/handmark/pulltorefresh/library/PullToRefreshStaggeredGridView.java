// Stand-in for the pull-to-refresh staggered grid (not in the served pull-to-refresh 2.1.1): the served PullToRefreshBase over the served etsy StaggeredGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.etsy.android.grid.StaggeredGridView;

/**
 * Pull-to-refresh around an etsy StaggeredGridView: pulling down starts when every column is
 * scrolled to its top, pulling up when every column is scrolled to its end.
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView grid = new EdgeAwareStaggeredGridView(context, attrs);
		grid.setId(R.id.gridview);
		return grid;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return ((EdgeAwareStaggeredGridView) getRefreshableView()).isAtTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return ((EdgeAwareStaggeredGridView) getRefreshableView()).isAtEnd();
	}

	/** StaggeredGridView that tells whether its columns are scrolled to the top or to the end. */
	static class EdgeAwareStaggeredGridView extends StaggeredGridView {

		EdgeAwareStaggeredGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		boolean isAtTop() {
			ListAdapter adapter = getAdapter();
			if (adapter == null || adapter.isEmpty() || getChildCount() == 0) {
				return true;
			}
			return mFirstPosition == 0 && getHighestChildTop() >= getPaddingTop();
		}

		boolean isAtEnd() {
			ListAdapter adapter = getAdapter();
			if (adapter == null || adapter.isEmpty() || getChildCount() == 0) {
				return true;
			}
			return mFirstPosition + getChildCount() >= getCount()
					&& getLowestChildBottom() <= getHeight() - getPaddingBottom();
		}
	}
}
