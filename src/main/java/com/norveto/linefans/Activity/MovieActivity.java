package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.MovieAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.FilmPageReq;
import com.lanlalin.peng.network.vo.resp.FilmPageResp;

/**
 * 电影: films now showing (type 1) and coming soon (type 2), one tab and one adapter each, paged
 * ten at a time.
 */
public class MovieActivity extends ActivitySupport {

	private PullToRefreshListView refreshview;
	private TextView[] tabs = new TextView[2];
	private MovieAdapter[] adapters = new MovieAdapter[2];
	/** 0 shows type 1, 1 shows type 2. */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_media_list, topContentView);
		setTopTitle("电影");

		tabs[0] = (TextView) findViewById(R.id.tv_tab_1);
		tabs[1] = (TextView) findViewById(R.id.tv_tab_2);
		tabs[0].setText("正在上映");
		tabs[1].setText("即将上映");
		adapters[0] = new MovieAdapter(this, 1);
		adapters[1] = new MovieAdapter(this, 2);

		refreshview = (PullToRefreshListView) findViewById(R.id.refreshview);
		refreshview.setMode(PullToRefreshBase.Mode.BOTH);
		refreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(current, -1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// -2: the list is empty, there is nothing to page after
				long fromID = adapters[current].getFromID();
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
		selectTab(0);
	}

	/** Shows the tab's list; a tab is loaded the first time it is shown while still empty. */
	private void selectTab(int index) {
		if (index == current) {
			return;
		}
		current = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		refreshview.onRefreshComplete();
		refreshview.setAdapter(adapters[index]);
		if (adapters[index].isEmpty()) {
			refreshview.setRefreshing(true);
		}
	}

	/** fromID -1 loads the first page and replaces the tab's list; any other id appends. */
	private void getData(final int index, final long fromID) {
		FilmPageReq req = new FilmPageReq();
		req.setType(index + 1);
		req.setFromId(fromID);
		req.setSize(10);
		NetPostTask task = new NetPostTask(refreshview, req, NetConfig.logic_url);
		task.addVoListener(FilmPageResp.class, new VoProcessor<FilmPageResp>() {
			@Override
			public void processVo(FilmPageResp resp) {
				refreshview.onRefreshComplete();
				if (resp.getRetCode() == FilmPageResp.retCode_error) {
					showToast("查询数据失败");
				} else if (fromID == -1) {
					adapters[index].setData(resp.getList());
				} else if (resp.getList() == null || resp.getList().isEmpty()) {
					showToast("没有更多了");
				} else {
					adapters[index].addData(resp.getList());
				}
			}
		});
		task.execute();
	}
}
