package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * The film and music lists: two tabs (type 1 and type 2), one adapter each, paged ten at a time.
 */
public abstract class MediaListActivity<A extends BaseAdapter> extends ActivitySupport {

	protected PullToRefreshListView refreshview;
	private TextView[] tabs = new TextView[2];
	/**
	 * Indexed like the tabs: adapters[0] backs tab 0 (type 1), adapters[1] backs tab 1 (type 2).
	 */
	protected A[] adapters;
	/** 0 shows type 1, 1 shows type 2. */
	private int current = -1;

	/** The title, then the two tab labels. */
	protected abstract String[] titles();

	/**
	 * Must return two adapters, in tab order.
	 */
	protected abstract A[] createAdapters();

	/** The id to page after; -2 when the list is empty. */
	protected abstract long getFromID(A adapter);

	/** fromID -1 loads the first page and replaces the tab's list; any other id appends. */
	protected abstract void getData(int index, long fromID);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_media_list, topContentView);
		String[] titles = titles();
		setTopTitle(titles[0]);

		tabs[0] = (TextView) findViewById(R.id.tv_tab_1);
		tabs[1] = (TextView) findViewById(R.id.tv_tab_2);
		tabs[0].setText(titles[1]);
		tabs[1].setText(titles[2]);
		adapters = createAdapters();

		refreshview = (PullToRefreshListView) findViewById(R.id.refreshview);
		// Pull down reloads the first page; pull up asks for the page after the last item.
		refreshview.setMode(PullToRefreshBase.Mode.BOTH);
		refreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(current, -1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				long fromID = getFromID(adapters[current]);
				// -2 means there is nothing to page after, so the pull-up spinner is ended without
				// a request.
				if (fromID != -2) {
					getData(current, fromID);
				} else {
					refreshview.onRefreshComplete();
				}
			}
		});

		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		// Runs last, because it needs the adapters and the refresh view set up above.
		selectTab(0);
	}

	/** Shows the tab's list; a tab is loaded the first time it is shown while still empty. */
	private void selectTab(int index) {
		// Tapping the tab already shown neither reloads it nor cuts off a running refresh.
		if (index == current) {
			return;
		}
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		// Stops the previous tab's spinner. Its answer still reaches the right list, because
		// getData keeps its own index.
		refreshview.onRefreshComplete();
		refreshview.setAdapter(adapters[index]);
		if (adapters[index].isEmpty()) {
			refreshview.setRefreshing(true);
		}
	}
}
