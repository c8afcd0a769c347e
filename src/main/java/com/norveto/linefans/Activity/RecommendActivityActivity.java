/*
 * Shows a pull-to-refresh list of recommended events, loaded 10 at a time through EventPageReq
 * posts. A pull-down sends fromID -1 and replaces the adapter's data. A pull-up sends the
 * adapter's own fromID and appends the result. When the adapter reports -2 there are no more
 * pages, so a pull-up only closes the indicator. The first load starts from initView, which puts
 * the list into the refreshing state.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.RecommendActivityAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.EventPageReq;
import com.lanlalin.peng.network.vo.resp.EventPageResp;

/**
 * 推荐的活动列表
 *
 */
public class RecommendActivityActivity extends ActivitySupport {

    private PullToRefreshListView refreshview;
    private RecommendActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater.from(this).inflate(R.layout.layout_recommend_activity, topContentView);
        setTopTitle("活动");
        initView();

    }

    private void initView() {

        refreshview = (PullToRefreshListView)findViewById(R.id.refreshview);
        adapter = new RecommendActivityAdapter(this);
        refreshview.setAdapter(adapter);
        refreshview.setMode(PullToRefreshBase.Mode.BOTH);
        refreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // -1 marks a first-page request; getData's response handler checks the same value
                // to replace the list instead of appending to it.
                getData(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // -2 from the adapter means paging is over; onRefreshComplete must still run or
                // the pull-up indicator would keep spinning.
                if(adapter.getFromID() != -2) {
                    getData(adapter.getFromID());
                } else {
                    refreshview.onRefreshComplete();
                }
            }
        });
        // Entering the refreshing state in code runs the listener, so the first page loads without
        // a user gesture.
        refreshview.setRefreshing(true);
    }

    private void getData(final long fromID) {

        EventPageReq epr = new EventPageReq();
        epr.setFromId(fromID);
        epr.setSize(10);
        NetPostTask pt = new NetPostTask(epr, NetConfig.logic_url);
        pt.addVoListener(EventPageResp.class, new VoProcessor<EventPageResp>() {
            @Override
            public void processVo(EventPageResp vo) {
                // The indicator is closed before the data is applied; the captured fromID decides
                // between replacing and appending.
                refreshview.onRefreshComplete();
                if(fromID == -1) {
                    adapter.setData(vo.getList());
                } else {
                    adapter.addData(vo.getList());
                }

            }
        });

        pt.execute();
    }
}
