/*
 * Lists the users who liked a topic, ten per page, in a pull-to-refresh list. Pulling down reloads
 * from the start with a fromId of -1, pulling up asks for the page after the adapter's getFromId,
 * and each response either replaces or extends the adapter's rows on the UI thread.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TopicZanAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.ZanUserPageReq;
import com.lanlalin.peng.network.vo.resp.ZanUserInfo;
import com.lanlalin.peng.network.vo.resp.ZanUserPageResp;

import java.util.List;

public class ZanListActivity extends ActivitySupport {

	private TopicZanAdapter evalAdapter = null;
	private PullToRefreshListView refreshView;
	private long topicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// The layout is inflated into the base class's topContentView rather than set as the
		// content view.
		LayoutInflater.from(this).inflate(R.layout.activity_zan_list,
				topContentView);
		setTopTitle("点赞");
		// A missing "topicId" extra leaves -1.
		topicId = getIntent().getLongExtra("topicId", -1L);
		evalAdapter = new TopicZanAdapter(this);
		refreshView = (PullToRefreshListView) findViewById(R.id.zan_listview);
		// BOTH enables both pull directions, each mapped to one listener method below.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getZanList(-1L);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getZanList(evalAdapter.getFromId());
					}

				});
		refreshView.getRefreshableView().setAdapter(evalAdapter);
		// Puts the list into the refreshing state on open so the first page is requested without a
		// user pull.
		refreshView.setRefreshing();
	}

	public void getZanList(final long fromId) {
		ZanUserPageReq fetch = new ZanUserPageReq();
		fetch.setTopicId(topicId);
		fetch.setFromId(fromId);
		fetch.setPageSize(10);
		NetPostTask task = new NetPostTask(refreshView, fetch, NetConfig.logic_url);
		// The response arrives through processVo, and all view changes are posted with
		// runOnUiThread so they run on the main thread.
		task.addVoListener(ZanUserPageResp.class, new VoProcessor<Resp>() {

			@Override
			public void processVo(final Resp resp) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (refreshView != null) {
							// The refresh indicator is stopped before the result is read, so it
							// ends whatever the response holds.
							refreshView.onRefreshComplete();
						}
						ZanUserPageResp userList = (ZanUserPageResp) resp;
						List<ZanUserInfo> items = userList.getInfos();
						// For the first page, result code 0 installs an empty view with a no-likes
						// message, a null list leaves the current rows, and any other list
						// replaces them.
						if (fromId == -1l) {
							if (userList.getResultCode() == 0) {
								View newEmptyView = LayoutInflater.from(ZanListActivity.this).inflate(R.layout.layout_empty_view,null);
								TextView tv_iv = (TextView) newEmptyView.findViewById(R.id.empty_text);
								tv_iv.setText("没有赞");
								refreshView.setEmptyView(newEmptyView);
							} else if (items == null) {

							} else {
								evalAdapter.resetDataSource(items);
							}
						} else {
							// For later pages a null list shows a no-more-data toast and any other
							// list is appended.
							if (items == null) {
								showToast("没有更多数据喽！");
							} else {
								evalAdapter.addDataSource(items);
							}
						}

					}
				});
			}

		});
		task.execute();
	}

}
