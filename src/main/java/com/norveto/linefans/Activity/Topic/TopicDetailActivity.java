/*
 * Shows one topic, with its header, comments and praise count, inside a pull-to-refresh list, and
 * sends the user's comment, praise and follow actions to the server. onCreate reads the topic id
 * and calls init, which builds the views and starts a refresh; the refresh calls getData, which
 * fetches the topic, stores it locally and sets showTopic. The first load that yields a topic sets
 * up the header, and later loads refresh the praise list and comments instead. Server replies come
 * back through onPackageReceived, which updates follow state, praise state and the adapter
 * according to the reply's class.
 */
package com.norveto.linefans.Activity.Topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TopicEvalAdapter;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.dao.entity.DbTopicevaluateItem;
import com.norveto.linefans.dao.entity.DbUserInfo;
import com.norveto.linefans.event.RefshUserInfoEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar;
import com.norveto.linefans.ui.emoticons.view.EmoticonsEditText;
import com.norveto.linefans.utils.LogUtil;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.GetTopicItemReq;
import com.lanlalin.peng.network.vo.resp.EvaluateTopicResp;
import com.lanlalin.peng.network.vo.resp.FollowResp;
import com.lanlalin.peng.network.vo.resp.TopicEvalListResp;
import com.lanlalin.peng.network.vo.resp.TopicItemResult;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.lanlalin.peng.network.vo.resp.ZanTopicEvaluateResp;
import com.lanlalin.peng.network.vo.resp.ZanUserListResp;

import de.greenrobot.event.EventBus;

public class TopicDetailActivity extends SuperTopic implements TopicEvalAdapter.onImgClick {

    /**
     * True until getData has produced a topic; while it is true, each load runs the one-time
     * header setup and skips clearing the stored topic items.
     */
    private boolean isFirstIn = true;
    /**
     * Set as soon as any server reply reaches onPackageReceived; from then on praiseBtnClick also
     * opens the share dialog.
     */
    private boolean isFirstLoding = false;
    /**
     * Puts the topic id under the "topicId" extra that onCreate reads back.
     */
    public static void lauchActivity(Activity fromActivity, long topicId) {
        Intent lauchIntent = new Intent(fromActivity, TopicDetailActivity.class);
        lauchIntent.putExtra("topicId", topicId);
        fromActivity.startActivity(lauchIntent);
    }

    /**
     * Context form of the launcher, for callers that are not an Activity.
     */
    public static void lauchActivity(Context from, long topicId) {
        Intent lauchIntent = new Intent(from, TopicDetailActivity.class);
        lauchIntent.putExtra("topicId", topicId);
        from.startActivity(lauchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        // With no "topicId" extra this is -1, and getData sends that value unchanged.
        topicId = getIntent().getLongExtra("topicId", -1);
        // init builds the views and starts the first refresh, so topicId must already be set.
        init();
    }

    /**
     * Replaces commentList with cached comment rows read through the shared DbUtils; a query error
     * is swallowed, which leaves the list empty after the clear.
     */
    public void getHistoryComment(){
        commentList.clear();
        try {
            commentList = CacheData.instance().getDbUtils()
                    .findAll(Selector.from(DbTopicevaluateItem.class).where("id", "<", 54));
        }catch (Exception e){

        }
    }

    @Override
    protected void saveRecordToBuffer(TopicevaluateItem record) {

    }

    @Override
    protected void changeList() {
    }

    @Override
    protected void getFailRecordFromDataBase() {

    }

    /**
     * Does nothing until showTopic exists; then it sends avatar clicks in comments to imgClick,
     * shows the follow button state, makes the author's avatar open that author's page, and
     * requests the comment list.
     */
    private void initData(){
        if (null != showTopic) {
            evalAdapter.setImgClickListener(this);
            resetFollowState();
            icon_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgClick(String.valueOf(showTopic.getUserId()));
                }
            });

            QueryHelper.fetchTopicEvalList(this, showTopic.getTid());
        }
    }

    /**
     * Posts the text as a comment on the shown topic; the result comes back as an
     * EvaluateTopicResp and is handled in onPackageReceived.
     */
    @Override
    protected void sendBtnClick(String content) {
        LogUtil.pd("发送消息 : " + content);
        if (null != showTopic) {
            QueryHelper.evaluateTopic(this, showTopic.getTid(), -1, content);
        }
    }

    @Override
    protected void sharedBtnClick() {

    }

    /**
     * Toggles the praise: it sends action 1 when zanState is false and 2 when it is true.
     */
    @Override
    protected void praiseBtnClick() {
        if(isFirstLoding) {
            showSharedDialog();
        }
        if (null != showTopic) {
            QueryHelper.praiseTopic(this, showTopic.getTid(), -1, !zanState ? 1 : 2,
                    1);
        }

    }

    /**
     * Bit 0x02 of the cached relation means the author is already followed, which sends 1;
     * otherwise 0 is sent. For example, relation 3 gives 3 & 2 = 2, so 1 is sent. With no cached
     * author nothing is sent.
     */
    @Override
    protected void concernBtnClick() {
        System.out.println("关注");
        DbUserInfo userinfo = CacheData.instance().userInfoCache.get(showTopic.getUserId());
        if (null != userinfo) {
            boolean isFollow = (userinfo.getRelation() & 0x02) > 0;
            QueryHelper.concernUser(this, showTopic.getUserId(), isFollow ? 1 : 0);
        }
    }

    /**
     * Without a cached author it asks the server for the author's info and disables the button.
     * The UserInfo reply caches the author and calls this again, which sets the label from bit
     * 0x02 and re-enables the button.
     */
    private void resetFollowState() {
        DbUserInfo userinfo = CacheData.instance().userInfoCache.get(showTopic.getUserId());
        if (null == userinfo) {
            QueryHelper.syncUserInfo(this, showTopic.getUserId());
            bt_imgview_concern.setEnabled(false);
        } else {
            boolean isFollow = (userinfo.getRelation() & 0x02) > 0;
            if(isFollow) {
                bt_imgview_concern.setText("取消关注");
            } else {
                bt_imgview_concern.setText("关注");
            }
            if(!bt_imgview_concern.isEnabled())
                bt_imgview_concern.setEnabled(true);
        }
    }

    /*
    * 所获取的数据封装
    * */
    @Override
    public boolean onPackageReceived(Resp rep) {
        // Set for every reply, whatever its type.
        isFirstLoding=true;
        dismissProgressDialog();
        boolean isResult = false;
        // Each branch compares the exact class, so subclasses of these reply types match no
        // branch.
        if (EvaluateTopicResp.class.equals(rep.getClass())) {
            EvaluateTopicResp rtn = (EvaluateTopicResp) rep;
            String showMsg = null;
            switch (rtn.getErrorCode()) {
                // On success the adapter receives the new comment's tid and floor together with
                // the shown topic id, then refreshes. An error code other than 0 or -1 leaves
                // showMsg null when it is passed to showToast.
                case 0:
                    showMsg = "评论成功";
                    long topicid = showTopic.getTid();
                    evalAdapter.setTid(rtn.getTid(), topicid, rtn.getFloor());
                    evalAdapter.setNotifyDataSetChanged();
                    break;
                case -1:
                    showMsg = "评论失败";
                    break;
            }
            showToast(showMsg);
            isResult = true;
        } else if (FollowResp.class.equals(rep.getClass())) {
            // A follow change alters the relation bits, so the author's info is fetched again; its
            // UserInfo reply then updates the button.
            QueryHelper.syncUserInfo(this, showTopic.getUserId());
            isResult = true;
        } else if (UserInfo.class.equals(rep.getClass())) {
            UserInfo info = (UserInfo) rep;
            // Only the shown topic's author is cached here; info about other users is ignored but
            // still reported as handled.
            if (info.getUid() == showTopic.getUserId()) {
                DbUserInfo user = DbUserInfo.from(info);
                CacheData.instance().userInfoCache.append(info.getUid(), user);
                resetFollowState();
            }
            isResult = true;
        } else if (ZanTopicEvaluateResp.class.equals(rep.getClass())) {
            ZanTopicEvaluateResp zanResult = (ZanTopicEvaluateResp) rep;
            // A praise reply for another topic is reported as handled, and nothing changes.
            if (zanResult.getTopicId() != showTopic.getTid()) {
                return true;
            }
            if (zanResult.getResultCode() == 0) {
                // Action 1 means praised, and any other value means not praised. On success
                // isResult stays false, and the method goes on to the checks below.
                boolean nowState = zanResult.getAction() == 1 ? true : false;
                zanState = nowState;
                setZanState(nowState);
                getZanList(-1, 7);
                EventBus.getDefault().post(new RefshUserInfoEvent());
            } else {
                showToast("点赞失败");
                return true;
            }
        }
        // This chain runs after the one above, and a reply matched there matches nothing here.
        if (TopicEvalListResp.class.equals(rep.getClass())) {
            LogUtil.pd("成功获取评论列表");
            TopicEvalListResp evalResp = (TopicEvalListResp) rep;
            evalResp.getEvals();
            isResult = true;
        } else if (ZanUserListResp.class.equals(rep.getClass())) {
            LogUtil.pd("获取点赞列表");
            ZanUserListResp zlist = (ZanUserListResp) rep;
            // A praiser list for another topic returns false.
            if (zlist.getTopicId() != showTopic.getTid())
                return false;
            // The praise count shown is the number of users in the list, or 0 when the list is
            // null.
            setRatioValue(zlist.getInfos() == null ? 0 : zlist.getInfos().size(), -1L);
        }
        return isResult;
    }

    @Override
    protected void handleScreenResize(Message msg) {
        // arg1 1 swaps the input bar for the menu; arg1 2 swaps back, but only if the menu is
        // open.
        if (msg.arg1 == 1) {
            hideInputBar();
            showMenu();
        } else if (msg.arg1 == 2) {
            if (isMenuOpen()) {
                hideMenu();
                showInputBar();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowBigImg=false;
    }

    /**
     * Another user's id opens that user's page; the signed-in user's own id opens MainActivity
     * with argument 3.
     */
    @Override
    public void imgClick(String uid) {
        // uid is parsed with Integer.valueOf, so a uid that is not a decimal int throws
        // NumberFormatException.
        if (Integer.valueOf(uid) != CacheData.instance().getUserInfo().getUid()) {
            UserOtherActivity.lauchActivity(TopicDetailActivity.this, Integer.valueOf(uid));
        } else {
            MainActivity.lauchActivity(TopicDetailActivity.this, 3);
        }
    }

    /**
     * Requests the topic by topicId and handles the reply on the UI thread. With error code 0 the
     * item is converted, prepared with beforeSave, stored and shown. On every load after the
     * first, the stored topic items are cleared before this.
     */
    protected void getData(){
        final GetTopicItemReq req = new GetTopicItemReq();
        req.setTid(topicId);
        NetPostTask task = new NetPostTask(refreshView, req, NetConfig.logic_url);
        task.addVoListener(TopicItemResult.class, new VoProcessor<TopicItemResult>() {
            @Override
            public void processVo(final TopicItemResult resp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                        if(!isFirstIn)
                            DbManager.clearAllDbTopicItem();
                        if (resp.getErrorCode() == 0) {
                            DbTopicItem toAddItem = DbTopicItem.from(resp.getItem());
                            if (toAddItem == null) {
                                // Returns before the header is made visible, though the refresh
                                // indicator has already stopped.
                                return;
                            }
                            toAddItem.beforeSave();
                            DbManager.persistTopic(toAddItem);
                            showTopic = toAddItem;
                        }
                        // isFirstIn stays set until a topic has loaded, so initData runs again
                        // once showTopic exists.
                        if(isFirstIn){
                            isFirstIn = showTopic == null;
                            initHeadView();
                            initData();
                            initListener();
                        }else {
                            // Later loads fetch the praiser list again and reload comments with
                            // -1, not with the adapter's fromId that a pull-up uses.
                            getZanList(-1,7);
                            getCommentData(-1);
                        }
                        headView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        task.execute();
    }

    @Override
    public void init(){
        // The header views come from the inflated headView, which becomes the list header; the
        // other views come from the activity's layout.
        refreshView = (PullToRefreshListView) findViewById(R.id.topic_detail_xl_userpic);
        headView = (LinearLayout)getLayoutInflater().inflate(R.layout.headview_topicdetail, null);
        icon_user = (ImageView) headView.findViewById(R.id.icon_user);
        userNick = (TextView) headView.findViewById(R.id.userNick);
        address = (TextView) headView.findViewById(R.id.address);
        bt_imgview_concern = (Button) headView.findViewById(R.id.bt_imgview_concern);

        menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
        chat_input_layout = (RelativeLayout) findViewById(R.id.chat_input_layout);
        et_chat = (EmoticonsEditText) findViewById(R.id.et_chat);
        // Comment text is capped at 140 characters.
        et_chat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        ly_input_bar = (LinearLayout) findViewById(R.id.ly_input_bar);
        kv_bar = (EmoticonsKeyBoardBar) findViewById(R.id.kv_bar);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        KeyboardLayout = (LinearLayout) findViewById(R.id.KeyboardLayout);

        // Pulling down reloads the topic through getData; pulling up loads more comments, starting
        // from the adapter's getFromId.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCommentData(evalAdapter.getFromId());
            }
        });
        ListView refreshableView = refreshView.getRefreshableView();
        refreshView.getRefreshableView().addHeaderView(headView);
        evalAdapter = new TopicEvalAdapter(TopicDetailActivity.this);
        evalAdapter.addEmptyItem("IS_ADD_EMPTY_MSG");
        refreshableView.setAdapter(evalAdapter);
        // Starts the pull-down refresh immediately, which calls getData for the first load.
        refreshView.setRefreshing();
    }
}
