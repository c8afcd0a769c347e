/*
 * Shows one topic in detail and lets the viewer react to it. It fills a header view with the
 * topic's text, tags, author, location, images or video, and its like and comment state, then
 * loads the first page of likers and comments from the server. Subclasses must bind the views it
 * reads (headView, kv_bar, et_chat, userNick, address, icon_user, bt_imgview_concern, refreshView
 * and others) and set showTopic before calling initHeadView and initListener; they also implement
 * the abstract hooks for liking, following, sending and resizing. Text sent from the emoticon bar
 * goes to the comment adapter as a topic comment or a reply, depending on the mode that
 * showKeyboardDelayed last set. Like and comment totals are kept in zanCount and cmdCnt, and
 * changes are announced with an "Event" broadcast.
 */
package com.norveto.linefans.Activity.Topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.Tag.TagImgGridActivity;
import com.norveto.linefans.Activity.ZanListActivity;
import com.norveto.linefans.Activity.chat.ChatActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TopicEvalAdapter;
import com.norveto.linefans.adapter.TopicZanAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.dao.entity.DbTopicevaluateItem;
import com.norveto.linefans.dao.entity.DbVideoItem;
import com.norveto.linefans.event.DeletPeng;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetHelper;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar.KeyBoardBarViewListener;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;
import com.norveto.linefans.ui.emoticons.view.EmoticonsEditText;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.CircleImageView;
import com.norveto.linefans.view.FlowLayout;
import com.norveto.linefans.view.MyPopupWindow;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.DelTopicReq;
import com.lanlalin.peng.network.vo.req.TopicEvalPageReq;
import com.lanlalin.peng.network.vo.req.ZanUserPageReq;
import com.lanlalin.peng.network.vo.resp.TopicEvalPageResp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.lanlalin.peng.network.vo.resp.ZanUserInfo;
import com.lanlalin.peng.network.vo.resp.ZanUserPageResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract base for the topic detail screens; it is its own click listener, so the title bar, the
 * follow button and the popup menu items all land in onClick.
 */
public abstract class SuperTopic extends ActivitySupport implements OnClickListener {

    protected ImageView title_back;
    public static String REF_CONTENT = "";
    public static final String IS_ADD_EMPTY_MSG = "IS_ADD_EMPTY_MSG";
    protected EmoticonsKeyBoardBar kv_bar;
    protected EmoticonsEditText et_chat;
    public static final int EDITTEXT_MAX_NUM = 140;
    protected LinearLayout KeyboardLayout, menu_layout;
    protected View fragment_ly;
    private MyPopupWindow menuWindow;
    protected LinearLayout topic_detile_zan_layout, topic_detile_comment_layout, topic_detile_share_layout, icon_layout,
            topic_detile_zan_follow_share_layout;
    /**
     * Static, so one list is shared by every instance of every subclass and outlives any single
     * activity.
     */
    protected static List<TopicItem> dataSource = new ArrayList<TopicItem>();
    /**
     * The topic being displayed. initHeadView reads almost every field of it, and setRatioValue
     * and setCmdCnt write the comment total back into it.
     */
    public DbTopicItem showTopic;
    protected Button bt_imgview_concern;
    protected ImageView icon_user, title_right_img;
    protected long topicId;
    protected RelativeLayout chat_input_layout;

    protected LinearLayout ly_input_bar;

    protected static final int TIME_ANIMATION = 700;
    protected static final int KEYBOARD_HIDE = 1;
    protected static final int KEYBOARD_SHOW = 2;
    /**
     * Holds KEYBOARD_HIDE or KEYBOARD_SHOW. It is only a record kept by setKeyboardStateHide/Show
     * and does not itself open or close the soft keyboard.
     */
    protected int keyboardState = KEYBOARD_HIDE;

    protected boolean mShowKeyboard = false;
    protected LinearLayout ly_parent_content_view, ly_content_view, headView = null;

    protected ImageView detailImage;
    protected TextView address, userNick;
    protected FlowLayout tv_tag_topic;
    protected TextView tv_content_topic;

    protected boolean isShowBigImg = false;

    protected RadioGroup radioGroup;

    protected RadioButton radio_topic_comment;

    protected ImageView topic_detile_zan;
    protected TextView zan_icon_Count;
    protected PullToRefreshListView refreshView;

    protected TopicImageAdapter topicViewpager;
    /**
     * Comment total shown on radio_topic_comment. initHeadView seeds it from showTopic, and
     * setCmdCnt changes it by one per call.
     */
    protected long cmdCnt;
    /**
     * Scaled touch slop in pixels for this device, filled in by initListener.
     */
    protected float viewSlop;
    protected List<DbTopicevaluateItem> commentList = new LinkedList<>();

    /**
     * True when the topic's author id equals the cached user's id. It is passed to MyPopupWindow
     * so the menu knows whether the viewer owns the topic.
     */
    private boolean isMyPeng = false;

    private VideoView videoView;
    private ProgressBar progressBar;
    private ImageView playicon;
    private Uri uri;
    /**
     * Becomes true on the first tap on the video poster; the completion listener restores the
     * poster only after that.
     */
    private boolean isFirstIn = false;
    private boolean isFirstInitComment = true;
    protected boolean isToolsHide = false;
    protected int consumeEvent = -2;

    /**
     * COMMENT_PENG and REPLY are the two values commentOrReply can take once the keyboard has been
     * opened.
     */
    public static final int COMMENT_PENG = 1;
    public static final int REPLY = 2;

    protected boolean isSkipInfo = false;
    protected TopicEvalAdapter evalAdapter = null;
    protected TopicZanAdapter zanAdapter = null;

    protected boolean zanState = false;
    protected boolean isPraise = false;

    /**
     * Local like total. initHeadView seeds it and each tap on the like button moves it by one;
     * initFollowIcon updates the label from the server but not this field.
     */
    private long zanCount;

    /**
     * Starts at 0 and is set only inside showKeyboardDelayed. Neither branch in OnSendBtnClick
     * matches 0.
     */
    private int commentOrReply = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_home);
    }

    @Override
    public void initListener() {
        title_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        bt_imgview_concern.setOnClickListener(this);
        // Read here rather than in onCreate because subclasses bind the views first and then call
        // initListener.
        viewSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        kv_bar.setOnKeyBoardBarViewListener(new KeyBoardBarViewListener() {

            @Override
            public void OnSendBtnClick(String msg) {
                // The text is escaped once, and the same escaped string goes both to the list and
                // to sendBtnClick.
                String initMsg = CommonUtil.escapeNode(msg);
                // A topic comment is shown locally and then handed to sendBtnClick. A reply is
                // only added to the adapter here; nothing in this branch sends it.
                if (commentOrReply == COMMENT_PENG) {
                    evalAdapter.addOneData(initMsg, COMMENT_PENG);
                    sendBtnClick(initMsg);
                } else if (commentOrReply == REPLY) {
                    evalAdapter.addOneData(initMsg, REPLY);
                }
                // Runs for every send, whatever the mode, so the visible comment count rises by
                // one each time.
                SuperTopic.this.setCmdCnt(true);
                hideInputBar();

            }

            @Override
            public void OnKeyBoardStateChange(int state, int height) {

                if (height == 0 && state == 104) {
                    hideInputBar();
                }

            }

        });

    }

    /**
     * Changes only the icon. The caller keeps zanState and the count in step.
     */
    protected void setZanState(boolean zan) {

        topic_detile_zan.setImageDrawable(zan ? getResources().getDrawable(R.drawable.icon_zan_yellow)
                : getResources().getDrawable(R.drawable.icon_zan_default));
    }

    /**
     * A negative count means "leave this label as it is". For example, (5, 12) sets the like label
     * to "5" and the comment tab to the comment string followed by two spaces and "12", and stores
     * 12 into showTopic. The zanCount and cmdCnt fields are not touched here.
     */
    protected void setRatioValue(long zanCnt, long evalCnt) {
        if (evalCnt >= 0) {
            String commentTag = String.format("%s  %d", getString(R.string.topic_comment), evalCnt);
            radio_topic_comment.setText(commentTag);
            showTopic.setCmdCnt(evalCnt);
        }

        if (zanCnt >= 0) {
            zan_icon_Count.setText(zanCnt + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_imgview_concern:

                concernBtnClick();
                break;
            case R.id.iv_msg_chat:

                // Menu items close the popup before acting so it does not stay over the next
                // screen.
                if (menuWindow != null && menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }
                // ChatActivity gets only a nickname and avatar, plus the author's numeric id as a
                // string.
                UserInfo info = new UserInfo();
                info.setNickname(showTopic.getUserNick());
                info.setAvatar(showTopic.getAvatar());
                ChatActivity.lauchActivity(this, showTopic.getUserId() + "", info);
                break;
            case R.id.iv_jubao:

                if (menuWindow != null && menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }
                // Reporting only shows a toast; no request is made in this branch.
                showToast("已经举报");

                break;
            case R.id.iv_msg_delete:

                if (menuWindow != null && menuWindow.isShowing()) {
                    menuWindow.dismiss();
                }

                // The delete request is handed to the dispatcher. The toast, the broadcast, the
                // EventBus post and finish() all follow at once, without waiting for the server's
                // answer.
                DelTopicReq req = new DelTopicReq();
                req.setTopicId(showTopic.getTid());
                NetHelper.sendVoAndHandleInDispatcher(req, this);

                showToast("删除成功");

                postEvent();

                // The posted event object is the DeletPeng Class object itself, not an instance of
                // it.
                EventBus.getDefault().post(
                        DeletPeng.class);

                finish();

                break;
            case R.id.title_right_img:

                // A new popup is built on each tap with this activity as its listener, so the
                // chat, report and delete items come back into this same switch. It is anchored
                // bottom-centre on kv_bar. The case then falls through into default, which only
                // breaks.
                menuWindow = new MyPopupWindow(SuperTopic.this, this, isMyPeng);
                menuWindow.showAtLocation((View) findViewById(R.id.kv_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            default:
                break;
        }
    }

    /**
     * Called before zanState is flipped, so an implementation still sees the state from before the
     * tap.
     */
    protected abstract void praiseBtnClick();

    protected abstract void concernBtnClick();

    /**
     * Receives the escaped text, and only for topic comments (commentOrReply == COMMENT_PENG).
     */
    protected abstract void sendBtnClick(String comment);

    protected abstract void sharedBtnClick();

    protected abstract void saveRecordToBuffer(TopicevaluateItem eitem);

    protected abstract void getFailRecordFromDataBase();

    /**
     * Called from onMessageReceived when msg.what is 1, the same value as
     * HandleMsgCode.MSG_RESIZE.
     */
    protected abstract void handleScreenResize(Message msg);

    /**
     * Only records the hidden state; hiding the input bar is left to hideInputBar.
     */
    protected void hideKeyboard() {//键盘收起

        setKeyboardStateHide();

    }

    public void setInputEditTextHint(String hint) {
        et_chat.setHint(hint);
    }

    /**
     * The Handler attaches to the looper of the calling thread, so call this from the UI thread.
     * After the delay it sets the send mode, shows and unlocks the input bar, opens the soft
     * keyboard and records the shown state; the comment button uses a 300 ms delay.
     */
    public void showKeyboardDelayed(int delayMillis, final int what) {
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                commentOrReply = what;
                ly_input_bar.setVisibility(View.VISIBLE);
                kv_bar.setEditableState(true);
                Utils.openSoftKeyboard(et_chat);
                setKeyboardStateShow();


            }
        }, delayMillis);
    }

    /**
     * Goes by laid-out height, not by visibility, so a menu that has not been laid out yet reports
     * closed.
     */
    protected boolean isMenuOpen() {
        return menu_layout.getHeight() > 0;
    }

    /**
     * The null checks let these helpers run before or without a subclass binding the view.
     */
    protected void hideMenu() {
        if (menu_layout != null) {
            menu_layout.setVisibility(View.GONE);
        }
    }

    protected void showMenu() {
        if (menu_layout != null) {
            menu_layout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideInputBar() {
        if (ly_input_bar != null) {
            ly_input_bar.setVisibility(View.GONE);
        }
    }

    protected void showInputBar() {
        if (ly_input_bar != null) {
            ly_input_bar.setVisibility(View.VISIBLE);
        }
    }

    protected void setKeyboardStateHide() {
        this.keyboardState = KEYBOARD_HIDE;
    }

    protected void setKeyboardStateShow() {
        this.keyboardState = KEYBOARD_SHOW;
    }

    /**
     * Message codes for the activity's handler; MSG_RESIZE matches case 1 in onMessageReceived.
     */
    protected class HandleMsgCode {
        public static final int MSG_RESIZE = 1;
        public static final int MSG_SHOW_LIST_BOTTOM = 2;
    }

    /**
     * Adds one for true and subtracts one for false, with no floor at zero. For example, cmdCnt 3
     * with true becomes 4, and the tab shows the comment string followed by "4". Unlike
     * setRatioValue, it checks showTopic for null before writing the total into it.
     */
    public void setCmdCnt(boolean addOrLess) {

        if (addOrLess) {
            cmdCnt++;
        } else {
            cmdCnt--;
        }
        String commentTag = String.format("%s  %d", getString(R.string.topic_comment), cmdCnt);
        radio_topic_comment.setText(commentTag);
        if (showTopic != null) {
            showTopic.setCmdCnt(cmdCnt);
        }
    }

    /**
     * This method binds the header views and wires their listeners, then fills them from
     * showTopic. If showTopic is null it shows a toast and returns at that point, so no data is
     * filled and neither likers nor comments are fetched.
     */
    public void initHeadView() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.browse_topic);
        topic_detile_zan_layout = (LinearLayout) headView.findViewById(R.id.topic_detile_zan_layout);
        topic_detile_comment_layout = (LinearLayout) headView.findViewById(R.id.topic_detile_comment_layout);
        topic_detile_share_layout = (LinearLayout) headView.findViewById(R.id.topic_detile_share_layout);
        topic_detile_zan = (ImageView) headView.findViewById(R.id.topic_detile_zan);

        // A tap runs the subclass hook, flips zanState, updates the icon, broadcasts, then moves
        // the local count. For example, 4 likes while not liked becomes 5 on the first tap and 4
        // again on the second.
        topic_detile_zan_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                praiseBtnClick();

                zanState = !zanState;

                setZanState(zanState);
                postEvent();

                if (zanState) {
                    zanCount += 1;
                    zan_icon_Count.setText(zanCount + "");
                } else {
                    zanCount -= 1;
                    zan_icon_Count.setText(zanCount + "");
                }

            }
        });

        topic_detile_comment_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the keyboard in topic-comment mode after 300 ms and clears any reply hint
                // left from before.
                showKeyboardDelayed(300, COMMENT_PENG);
                setInputEditTextHint("");

            }
        });

        topic_detile_share_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the disk-cached file of the main image in the url field, which is
                // assigned further down in this method. The share page address carries the topic's
                // ptid.
                String imagePath = ImageLoader.getInstance().getDiskCache().get(url).getAbsolutePath();

                String share_url = "http://page.topicshare.example/share/share.html?tid=" + showTopic.getPtid();

                CommonUtil.shareUrl(SuperTopic.this,
                        share_url,
                        showTopic.getContent(),
                        imagePath);
            }

        });

        // The emoticon bar needs its builder before the user can open it.
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toolBtnView = inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        // A click on this inflated view deletes through kv_bar.del().
        toolBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                kv_bar.del();
            }
        });

        radioGroup = (RadioGroup) headView.findViewById(R.id.radioGroup);
        radio_topic_comment = (RadioButton) headView.findViewById(R.id.radio_topic_comment);
        zan_icon_Count = (TextView) headView.findViewById(R.id.topic_detile_follow_count);
        ly_parent_content_view = (LinearLayout) headView.findViewById(R.id.ly_parent_content_view);
        ly_content_view = (LinearLayout) headView.findViewById(R.id.ly_content_view);
        fragment_ly = headView.findViewById(R.id.fragment_ly);
        this.tv_content_topic = (TextView) headView.findViewById(R.id.tv_content_topic);
        this.tv_tag_topic = (FlowLayout) headView.findViewById(R.id.tv_tag_topic_layout);
        detailImage = (ImageView) headView.findViewById(R.id.img_viewpager);
        icon_layout = (LinearLayout) headView.findViewById(R.id.topic_detile_follow_icon_layout);

        topic_detile_zan_follow_share_layout = (LinearLayout) headView
                .findViewById(R.id.topic_detile_zan_follow_share_layout);

        // 设置textview的值
        if (showTopic == null) {
            showToast("本条PENG分享已不存在!");
            return;
        }
        topic_detile_zan_follow_share_layout.setVisibility(View.VISIBLE);
        // The counters are seeded from the topic before any tap, so the like toggle and setCmdCnt
        // start from the stored totals.
        zanCount = showTopic.getZanCnt();
        cmdCnt = showTopic.getCmdCnt();
        setRatioValue(showTopic.getZanCnt(), showTopic.getCmdCnt());
        tv_content_topic.setText(showTopic.getContent());
        if (showTopic.getDb_taglibInfo() != null) {
            // Each tag becomes a small grey "#title" TextView inserted at position i in the flow
            // layout.
            for (int i = 0; i < showTopic.getDb_taglibInfo().size(); i++) {
                final DbTaglibInfo tag = showTopic.getDb_taglibInfo().get(i);
                TextView tag_text = new TextView(this);
                tag_text.setText("#" + tag.getTitle() + "  ");
                tag_text.setTextColor(getResources().getColor(R.color.m_999999));
                tag_text.setTextSize(10);
                tag_text.setOnClickListener(new OnClickListener() {
                    @Override public void onClick(View arg0) {

                        DbUtils dbUtils = CacheData.instance().getDbUtils();
                        try {
                            // The tag is looked up again in the local database by its title to get
                            // its id; a DbException is only printed.
                            DbTaglibInfo tagInfo = dbUtils.findFirst(Selector.from(DbTaglibInfo.class).where("title", "=", tag.getTitle()));
                            Bundle b = new Bundle();
                            // The tag id is narrowed to int for the extra read by
                            // TagImgGridActivity.
                            b.putInt("tagId", (int) tagInfo.getTid());
                            b.putString("tagTitle", tag.getTitle());
                            openActivity(TagImgGridActivity.class, b);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                    }
                });
                tv_tag_topic.addView(tag_text, i);
            }
        }
        userNick.setText(showTopic.getUserNick() != null ? showTopic.getUserNick() : "");
        // City and district are joined with one space. City "A" with district "B" gives "A B"; a
        // district alone gives " B", with a leading space.
        StringBuilder addressString = new StringBuilder();
        if (showTopic.getCity() != null) {
            addressString.append(showTopic.getCity());
        }
        if (showTopic.getDistrict() != null) {
            addressString.append(" " + showTopic.getDistrict());
        }
        address.setText(addressString.toString());

        // When the viewer wrote the topic, the follow button is hidden and the owner flag is set
        // for the menu.
        int currentUid = showTopic.getUserId();
        UserInfo userInfo = CacheData.instance().getUserInfo();
        if (userInfo != null) {
            int uId = userInfo.getUid();
            if (currentUid == uId) {
                bt_imgview_concern.setVisibility(View.GONE);
                isMyPeng = true;
            }
        }

        // The image fills the screen width minus Utils.dip2px(11) on each side. If that helper
        // returned 33, a sw of 1080 would give 1080 - 66 = 1014.
        int imagePading = Utils.dip2px(this, 11);
        int width = CacheData.instance().sw - imagePading * 2;
        String imageURL = "";

        // Only the first image is used for the main picture; it also sizes and names the video
        // when the topic is a video.
        if (showTopic.getDb_imageList() != null && !showTopic.getDb_imageList().isEmpty()) {
            imageURL = showTopic.getDb_imageList().get(0).getImg();
        }

        Utils.setLayoutParams(detailImage, width, imageURL);
        // The url field keeps the full address of the first image for the share button and the
        // video poster.
        url = PengResUtil.getPicUrlBySimName(imageURL);

        ImageLoader.getInstance().displayImage(url, detailImage);

        detailImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // isShowBigImg stops a second tap from opening the viewer twice; this class does
                // not clear it.
                if (!isShowBigImg) {
                    isShowBigImg = true;
                    // The SDK level is parsed from Build.VERSION.SDK. The transition casts context
                    // to TopicDetailActivity, so it assumes the screen is that activity.
                    int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TopicItem", showTopic);
                    bundle.putInt("currentItem", 0);
                    intent.setClass(context, SuperTopicBigImageActivity.class);
                    intent.putExtras(bundle);
                    Log.i("tag", "TopicItem----->" + showTopic);

                    context.startActivity(intent);

                    if (version > 5) {

                        ((TopicDetailActivity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                }
            }
        });

        // The counter always starts at the first image; with 3 images it reads "1/3".
        if (showTopic.getDb_imageList() != null) {
            TextView img_num = (TextView) headView.findViewById(R.id.img_num);
            if (showTopic.getDb_imageList().isEmpty() || showTopic.getDb_imageList() == null) {
                img_num.setVisibility(View.GONE);
            } else {
                img_num.setVisibility(View.VISIBLE);
                img_num.setText("1/" + showTopic.getDb_imageList().size());
            }
            if (showTopic.getDb_imageList() != null) {
                final List<DbTopicImageRp> DbTopicImageRps = showTopic.getDb_imageList();
                final LinearLayout thumbnails_layout = (LinearLayout) headView.findViewById(R.id.thumbnails_layout);
                thumbnails_layout.setVisibility(View.VISIBLE);
                // Images 2 to N go into the existing child ImageViews of thumbnails_layout, so the
                // layout must hold at least N-1 of them. Each side is (sw - 2*m1 - 9*m2) / 8 in
                // integer division; with m1 = 33, m2 = 15 and sw = 1080 that is (1080 - 66 - 135)
                // / 8 = 109.
                if (DbTopicImageRps.size() >= 2) {
                    int margin1 = Utils.dip2px(context, 11);
                    int margin2 = Utils.dip2px(context, 5);
                    int width2 = (CacheData.instance().sw - margin1 * 2 - margin2 * 9) / 8;
                    ImageView thumbnail;
                    // With 9 images all 8 thumbnail slots are used, and the row is centred.
                    if (DbTopicImageRps.size() == 9) {
                        thumbnails_layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    }
                    for (int i = 0; i < DbTopicImageRps.size() - 1; i++) {
                        thumbnail = (ImageView) thumbnails_layout.getChildAt(i);
                        thumbnail.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params2 = thumbnail.getLayoutParams();
                        params2.height = width2;
                        params2.width = width2;
                        thumbnail.setLayoutParams(params2);
                        // Child i shows image i + 1, since image 0 is already the main picture;
                        // the final copy gives each listener its own page index.
                        final int currentitem = i + 1;
                        String url = PengResUtil.getPicUrlBySimName(DbTopicImageRps.get(currentitem).getImg());
                        ImageLoader.getInstance().displayImage(url, thumbnail);
                        thumbnail.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (!isShowBigImg) {
                                    isShowBigImg = true;
                                    int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("TopicItem", showTopic);
                                    bundle.putInt("currentItem", currentitem);
                                    intent.setClass(context, SuperTopicBigImageActivity.class);
                                    intent.putExtras(bundle);
                                    Log.i("tag", "TopicItem----->" + showTopic);

                                    context.startActivity(intent);

                                    if (version > 5) {

                                        ((TopicDetailActivity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // A single image leaves nothing for the strip, so it is hidden.
                    thumbnails_layout.setVisibility(View.GONE);
                }
            }
        }

        userNick.setText(showTopic.getUserNick());
        // The avatar goes through ImageLoaderOperate rather than the shared ImageLoader used for
        // the topic images.
        ImageLoaderOperate.getInstance(context).loaderImage(PengResUtil.getPicUrlBySimName(showTopic.getAvatar()), icon_user);

        // Empty text and a missing or empty tag list hide their views so they leave no blank
        // space.
        if (Utils.isEmptyOrNullStr(showTopic.getContent())) {
            tv_content_topic.setVisibility(View.GONE);
        }
        if (showTopic.getDb_taglibInfo() == null || showTopic.getDb_taglibInfo().size() == 0) {
            tv_tag_topic.setVisibility(View.GONE);
        }

        // The like icon starts from the topic's stored state; later taps flip this field locally.
        zanState = showTopic.isZan();

        setZanState(zanState);
        int pengType = showTopic.getType();

        // Type 1 swaps the image area for the video player, which reuses the first image name for
        // its size and poster.
        if (pengType == 1) {
            initVideoView(imageURL);
        }

        RelativeLayout go_to_zan_list = (RelativeLayout) headView.findViewById(R.id.go_to_zan_list);

        go_to_zan_list.setVisibility(View.VISIBLE);

        go_to_zan_list.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {

                Intent intent = new Intent(SuperTopic.this, ZanListActivity.class);
                // The likers screen gets the topicId field, which subclasses set, not showTopic's
                // tid.
                intent.putExtra("topicId", topicId);
                startActivity(intent);

            }
        });

        // The first page of 7 likers and the first page of comments are both requested with fromId
        // -1.
        getZanList(-1, 7);

        getCommentData(-1);

    }

    /**
     * Casts every child to CircleImageView, so icon_layout must contain only those.
     */
    private void goneFollowIcon() {

        int chindCount = icon_layout.getChildCount();
        for (int j = 0; j < chindCount; j++) {

            CircleImageView icon = (CircleImageView) icon_layout.getChildAt(j);
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * All slots are hidden first, then as many are shown as there are likers and slots. With 10
     * likers and 7 slots, the first 7 avatars appear. The like label takes the server's total.
     */
    protected void initFollowIcon(ZanUserPageResp zlist) {
        for (int i = 0; i < icon_layout.getChildCount(); i++) {
            icon_layout.getChildAt(i).setVisibility(View.GONE);
        }
        List<ZanUserInfo> userInfos = zlist.getInfos();
        if (userInfos != null) {
            zan_icon_Count.setText(zlist.getZanCnt() + "");
            for (int i = 0; i < userInfos.size() && i <= icon_layout.getChildCount() - 1; i++) {

                CircleImageView icon = (CircleImageView) icon_layout.getChildAt(i);
                if (icon != null) {
                    icon.setVisibility(View.VISIBLE);

                    ZanUserInfo item = userInfos.get(i);

                    ImageLoaderOperate.getInstance(context).loaderUserImage(PengResUtil.getPicUrlBySimName(item.getAvatar()), icon);
                }
            }
        }
    }

    private String url;

    /**
     * Hides the still image and shows the video frame. The frame is resized only when
     * PengResUtil.getHeigh returns a positive height; otherwise the layout's own size stays.
     */
    @SuppressLint("NewApi") private void initVideoView(String name) {
        int imagePading = Utils.dip2px(this, 11);
        int width = CacheData.instance().sw - imagePading * 2;
        LinearLayout imageviewLayout = (LinearLayout) headView.findViewById(R.id.imageview_layout);
        imageviewLayout.setVisibility(View.GONE);
        FrameLayout videoViewLayout = (FrameLayout) headView.findViewById(R.id.videoview_layout);
        videoViewLayout.setVisibility(View.VISIBLE);
        int height = PengResUtil.getHeigh(width, name);
        if (height > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoViewLayout.getLayoutParams();
            params.width = width;
            params.height = height;
            videoViewLayout.setLayoutParams(params);
        }
        // The server file name comes from the local video table, looked up by topic id. With no
        // row, the frame stays visible but no player, poster or listeners are set up.
        List<DbVideoItem> dbVideoItems = DbManager.loadVideoItemByTid(showTopic.getTid());
        if (!dbVideoItems.isEmpty()) {
            DbVideoItem dbVideoItem = dbVideoItems.get(0);
            videoView = (VideoView) headView.findViewById(R.id.topic_home_videoview);
            final ImageView image = (ImageView) headView.findViewById(R.id.topic_home_videoview_image);
            Utils.setLayoutParams(image, width, name);
            progressBar = (ProgressBar) headView.findViewById(R.id.topic_home_videoview_progressbar);
            playicon = (ImageView) headView.findViewById(R.id.topic_home_playicon);
            // The playable address is the video base URL, a slash and the stored server file name.
            String videoURL = NetConfig.video_access_url + "/" + dbVideoItem.getSrvFile();
            uri = Uri.parse(videoURL);
            if (!TextUtils.isEmpty(uri.toString())) {
                videoView.setVideoURI(uri);
                videoView.requestFocus();
                videoView.setBackgroundColor(getResources().getColor(R.color.m_f7f7ed));
                // The poster shows the first image from the url field until playback is prepared.
                ImageLoader.getInstance().displayImage(url, image);
                // Playback end brings the poster and play icon back, but only after the user has
                // started a video through the poster.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mp) {
                        if (isFirstIn) {
                            image.setVisibility(View.VISIBLE);
                            playicon.setVisibility(View.VISIBLE);
                            videoView.setVisibility(View.GONE);
                            videoView.setBackgroundColor(getResources().getColor(R.color.m_f7f7ed));
                        }
                    }
                });
                // On Wi-Fi a tap plays at once unless the video is already playing; on any other
                // network the user is asked first.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isFirstIn = true;
                        if (isWifi(SuperTopic.this)) {
                            if (!videoView.isPlaying()) {
                                playVideo();
                            }
                        } else {
                            dialog();
                        }
                    }
                });
                // ACTION_DOWN toggles pause and resume. Returning false leaves the event to the
                // VideoView's own handling.
                videoView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() != MotionEvent.ACTION_DOWN) {
                            return false;
                        }
                        if (videoView.isPlaying()) {
                            videoView.pause();
                        } else {
                            videoView.start();
                        }
                        return false;
                    }
                });
                // Once the player is ready, the poster and spinner are hidden and the background
                // is cleared to transparent so the video shows through.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        image.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        videoView.setBackgroundColor(0);
                    }
                });
            }
        }
    }

    private boolean isContinuePlay = false;

    /**
     * The URI is set again before start(), so each call begins the video from the start. The
     * poster is hidden later, by the prepared listener.
     */
    private void playVideo() {
        videoView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        playicon.setVisibility(View.GONE);
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * Only the active network counts. No active network, or mobile data, gives false and leads to
     * the confirm dialog.
     */
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Button index 1 plays the video and index 0 does nothing. Any exception while building or
     * showing the dialog is caught and dropped.
     */
    protected void dialog() {
        try {
            new AlertView("提示", "当前处于非wifi网络环境，继续使用可能产生流量", null, null,
                    new String[] { "以后再看", "继续播放" },
                    SuperTopic.this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            playVideo();
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        } catch (Exception e) {

        }
    }

    /**
     * Requests one page of likers for topicId, starting after fromId (-1 for the first page). The
     * listener may be called off the UI thread, so the icon updates are posted to it. The icons
     * are cleared before each refill, so a null response leaves them all hidden.
     */
    public void getZanList(final long fromId, int pageSize) {

        ZanUserPageReq fetch = new ZanUserPageReq();
        fetch.setTopicId(topicId);
        fetch.setFromId(fromId);
        fetch.setPageSize(pageSize);
        NetPostTask task = new NetPostTask(fetch, NetConfig.logic_url);

        task.addVoListener(ZanUserPageResp.class, new VoProcessor<Resp>() {
            @Override
            public void processVo(final Resp resp) {
                SuperTopic.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ZanUserPageResp userList = (ZanUserPageResp) resp;

                        goneFollowIcon();

                        if (userList != null) {

                            initFollowIcon(userList);
                        }
                    }
                });
            }
        });

        task.execute();
    }

    /**
     * Must run before any comment is sent or loaded, because both paths use evalAdapter without a
     * null check.
     */
    public void initEvalAdapter() {
        evalAdapter = new TopicEvalAdapter(this);
    }

    /**
     * Loads 10 comments. fromId -1 replaces the adapter's list; any other value asks for the page
     * after it. The task is tied to refreshView, and onRefreshComplete runs first on every
     * response so the pull indicator always stops. If showTopic is null, the request goes out
     * without a topic id.
     */
    protected void getCommentData(final long fromId) {

        TopicEvalPageReq req = new TopicEvalPageReq();

        if (showTopic != null) {
            req.setTopicId(showTopic.getTid());
        }
        req.setFromId(fromId);
        req.setPageSize(10);
        NetPostTask task = new NetPostTask(refreshView, req, NetConfig.logic_url);

        task.addVoListener(TopicEvalPageResp.class, new VoProcessor<TopicEvalPageResp>() {

            @Override
            public void processVo(final TopicEvalPageResp resp) {

                SuperTopic.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        refreshView.onRefreshComplete();
                        if (resp != null) {
                            if (fromId == -1) {

                                evalAdapter.resetDataSource(resp.getEvals());
                                if (resp.getErrorCode() == 0) {
                                    if (isFirstInitComment) {

                                        isFirstInitComment = false;

                                    }
                                }

                            } else {
                                // For a later page, error code 0 only shows a toast and leaves the
                                // list as it is; any other code passes the returned evaluations to
                                // setDataSource.
                                if (resp.getErrorCode() == 0) {
                                    showToast("暂无更多评论");
                                } else {
                                    evalAdapter.setDataSource(resp.getEvals());
                                }
                            }

                        }

                    }
                });

            }
        });

        task.execute();
    }

    /**
     * Only what == 1 is handled; it logs a fixed string and delegates to handleScreenResize. The
     * method always returns false.
     */
    @Override
    public boolean onMessageReceived(Message msg) {
        switch (msg.what) {
            case 1:
                System.out.println("\u705e\u5fd3\u7bb7\u6fb6\u0443\u76ac\u9359\u6220\u6553\u93c0\u7470\u5f49");
                handleScreenResize(msg);
                break;

            default:
                break;
        }
        return false;
    }

    protected abstract void changeList();

    /**
     * Sends a broadcast with the bare action "Event" and no extras, after each like toggle and
     * before leaving on delete.
     */
    private void postEvent() {
        Intent intent = new Intent("Event");
        sendBroadcast(intent);
    }
}
