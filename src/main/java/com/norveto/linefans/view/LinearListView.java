package com.norveto.linefans.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows every view of an adapter in a row or column. Child i is the view of
 * position i; the children are rebuilt at once on setAdapter and on each data change.
 */
public class LinearListView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(LinearListView parent, View view, int position, long id);
	}

	private ListAdapter adapter;
	private OnItemClickListener onItemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public LinearListView(Context context) {
		super(context);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** Asks the adapter for each position's view, passing the current child there for reuse. */
	private void fill() {
		// A null adapter counts as empty, so every child is removed below.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Beyond the current children there is nothing to reuse, so the adapter gets null.
			View old = i < getChildCount() ? getChildAt(i) : null;
			final View view = adapter.getView(i, old, this);
			// A new view replaces the child at i, keeping child i the view of position i.
			if (view != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(view, i);
			}
			final int position = i;
			// Set on every fill, so a reused view reports its present position.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(LinearListView.this, view, position, adapter.getItemId(position));
					}
				}
			});
		}
		// Children past the new count are left over from a longer list.
		while (getChildCount() > count) {
			removeViewAt(count);
		}
	}
}
