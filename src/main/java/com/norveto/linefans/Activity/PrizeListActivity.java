/*
 * Shows the redeemable gift catalogue with the user's coin balance, loaded in pages of 20 through
 * a pull-to-refresh list. Pulling down requests from id -1 and replaces the list; pulling up
 * requests from fromId and appends. Every response updates fromId and the empty-state panel. The
 * activity stays subscribed to EventBus from onCreate to onDestroy, so a RefshPrizeListEvent
 * posted after a successful redemption reloads the catalogue.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.PrizeAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.event.RefshPrizeListEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.GiftPageReq;
import com.lanlalin.peng.network.vo.resp.GiftPageResp;

import de.greenrobot.event.EventBus;

public class PrizeListActivity extends ActivitySupport {

	private PullToRefreshListView lv_prize;
	private PrizeAdapter adapter;
	/**
	 * Paging cursor taken from the server's lastId; -1 asks for the first page.
	 */
	private long fromId = -1;
	private LinearLayout prize_empty;

	// 兑换成功刷新事件
	public void onEventMainThread(RefshPrizeListEvent prizeint) {
		lv_prize.setRefreshing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("礼品兑换");
		setTopRightText("兑换记录");
		topRightll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(PrizeHistoryActivity.class);
			}
		});
		LayoutInflater.from(this).inflate(R.layout.activity_prize,
				topContentView);
		prize_empty = (LinearLayout) findViewById(R.id.prize_empty);
		((TextView) prize_empty.findViewById(R.id.item_empty_words)).setText("独家周边礼品即将上线哦，敬请期待~");
		lv_prize = (PullToRefreshListView) findViewById(R.id.lv_prize);
		adapter = new PrizeAdapter(this);
		lv_prize.setAdapter(adapter);
		lv_prize.setMode(PullToRefreshBase.Mode.BOTH);
		lv_prize.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(fromId);
			}
		});
		lv_prize.setRefreshing();
		// Stays registered for the whole life of the activity, so it still receives the refresh
		// event while PrizeDetailActivity or PrizeHistoryActivity is on top.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void getData(long fid) {
		GiftPageReq req = new GiftPageReq();
		req.setFromId(fid);
		req.setSize(20);
		NetPostTask task = new NetPostTask(lv_prize, req, NetConfig.logic_url);
		task.addVoListener(GiftPageResp.class,
				new VoProcessor<GiftPageResp>() {
					@Override
					public void processVo(final GiftPageResp resp) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The balance changes only when retCode is 1. Otherwise the
								// adapter keeps its previous value, while the list is still
								// replaced or extended.
								if (resp.getRetCode() == 1) {
									adapter.setCoins(resp.getUserCoin());
								}
								lv_prize.onRefreshComplete();

								if (lv_prize.isLoadMore()) {
									adapter.addData(resp.getList());
								} else {
									adapter.setData(resp.getList());
								}
								adapter.notifyDataSetChanged();
								// The next cursor comes from the response itself, not from the
								// adapter's last item.
								fromId = resp.getLastId();
								
								// Checked after every response, so the empty panel shows only when
								// the merged list has no items.
								if(adapter.isEmpty()){
									prize_empty.setVisibility(View.VISIBLE);
								}else{
									prize_empty.setVisibility(View.GONE);
								}
							}
						});
					}
				});
		task.execute();
	}
}
