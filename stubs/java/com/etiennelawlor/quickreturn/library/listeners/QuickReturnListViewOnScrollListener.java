// Stand-in for the QuickReturn library (not served): slides a header/footer away as a list scrolls down, back on scroll up.
package com.etiennelawlor.quickreturn.library.listeners;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

/**
 * The header moves between 0 and minHeaderTranslation (negative: up), the footer between 0 and
 * minFooterTranslation (positive: down), each by the distance the list content scrolled. With
 * snapping, a view left part way when the list stops goes fully out or fully back.
 */
public class QuickReturnListViewOnScrollListener implements AbsListView.OnScrollListener {

	private final QuickReturnViewType viewType;
	private final View header;
	private final int minHeaderTranslation;
	private final View footer;
	private final int minFooterTranslation;
	private final boolean snappable;

	private int headerTranslation;
	private int footerTranslation;
	/** Tops of the rows seen at the last onScroll, by adapter position. */
	private SparseIntArray lastTops = new SparseIntArray();

	private QuickReturnListViewOnScrollListener(Builder b) {
		viewType = b.viewType;
		header = b.header;
		minHeaderTranslation = b.minHeaderTranslation;
		footer = b.footer;
		minFooterTranslation = b.minFooterTranslation;
		snappable = b.snappable;
	}

	private boolean movesHeader() {
		return header != null && (viewType == QuickReturnViewType.HEADER || viewType == QuickReturnViewType.BOTH);
	}

	private boolean movesFooter() {
		return footer != null && (viewType == QuickReturnViewType.FOOTER || viewType == QuickReturnViewType.BOTH);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!snappable || scrollState != SCROLL_STATE_IDLE) {
			return;
		}
		if (movesHeader()) {
			headerTranslation = headerTranslation < minHeaderTranslation / 2 ? minHeaderTranslation : 0;
			header.animate().translationY(headerTranslation).setDuration(100);
		}
		if (movesFooter()) {
			footerTranslation = footerTranslation > minFooterTranslation / 2 ? minFooterTranslation : 0;
			footer.animate().translationY(footerTranslation).setDuration(100);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Content scrolled up by dy pixels (positive when the list moves toward its end), measured
		// on a row that is visible both now and at the last call.
		int dy = 0;
		SparseIntArray tops = new SparseIntArray();
		for (int i = 0; i < view.getChildCount(); i++) {
			int pos = firstVisibleItem + i;
			int top = view.getChildAt(i).getTop();
			tops.put(pos, top);
			int before = lastTops.indexOfKey(pos);
			if (dy == 0 && before >= 0) {
				dy = lastTops.valueAt(before) - top;
			}
		}
		lastTops = tops;
		if (dy == 0) {
			return;
		}
		if (movesHeader()) {
			headerTranslation = Math.max(minHeaderTranslation, Math.min(0, headerTranslation - dy));
			header.setTranslationY(headerTranslation);
		}
		if (movesFooter()) {
			footerTranslation = Math.min(minFooterTranslation, Math.max(0, footerTranslation + dy));
			footer.setTranslationY(footerTranslation);
		}
	}

	public static class Builder {
		private final QuickReturnViewType viewType;
		private View header;
		private int minHeaderTranslation;
		private View footer;
		private int minFooterTranslation;
		private boolean snappable;

		public Builder(QuickReturnViewType viewType) {
			this.viewType = viewType;
		}

		public Builder header(View header) {
			this.header = header;
			return this;
		}

		public Builder minHeaderTranslation(int minHeaderTranslation) {
			this.minHeaderTranslation = minHeaderTranslation;
			return this;
		}

		public Builder footer(View footer) {
			this.footer = footer;
			return this;
		}

		public Builder minFooterTranslation(int minFooterTranslation) {
			this.minFooterTranslation = minFooterTranslation;
			return this;
		}

		public Builder isSnappable(boolean snappable) {
			this.snappable = snappable;
			return this;
		}

		public QuickReturnListViewOnScrollListener build() {
			return new QuickReturnListViewOnScrollListener(this);
		}
	}
}
