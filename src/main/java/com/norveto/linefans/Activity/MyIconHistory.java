/*
 * Shows the user's coin log as a pull-to-refresh list that pages backwards in time. Pulling down
 * requests the newest page by sending -1 as the oldest time, and pulling up sends the oldest time
 * returned by the previous response. Each response is applied on the UI thread: it replaces the
 * adapter data after a pull-down and appends to it after a pull-up. The response's oldest time is
 * then stored for the next pull-up.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.MyCoinHistoryAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.CoinLogReq;
import com.lanlalin.peng.network.vo.resp.CoinLogResp;

public class MyIconHistory extends ActivitySupport {
    private PullToRefreshListView lv_mycoin_history;
    /**
     * Paging cursor: -1 until the first response arrives, then overwritten by every response and
     * sent on the next pull-up.
     */
    private long request_oldestTime = -1;
    private MyCoinHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopTitle("P币记录");

        LayoutInflater.from(this).inflate(R.layout.activity_mycoin_history, topContentView);
        lv_mycoin_history = (PullToRefreshListView) findViewById(R.id.lv_mycoin_history);
        lv_mycoin_history.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mycoin_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(request_oldestTime);
            }
        });
        adapter = new MyCoinHistoryAdapter(this);
        lv_mycoin_history.setAdapter(adapter);
        // Puts the list into the refreshing state so the first page is requested through the
        // pull-down listener, without any user gesture.
        lv_mycoin_history.setRefreshing();
    }

    private void getData(long time) {
        CoinLogReq req = new CoinLogReq();
        req.setOldestTime(time);
        // Each request asks for at most 20 entries older than the given time.
        req.setLimit(20);
        NetPostTask task = new NetPostTask(lv_mycoin_history, req, NetConfig.logic_url);
        task.addVoListener(CoinLogResp.class, new VoProcessor<CoinLogResp>() {

            @Override
            public void processVo(final CoinLogResp resp) {
                // The network callback is not assumed to run on the main thread, so all list and
                // adapter updates are posted to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        lv_mycoin_history.onRefreshComplete();
                        // isLoadMore tells a pull-up from a pull-down, which decides whether the
                        // page replaces the current rows or is appended after them.
                        if (!lv_mycoin_history.isLoadMore()) {
                            adapter.setData(resp.getLogs());
                        } else {
                            adapter.addData(resp.getLogs());
                        }
                        adapter.notifyDataSetChanged();
                        // The cursor also moves after a pull-down, so a later pull-up continues
                        // from the oldest entry of the freshest page.
                        request_oldestTime = resp.getOldestTime();
                    }
                });
            }
        });
        task.execute();
    }
}
