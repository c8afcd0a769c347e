/*
 * Lists the user's gift redemption orders in pages of 20, with a help page reachable from the
 * title bar. Both pull directions call getData. Pulling down asks from id -1 and replaces the
 * list; pulling up asks from fromid and appends. After each response, fromid is taken from the
 * adapter's last item, and that is the cursor the next pull-up sends.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.MyPrizeHistoryAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.GiftOrderPageReq;
import com.lanlalin.peng.network.vo.resp.GiftOrderPageResp;

public class PrizeHistoryActivity extends ActivitySupport {
	private PullToRefreshListView lv_prize_history;
	private MyPrizeHistoryAdapter adapter;
	/**
	 * Paging cursor; -1 asks for the first page.
	 */
	private int fromid = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("兑换记录");
		setTopRightText("帮助");
		LayoutInflater.from(this).inflate(
				R.layout.activity_prize_history, topContentView);
		topRightll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =  new Intent(PrizeHistoryActivity.this, WebViewActivity.class);
				intent.putExtra("toop_title", "帮助");
				intent.putExtra("http_url", "http://img.prizes.example/ResData/help-menu/exch.html");
				startActivity(intent);
			}
		});

		lv_prize_history = (PullToRefreshListView) findViewById(R.id.lv_prize_history);
		lv_prize_history.setMode(PullToRefreshBase.Mode.BOTH);
		lv_prize_history
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getData(-1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getData(fromid);
					}
				});

		adapter = new MyPrizeHistoryAdapter(this);
		lv_prize_history.setAdapter(adapter);

		// Starts the first load by putting the list into its refreshing state, which goes through
		// the refresh listener set above.
		lv_prize_history.setRefreshing();
	}


	private void getData(int fid) {
		GiftOrderPageReq req = new GiftOrderPageReq();
		req.setUid(CacheData.instance().getUserInfo().getUid());
		req.setFromId(fid);
		// The page size is fixed at 20 on every request.
		req.setPageSize(20);

		NetPostTask task = new NetPostTask(lv_prize_history, req,
				NetConfig.logic_url);
		task.addVoListener(GiftOrderPageResp.class,
				new VoProcessor<GiftOrderPageResp>() {
					@Override
					public void processVo(final GiftOrderPageResp resp) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								lv_prize_history.onRefreshComplete();

								// isLoadMore tells the two pulls apart: false replaces the
								// adapter's data, true appends to it.
								if(!lv_prize_history.isLoadMore()){
									adapter.setData(resp.getItems());
								}else{
									adapter.addData(resp.getItems());
								}
								
								// The cursor is read from the adapter's contents after the merge,
								// not from the response.
								fromid = adapter.getLastId();
								adapter.notifyDataSetChanged();
								
							}
						});
					}
				});
		task.execute();
	}

}
