/*
 * Lists the user's private messages in one of two modes chosen by the "message_type" extra: new
 * messages (0) or history (1). In new-message mode a pull-down loads unread messages. When the
 * server reports the end of them, a footer is added, and tapping it switches paging to
 * already-read messages. History mode simply pages with pull-up. All three loaders feed handleUI,
 * which fills the adapter, adjusts the list mode and footer, and stores the paging cursor lastid.
 * Messages pushed over EventBus while the screen is open are inserted and reported as read, and
 * leaving new-message mode marks everything read.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.MyMessagesAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.event.GetUnReadMsgEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.HistoryPmsgReq;
import com.lanlalin.peng.network.vo.req.NewlyPmsgReq;
import com.lanlalin.peng.network.vo.req.PmsgAllReadedReq;
import com.lanlalin.peng.network.vo.req.PmsgReadedReq;
import com.lanlalin.peng.network.vo.req.ReadedPmsgReq;
import com.lanlalin.peng.network.vo.resp.CommonResp;
import com.lanlalin.peng.network.vo.resp.HistoryPmsgResp;
import com.lanlalin.peng.network.vo.resp.NewlyPmsgResp;
import com.lanlalin.peng.network.vo.resp.PmsgItem;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.lanlalin.peng.network.vo.resp.ReadedPmsgResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyMessagesActivity extends ActivitySupport {
    private MyMessagesAdapter myMessagesAdapter;
    private PullToRefreshListView my_message_listview;
    private int type = 0;// 我的消息的类型
    // 0：新消息，1：历史消息
    private long lastid = -1;
    /**
     * True once the footer has been tapped. While set, pull-ups load read messages and a
     * non-pull-up response is appended rather than replacing the list. Only a new-message response
     * clears it.
     */
    private boolean isLoadingReaded = false;
    private LinearLayout ll_more_message = null, my_message_empty;
    private TextView tv_load_more, item_empty_words;

    /**
     * Runs on the main thread for each pushed overview. With cmdStatu 0 the message is inserted at
     * the top and immediately reported to the server as read, and a type 1 message is also passed
     * to modifyItemIfNeeded. With cmdStatu 1 only modifyItemIfNeeded is called on the adapter.
     * Other values are ignored.
     */
    public void onEventMainThread(PmsgOverview event) {
        PmsgItem item = event.getNewlyMsg();
        if (item.getCmdStatu() == 0) {
            myMessagesAdapter.addItem(item, 0);
            myMessagesAdapter.notifyDataSetChanged();
            List<PmsgItem> list = new ArrayList<PmsgItem>();
            list.add(item);
            setIsRead(list);
            if (item.getType() == 1) {
                myMessagesAdapter.modifyItemIfNeeded(item);
            }
        } else if (item.getCmdStatu() == 1) {
            myMessagesAdapter.modifyItemIfNeeded(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; without it the activity would
        // keep receiving events after it is gone.
        EventBus.getDefault().register(this);
        setTopTitle("我的消息");
        LayoutInflater.from(this).inflate(R.layout.activity_my_messages, topContentView);
        type = getIntent().getIntExtra("message_type", 0);
        my_message_empty = (LinearLayout) findViewById(R.id.my_message_empty);
        item_empty_words = (TextView) my_message_empty.findViewById(R.id.item_empty_words);
        myMessagesAdapter = new MyMessagesAdapter(this);
        my_message_listview = (PullToRefreshListView) findViewById(R.id.my_message_listview);
        my_message_listview.setAdapter(myMessagesAdapter);
        my_message_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessages(-1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessages(lastid);
            }
        });

        my_message_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, not myMessagesAdapter, because
                // the pull-to-refresh list can wrap it with header views and position counts those
                // headers.
                PmsgItem item = (PmsgItem) parent.getAdapter().getItem(position);
                TaskHelper.openTopicDetailTask(MyMessagesActivity.this, item.getTopicId());
            }
        });
        if (type == 0) {
            my_message_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            item_empty_words.setText("没有更早的消息");
            // The footer view is only created in new-message mode, so ll_more_message and
            // tv_load_more stay null in history mode.
            ll_more_message = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_message_footview, null);
            tv_load_more = (TextView) ll_more_message.findViewById(R.id.tv_load_more);
            ll_more_message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The footer is made unclickable while its request runs, to avoid duplicate
                    // loads. The failure handler in getReadedMessage restores it.
                    ll_more_message.setClickable(false);
                    tv_load_more.setText("加载中...");
                    isLoadingReaded = true;
                    // -1 asks for read messages from the start; the failure handler uses this same
                    // value to recognise a footer-triggered request.
                    getReadedMessage(-1);
                }
            });
        } else {
            my_message_listview.setMode(PullToRefreshBase.Mode.BOTH);
            my_message_listview.setAdapter(myMessagesAdapter);
            item_empty_words.setText("没有历史消息");
        }
        my_message_listview.setRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (type == 0) {
            // Only new-message mode reports all messages as read when the screen is closed.
            setAllIsRead();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Routes a refresh by mode and state. In mode 0 a pull-down always loads new messages, and a
     * pull-up loads read messages once the footer has been used, or more new messages otherwise.
     * Mode 1 always loads history.
     */
    private void getMessages(long lid) {
        if (type == 0) {
            if (!my_message_listview.isLoadMore()) {
                getNewMessages(lid);
            } else if (isLoadingReaded) {
                getReadedMessage(lid);
            } else {
                getNewMessages(lid);
            }
        } else {
            getHistoryMessage(lid);
        }
    }

    /**
     * 设置全部消息已读
     */
    private void setAllIsRead() {
        PmsgAllReadedReq req = new PmsgAllReadedReq();
        NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
        task.addVoListener(CommonResp.class, new VoProcessor<CommonResp>() {

            @Override
            public void processVo(CommonResp resp) {
                // After the server accepts the mark-all-read request, an unread-count refresh
                // event is broadcast to other subscribers.
                EventBus.getDefault().post(new GetUnReadMsgEvent());
            }
        });
        task.execute();
    }

    private void setIsRead(List<PmsgItem> list) {
        List<Long> ids = new ArrayList<Long>();
        for (PmsgItem item : list) {
            // Only the message ids are sent; the server response is ignored.
            ids.add(item.getPid());
        }
        PmsgReadedReq req = new PmsgReadedReq();
        req.setReadedPmsgIds(ids);
        NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
        task.addVoListener(CommonResp.class, new VoProcessor<CommonResp>() {

            @Override
            public void processVo(CommonResp resp) {

            }
        });
        task.execute();// 提交服务器已读
    }

    /**
     * Applies one page of results. A pull-down with isLoadingReaded false replaces the rows. The
     * first read-message page from the footer, which is not a load-more, is appended below the new
     * messages, and every pull-up page is appended.
     */
    private void handleUI(List<PmsgItem> list, long lid, int isEnd) {
        if (!my_message_listview.isLoadMore()) {
            if (!isLoadingReaded) {
                myMessagesAdapter.setData(list);
            } else {
                myMessagesAdapter.addData(list);
            }
        } else {
            myMessagesAdapter.addData(list);
        }
        if (type == 0) {
            if (!isLoadingReaded) {
                // isEnd 1 means the unread messages are exhausted. The footer is added only if
                // none exists, so a repeated refresh cannot add it twice.
                if (isEnd == 1) {
                    if (my_message_listview.getRefreshableView().getFooterViewsCount() == 0) {
                        my_message_listview.getRefreshableView().addFooterView(ll_more_message);
                        my_message_listview.setMode(PullToRefreshBase.Mode.DISABLED);
                        // The adapter is set again after adding the footer so the list picks up
                        // the footer; older ListView versions only show footers added before
                        // setAdapter.
                        my_message_listview.setAdapter(myMessagesAdapter);
                    }
                } else {
                    my_message_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            } else {
                my_message_listview.getRefreshableView().removeFooterView(ll_more_message);
                my_message_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                if (myMessagesAdapter.isEmpty()) {
                    my_message_empty.setVisibility(View.VISIBLE);
                } else {
                    my_message_empty.setVisibility(View.GONE);
                }
            }
            // Example: an empty first page leaves lastid at -1, so the next pull-up starts from
            // the beginning again instead of reusing a stale id.
            if (myMessagesAdapter.isEmpty()) {
                lastid = -1;
            } else {
                lastid = lid;
            }
        } else {
            myMessagesAdapter.notifyDataSetChanged();
            if (myMessagesAdapter.isEmpty()) {
                my_message_empty.setVisibility(View.VISIBLE);
                lastid = -1;
            } else {
                my_message_empty.setVisibility(View.GONE);
                lastid = lid;
            }
        }
        // Runs for every result so the refresh indicator always stops.
        my_message_listview.onRefreshComplete();
    }

    private void getReadedMessage(final long lid) {
        ReadedPmsgReq req = new ReadedPmsgReq();
        req.setLastId(lid);
        NetPostTask task = new NetPostTask(my_message_listview, req, NetConfig.logic_url);
        task.addVoListener(ReadedPmsgResp.class, new VoProcessor<ReadedPmsgResp>() {

            @Override
            public void processVo(ReadedPmsgResp resp) {
                handleUI(resp.getReadedMsgs(), resp.getLastId(), resp.getEnding());
            }
        });
        task.setFail(new NetFail() {

            @Override
            public void OnFail(String res) {
                // lid -1 means the footer started the request, so the footer text and clickability
                // are restored. Any other value was a pull-up, which only needs its indicator
                // stopped.
                if (lid == -1) {
                    ll_more_message.setClickable(true);
                    tv_load_more.setText("查看更早前的消息");
                } else {
                    my_message_listview.onRefreshComplete();
                }
            }
        });
        task.execute();
    }

    private void getNewMessages(long lid) {
        NewlyPmsgReq req = new NewlyPmsgReq();
        req.setLastId(lid);
        NetPostTask task = new NetPostTask(my_message_listview, req, NetConfig.logic_url);
        task.addVoListener(NewlyPmsgResp.class, new VoProcessor<NewlyPmsgResp>() {

            @Override
            public void processVo(NewlyPmsgResp resp) {
                // Cleared before handleUI so that a pull-down after read messages were shown
                // replaces the whole list instead of appending to it.
                isLoadingReaded = false;
                handleUI(resp.getNewlyMsgs(), resp.getLastId(), resp.getEnding());
            }
        });
        task.execute();
    }

    private void getHistoryMessage(final long lid) {
        HistoryPmsgReq req = new HistoryPmsgReq();
        req.setLastId(lid);
        NetPostTask task = new NetPostTask(my_message_listview, req, NetConfig.logic_url);
        task.addVoListener(HistoryPmsgResp.class, new VoProcessor<HistoryPmsgResp>() {

            @Override
            public void processVo(HistoryPmsgResp resp) {
                // History mode has no footer; further pages come only from pull-up using lastid.
                handleUI(resp.getHistoryMsgs(), resp.getLastId(), resp.getEnding());
            }
        });
        task.execute();
    }
}
