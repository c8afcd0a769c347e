package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TopicEvalAdapter;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.CommentPageReq;
import com.lanlalin.peng.network.vo.resp.TopicEvalPageResp;

/**
 * Shows the paged comment list for one channel, whose id, type and title arrive in extras set by
 * launchActivity. Pulling down reloads from fromId -1, and pulling up loads the next page after
 * mfid. Each NetPostTask response either replaces or extends the adapter, updates mfid and toggles
 * the no-data tip. The comment bar and the sending logic come from CommentBaseActivity.
 */
public class CommentListActivity extends CommentBaseActivity {

    private PullToRefreshListView lv_comment;

    private int mfid;

    /**
     * The "channel_id" and "channel_type" extras are read by CommentBaseActivity.onCreate, and
     * "channel_title" is read here.
     */
    public static void launchActivity(Context context, int id, int type, String title) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("channel_id", id);
        intent.putExtra("channel_type", type);
        intent.putExtra("channel_title", title);
        context.startActivity(intent);
    }

    @Override
    public void setInputEditTextHint(String hint) {
        et_chat.setHint(hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("channel_title");
        setTopTitle(title);
        // initBaseView must run before the list layout is inflated, because content_contain is
        // only found inside it.
        initBaseView();
        LayoutInflater.from(this).inflate(R.layout.activity_comment_list, content_contain);
        // This replaces the adapter made in initBaseView. The base listeners read the field, so
        // sent comments go to this list's adapter.
        topicEvalAdapter = new TopicEvalAdapter(this);
        lv_comment = (PullToRefreshListView) findViewById(R.id.lv_comment);
        // BOTH allows both refresh directions: pull-down for a reload and pull-up for the next
        // page.
        lv_comment.setMode(PullToRefreshBase.Mode.BOTH);
        lv_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getComment(-1);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // mfid comes from the last response. Until one arrives it is 0.
                getComment(mfid);
            }
        });

        // The list is put into the refreshing state before the adapter is attached.
        lv_comment.setRefreshing();
        lv_comment.setAdapter(topicEvalAdapter);

    }

    private void getComment(int fid) {
        CommentPageReq req = new CommentPageReq();
        req.setFromId(fid);
        req.setOid(id);
        // The request type is the channel type plus 4. The page size is fixed at 10.
        req.setType(type + 4);
        req.setPageSize(10);
        NetPostTask task = new NetPostTask(
                req, NetConfig.logic_url);
        task.addVoListener(TopicEvalPageResp.class,
                new VoProcessor<TopicEvalPageResp>() {

                    @Override
                    public void processVo(TopicEvalPageResp resp) {
                        // A pull-down reload replaces the rows, while a pull-up appends them.
                        if (!lv_comment.isLoadMore()) {
                            topicEvalAdapter.resetDataSource(resp.getEvals());
                        } else {
                            topicEvalAdapter.addData(resp.getEvals());
                        }
                        // The adapter's fromId is narrowed from its return type to int and becomes
                        // the cursor for the next pull-up.
                        mfid = (int) topicEvalAdapter.getFromId();
                        lv_comment.onRefreshComplete();
                        // The empty check happens after the merge, so an empty page that is
                        // appended to existing rows keeps the tip hidden.
                        if (topicEvalAdapter.isEmpty()) {
                            showNoDataTips("暂时还没有评论，你来评论一个吧");
                        } else {
                            hideNoDataTips();
                        }
                    }
                });
        task.execute();
    }

}
