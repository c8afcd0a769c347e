/*
 * Lets a user compose a post from selected image paths and an optional video, with text, tags, a
 * course and a location flag, then publish it or keep it as a draft. Publishing runs in a fixed
 * order. The video, if any, uploads first through VideoUploadTask, and its completion starts
 * SendImgTask. SendImgTask uploads each image in turn and collects the results in images, and only
 * after all succeed does the handler run sendPeng to post the request. Background work reports
 * back by sending Message codes that onMessageReceived turns into popup, toast and finish actions
 * on the handler's thread, while toReproduceData refills the screen from a draft passed in the
 * intent.
 */
package com.norveto.linefans.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.PictureEdit.BigPicActivity;
import com.norveto.linefans.Activity.Tag.AddTagActivity;
import com.norveto.linefans.Activity.chat.ChatCache;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbTweetTopicReq;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.event.FinishSendPengActivity;
import com.norveto.linefans.event.RefshUserInfoEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.FileUtil;
import com.norveto.linefans.utils.HttpUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.FlowLayout;
import com.norveto.linefans.view.ScrollGrid;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.PassportLoginReq;
import com.lanlalin.peng.network.vo.req.TopicImageRq;
import com.lanlalin.peng.network.vo.req.TweetTopicReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;
import com.lanlalin.peng.network.vo.resp.PassportLoginResp;
import com.lanlalin.peng.network.vo.resp.TweetTopicResp;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sfc.VideoUploadCallBack;
import sfc.VideoUploadTask;

public class ImgSendActivity extends ActivitySupport {

    @ViewInject(R.id.img_grid)
    private ScrollGrid img_grid;

    @ViewInject(R.id.img_scrollView)
    private ScrollView img_scrollView;

    @ViewInject(R.id.ly_issue)
    private LinearLayout ly_issue;

    @ViewInject(R.id.tag_flow_layout)
    private FlowLayout tag_flow_layout;

    @ViewInject(R.id.root_view)
    private LinearLayout root_view;

    @ViewInject(R.id.course_title)
    private TextView course_title;

    @ViewInject(R.id.title_back)
    private ImageView back;

    @ViewInject(R.id.show_course_title)
    private TextView show_course_title;

    @ViewInject(R.id.book_txt)
    private LinearLayout book_txt;

    @ViewInject(R.id.show_course_title_layout)
    private LinearLayout show_course_title_layout;

    @ViewInject(R.id.ly_add_tag)
    private RelativeLayout ly_add_tag;

    @ViewInject(R.id.book)
    private ImageView book;

    @ViewInject(R.id.book_next)
    private ImageView book_next;

    @ViewInject(R.id.img_content)
    private EditText img_content;

    @ViewInject(R.id.skip_issue_tv)
    private TextView skip_issue_tv;

    @ViewInject(R.id.location)
    private CheckBox location;

    @ViewInject(R.id.close_location)
    private ImageView close_location;

    @ViewInject(R.id.localtion_txt)
    private TextView localtion_txt;

    @ViewInject(R.id.save)
    private TextView save;

    @ViewInject(R.id.issue)
    private TextView issue;

    /**
     * Send-progress popup built lazily in showWindow. dissmissWindow sets it back to null, so each
     * publish attempt inflates a fresh view. A non-null value also tells onKeyDown and the
     * progress handler that a send is on screen.
     */
    private PopupWindow popupWindow;

    /**
     * Login prompt shown by showIssueLy when NetConfig reports no login; unlike popupWindow it is
     * kept after dismissal and shown again on later calls.
     */
    private PopupWindow loginWindow;

    private TextView sendindex;

    private ImageView img;

    private TextView send_progress;

    /**
     * Course received through the EventBus CourseItem event. It is null until one arrives, and
     * while null sendPeng sends no course id and the draft gets no place description.
     */
    private CourseItem item;



    /**
     * Grid cell whose close button is currently revealed by a long press, so the next long press
     * or a scroll touch can hide it again.
     */
    private View currentView;

    /**
     * Request code for AddTagActivity; onActivityResult also requires result code 1 before reading
     * the tag.
     */
    public static final int REQUEST_CODE_ADD_TAG = 1;

    /**
     * Kept in a field so the cancel dialog in showWindow can call cancleReq on the post request in
     * flight.
     */
    private NetPostTask tweetTopicTask;

    /**
     * Local file paths of the images, in upload order. The grid adapter is built over this list,
     * the close buttons remove from it, and SendImgTask uploads each entry.
     */
    public List<String> tempPath = new ArrayList<String>();

    /**
     * Upload results, one per image reply that checkRes accepted. The list is cleared at the start
     * of each SendImgTask run and sent as the image list by sendPeng.
     */
    public List<TopicImageRq> images = new ArrayList<TopicImageRq>();

    /**
     * The HttpUtil of the image upload currently running. SendImgTask replaces it for each image
     * so that cancelling can disconnect the live one.
     */
    private HttpUtil httpUtil;

    /**
     * Tag texts sent with the post and joined into the draft. They are filled from the sticky
     * hot-topic keys, from AddTagActivity results and from a draft, and each tag's delete button
     * removes its entry.
     */
    private List<String> tags = new ArrayList<String>();

    private CommonAdapter<String> gridAdapter;

    /**
     * While true, leaving through the title back button offers the save-to-draft dialog; it turns
     * false only after a successful publish.
     */
    private boolean IS_SAVE_DRAFTBOX = true;

    /**
     * Cleared by the close-location button; while false, sendPeng leaves latitude and longitude
     * unset.
     */
    private boolean isShowLocation = true;

    /**
     * Video extras from the intent; a null video_path means an images-only post. video_transId
     * stays -1 until the video upload completes and is sent with the post either way.
     */
    private String video_path = null;
    private int video_transId = -1;
    private int video_crop_w = -1;
    private int video_crop_h = -1;

    /**
     * Handler message codes read by onMessageReceived. The tag codes share the values 1 and 2 with
     * msg_what_send_peng and msg_what_publish_fail, and the switch matches by value, so a message
     * with what 1 runs sendPeng whichever name produced it.
     */
    public static final int msg_what_send_peng = 1;
    public static final int msg_what_add_tag = 1;
    public static final int msg_what_del_tag = 2;

    public static final int msg_what_publish_fail = 2;
    public static final int msg_what_publish_success = 3;
    public static final int msg_what_set_send_progress = 4;
    public static final int msg_what_dissmiss_window = 5;
    public static final int msg_what_toast = 6;
    public static final int msg_what_login_success_and_reshow_issue = 7;

    /**
     * The cancel dialog in showWindow releases or cancels whichever task is non-null. isCancle is
     * set there only when an HttpUtil was live, and it keeps SendImgTask from toasting an upload
     * failure caused by that disconnect.
     */
    private VideoUploadTask videoUploadTask;
    private SendImgTask sendImgTask;
    private boolean isCancle = false;

    /**
     * Starts the video upload with the user's uid and session id from CacheData. Success chains
     * into the image upload: onComplete records the transfer id and starts SendImgTask, so the
     * post is only sent after the video and every image are up. All four failure callbacks send
     * msg_what_publish_fail, which closes the popup and shows the network error toast.
     */
    private void uploadVideo() {
        videoUploadTask = new VideoUploadTask(
                video_path,
                CacheData.instance().getUserInfo().getUid() + "",
                CacheData.instance().getUserInfo().getSessionId(), new VideoUploadCallBack() {
                    @Override
                    public void onProgressChange(final int totolLen, final int transLen) {
                        // The text view is updated through runOnUiThread so the change happens on
                        // the main thread. For example, transLen 512 of totolLen 2048 gives 512 *
                        // 100 / 2048 = 25, shown as 25.00%.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String result = String.format("%.2f", transLen * 100f / totolLen);
                                send_progress.setText(result + "%");
                            }
                        });
                    }

                    @Override
                    public void onComplete(int transId, String serverFileName, String serverFileType, String accessUrl) {
                        // Must be set before SendImgTask runs, because its final step triggers
                        // sendPeng, which reads video_transId into the request.
                        video_transId = transId;
                        sendImgTask = new SendImgTask();
                        sendImgTask.execute("");
                    }

                    @Override
                    public void onCompleteButResultFail(int retCode, String errorMsg) {
                        getHandlerSupport().sendEmptyMessage(msg_what_publish_fail);
                    }

                    @Override
                    public void onAuthFail(int retCode, String errorMsg) {
                        getHandlerSupport().sendEmptyMessage(msg_what_publish_fail);
                    }

                    @Override
                    public void onOpenTransFail(int retCode, String errorMsg) {
                        getHandlerSupport().sendEmptyMessage(msg_what_publish_fail);
                    }

                    @Override
                    public void onCancel(Exception e) {
                        getHandlerSupport().sendEmptyMessage(msg_what_publish_fail);
                    }
                }
        );
        videoUploadTask.setLoopSleepTime(100);
        videoUploadTask.setKbPerUnit(20);
        // The crop size comes from the intent extras read in onCreate, which default to 0 when
        // absent.
        videoUploadTask.setCropResolution(video_crop_w, video_crop_h);
        videoUploadTask.start(NetConfig.video_upload_server_host, NetConfig.video_upload_server_port);
    }


    /**
     * Order matters here. tempPath is filled from the Constants selection before init builds the
     * grid adapter over it. toReproduceData runs after init because it calls notifyDataSetChanged
     * on that adapter, and it may replace the paths, tags, text and video path with a draft's
     * values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_send);
        ViewUtils.inject(this);
        tempPath.addAll(Constants.getSelPath());
        video_path = getIntent().getStringExtra("video_path");
        // getIntExtra's default of 0 replaces the field initialisers of -1 whenever the extra is
        // missing.
        video_crop_w = getIntent().getIntExtra("video_crop_w", 0);
        video_crop_h = getIntent().getIntExtra("video_crop_h", 0);
        System.out.println("tempPath" + tempPath);
        init();
        initListener();
        // Shows the resolved location text, or a fixed fallback label when no location has been
        // determined; the location checkbox listener repeats the same choice.
        if (CacheData.instance().isLocationDone()) {
            localtion_txt.setText(CacheData.instance().getLocationDetailShowFormat());
        } else {
            localtion_txt.setText("火星");
        }
        toReproduceData();
        // Registers for onEventMainThread(CourseItem); onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }


    /**
     * Sets the title, builds the image grid with its preview, long-press reveal and remove
     * handling, preloads tags from the sticky HotTopicsResp keys, and focuses the text field. Each
     * key is added to tags before addTagView is called, so addTagView's empty-list add does not
     * fire for these keys and none is doubled.
     */
    @Override
    public void init() {
        ((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.picture_edit));
        gridAdapter = new CommonAdapter<String>(this, tempPath, R.layout.item_picture_send) {
            @Override
            public void convert(ViewHolder helper, final String item) {
                helper.setImageByUrl(R.id.img_sel, "file://" + item);
                helper.getView(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, so if the same path was selected twice only its first
                        // occurrence goes. Removing the last image clears the shared selection in
                        // Constants and closes the screen, since nothing is left to post.
                        tempPath.remove(item);
                        if (tempPath.size() == 0) {
                            Constants.ClearSelPath();
                            finish();
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = (String) parent.getItemAtPosition(position);
                Intent intent = new Intent(ImgSendActivity.this, BigPicActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });
        img_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one close button is visible at a time: the one revealed by the previous
                // long press is hidden first.
                if (currentView != null) {
                    currentView.findViewById(R.id.img_close).setVisibility(View.GONE);
                }
                view.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
                currentView = view;
                return false;
            }
        });
        img_grid.setAdapter(gridAdapter);
        // getStickyEvent returns the last posted HotTopicsResp without consuming it. If none was
        // posted it returns null, and no tags are preloaded.
        HotTopicsResp hotTopicsResp = EventBus.getDefault().getStickyEvent(HotTopicsResp.class);
        if (hotTopicsResp != null) {
            List<String> keys = hotTopicsResp.getKeys();
            if (keys != null && !keys.isEmpty()) {
                for (int i = 0; i < keys.size(); i++) {
                    tags.add(keys.get(i));
                    addTagView(keys.get(i));
                }
            }
        }
        img_content.requestFocus();
    }

    /**
     * Turns background results into UI changes on the handler's thread. On success the popup
     * closes. When peng_type is 0 (also the default), it toasts, clears the shared selection and
     * posts FinishSendPengActivity. A draft opened with an ID extra then has its row deleted.
     * Draft saving is turned off and RefshUserInfoEvent is posted.
     */
    @Override
    public boolean onMessageReceived(Message msg) {
        switch (msg.what) {
            case msg_what_send_peng:
                sendPeng();
                break;
            case msg_what_publish_fail:
                dissmissWindow();
                WinToast.makeText(this, "网络异常,发布失败", Toast.LENGTH_SHORT).show();
                break;
            case msg_what_publish_success:
                dissmissWindow();
                if (getIntent().getIntExtra("peng_type", 0) == 0) {
                    WinToast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
                    Constants.getSelPath().clear();
                    EventBus.getDefault().post(new FinishSendPengActivity());
                    finish();
                }
                long id = getIntent().getLongExtra("ID", -1);
                if (id != -1) {
                    DbManager.deleteOne(DbTweetTopicReq.class, id);
                }
                IS_SAVE_DRAFTBOX = false;
                EventBus.getDefault().post(new RefshUserInfoEvent());
                finish();
                break;
            // A progress update is dropped if the popup was already dismissed, for example by the
            // cancel dialog, so a late message from SendImgTask does not touch a closed window.
            // arg1 is the image index and obj the compressed bitmap.
            case msg_what_set_send_progress:
                if (popupWindow != null) {
                    setindex(msg.arg1);
                    setData((Bitmap) msg.obj);
                }
                break;
            case msg_what_dissmiss_window:
                dissmissWindow();
                break;
            // Used for server-side refusals and image upload failures. The toast text arrives in
            // msg.obj, and the popup is closed, which ends the send.
            case msg_what_toast:
                this.showToast(msg.obj.toString());
                dissmissWindow();
                break;
            // Sent after a successful login from the login prompt. Closing it restores the window
            // alpha, and showIssueLy then runs again against the new login state.
            case msg_what_login_success_and_reshow_issue:
                dissmissWindow();
                showIssueLy();
                break;
        }
        return true;
    }


    /**
     * The checkbox listener only acts when the box is checked: it refreshes the location text and
     * shows the close button. Unchecking is done by the close button in click, which also clears
     * isShowLocation.
     */
    @Override
    public void initListener() {

        location.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (CacheData.instance().isLocationDone()) {
                        localtion_txt.setText(CacheData.instance().getLocationDetailShowFormat());
                    } else {
                        localtion_txt.setText("火星");
                    }
                    close_location.setVisibility(View.VISIBLE);
                }

            }
        });
        // Any touch on the scroll view hides a revealed close button; returning false lets the
        // scroll view still handle the touch as usual.
        img_scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentView != null) {
                    currentView.findViewById(R.id.img_close).setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * xUtils binds this method to the listed view ids; the switch below dispatches on the R.id
     * constants.
     */
    @OnClick({2131296429, 2131297500, 2131296456, 2131296432, 2131296460, 2131296459, 2131297501, 2131296469,
            2131296464, 2131296462, 2131296461})
    @SuppressLint("NewApi")
    public void click(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // After a successful publish IS_SAVE_DRAFTBOX is false, so back just finishes
                // instead of offering to save.
                if (IS_SAVE_DRAFTBOX) {
                    showDialog();
                } else {
                    finish();
                }
                break;
            case R.id.close_location:
                localtion_txt.setText("我的位置");
                close_location.setVisibility(View.GONE);
                location.setChecked(false);
                // From here on sendPeng omits the coordinates, and the label text is replaced.
                isShowLocation = false;
                break;
            case R.id.ly_add_tag:
            case R.id.book_txt:
            case R.id.tag_flow_layout:
                AddTagActivity.launchActivity(ImgSendActivity.this, REQUEST_CODE_ADD_TAG);
                break;
            case R.id.to_add_course:
                openActivity(SelectCourseActivity.class);
                break;
            case R.id.skip_issue_tv:
                showIssueLy();
                break;
            // Shows a progress dialog for 1500 ms, then moves on to the publish layout through
            // showIssueLy; nothing is written to the draft box in this branch.
            case R.id.save:
                showProgressDialog("保存中...");
                getHandlerSupport().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showIssueLy();
                    }
                }, 1500);
                break;
            // The empty-text check stops a post before any upload starts. With a video,
            // uploadVideo runs first and its onComplete starts SendImgTask; without one, the image
            // upload starts at once. Either way the popup is shown first, so progress messages
            // have a view to draw into.
            case R.id.issue:
                contentString = img_content.getEditableText().toString();
                if (contentString.isEmpty() || contentString.length() < 1) {
                    WinToast.makeText(this, "说点什么吧！", Toast.LENGTH_SHORT).show();
                    return;
                }
                showWindow();
                closeInput();
                if (video_path != null) {
                    uploadVideo();
                } else {
                    sendImgTask = new SendImgTask();
                    sendImgTask.execute("");
                }
                break;
        }
    }

    /**
     * Shows the send-progress popup under the save view, offset by the title bar height, and
     * installs back-key handling that offers to cancel the send. The popup is focusable and its
     * root is made focusable in touch mode, so that root view receives the back key instead of
     * onKeyDown.
     */
    private void showWindow() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_send, null, false);
            img = (ImageView) view.findViewById(R.id.img);
            sendindex = (TextView) view.findViewById(R.id.sendindex);
            send_progress = (TextView) view.findViewById(R.id.send_progress);
            // Only the video upload callback writes the percentage text, so it is made visible
            // only when a video will be sent.
            if (video_path != null) {
                send_progress.setVisibility(View.VISIBLE);
            }
            popupWindow = new PopupWindow(view, CacheData.instance().sw, (int) CacheData.instance().sd * 70);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        float deltaY = getResources().getDimension(R.dimen.title_bar_height);
        popupWindow.showAsDropDown(save, 0, (int) deltaY);
        RelativeLayout rl_root = (RelativeLayout) popupWindow.getContentView().findViewById(R.id.rl_root);
        rl_root.setFocusableInTouchMode(true);
        rl_root.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Confirming cancel (position 0) stops each stage that may be running: the video
                // task, the image AsyncTask, the live HTTP connection and the post request. It
                // then closes the popup. Returning true consumes the back key so the activity does
                // not also react to it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        new AlertView("提示", "是否取消发送?", null, null, new String[]{"确认", "取消"}, ImgSendActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    if (videoUploadTask != null) {
                                        videoUploadTask.release();
                                        videoUploadTask = null;
                                    }
                                    if (sendImgTask != null) {
                                        sendImgTask.cancel(true);
                                        sendImgTask = null;
                                    }
                                    // isCancle is set together with the disconnect so the failing
                                    // upload in SendImgTask ends without a failure toast.
                                    if (httpUtil != null) {
                                        httpUtil.disConnect();
                                        isCancle = true;
                                        httpUtil = null;
                                    }
                                    if (tweetTopicTask != null) {
                                        tweetTopicTask.cancleReq();
                                        tweetTopicTask = null;
                                    }
                                    dissmissWindow();
                                }

                            }
                        }).show();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Dims the activity window to half alpha while the login prompt shows, and dissmissWindow
     * restores full alpha. The view and its listeners are built only on the first call; later
     * calls show the same PopupWindow again.
     */
    private void showLoginWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (loginWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.picture_edit_dialog, null);
            Button skip_login = (Button) view.findViewById(R.id.skip_yes);
            Button cancle = (Button) view.findViewById(R.id.cancle);
            skip_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With stored account data the user is logged in again in place, using the
                    // values at indices 0 and 2. Without it, the SMS login screen is opened for
                    // topic publishing and the prompt is closed.
                    final String[] accData = CacheData.instance().getPengAccountData();
                    if (accData != null) {
                        PassportLoginReq login = new PassportLoginReq();
                        login.setDeviceToken("k2h4k6k7l3l1");
                        login.setMobile(accData[0]);
                        login.setPassport(accData[2]);
                        // None of the cases in this class's onMessageReceived handle the negative
                        // codes sent here.
                        getHandlerSupport().sendEmptyMessage(-9005);
                        NetPostTask task = new NetPostTask(ImgSendActivity.this, login, NetConfig.logic_url);
                        task.addVoListener(PassportLoginResp.class, new VoProcessor<PassportLoginResp>() {
                            @Override
                            public void processVo(PassportLoginResp resp) {
                                getHandlerSupport().sendEmptyMessage(-9006);
                                // Each return code sends its own toast text under the same message
                                // code. Only code 1 stores the new user info and account data,
                                // tells NetConfig and ChatCache about the login, and then sends
                                // msg_what_login_success_and_reshow_issue. Any other code sends
                                // nothing.
                                switch (resp.getRtnCode()) {
                                    case -2:
                                        Message m = Message.obtain();
                                        m.what = -9001;
                                        m.obj = "未知系统错误";
                                        getHandlerSupport().sendMessage(m);
                                        break;
                                    case -1:
                                        m = Message.obtain();
                                        m.what = -9001;
                                        m.obj = "手机号尚未注册";
                                        getHandlerSupport().sendMessage(m);
                                        break;
                                    case 0:
                                        m = Message.obtain();
                                        m.what = -9001;
                                        m.obj = "登录信息已经过期，请重新登录";
                                        getHandlerSupport().sendMessage(m);
                                        break;
                                    case 1:
                                        m = Message.obtain();
                                        m.what = -9001;
                                        m.obj = "登录成功";
                                        getHandlerSupport().sendMessage(m);
                                        CacheData.instance().setUserInfo(resp.getUserInfo());
                                        CacheData.instance().setPengAccountData(accData[0], "", accData[2]);
                                        NetConfig.noticeLoginSuccess(resp.getUserInfo().getUid(), resp.getUserInfo().getSessionId());
                                        ChatCache.getInstance().checklogin(resp.getUserInfo().getUid() + "", resp.getUserInfo().getHxPasw());
                                        m = Message.obtain();
                                        m.what = msg_what_login_success_and_reshow_issue;
                                        getHandlerSupport().sendMessage(m);
                                        break;
                                }
                            }
                        });
                        task.execute();
                    } else {
                        Intent i = new Intent(ImgSendActivity.this, SmsLoginActivity.class);
                        i.putExtra("LoginType", String.valueOf(SmsLoginActivity.LoginType.ForTopicPulish));
                        startActivity(i);
                        dissmissWindow();
                    }
                }
            });

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dissmissWindow();
                }
            });
            loginWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(0);
            loginWindow.setBackgroundDrawable(dw);
        }
        loginWindow.showAtLocation(root_view, Gravity.CENTER, 0, 0);
    }

    /**
     * Closes whichever popups are showing. The progress popup is also set to null so the next
     * showWindow builds a new one. The login popup is kept, and only the window dimming from
     * showLoginWindow is undone.
     */
    private void dissmissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (loginWindow != null && loginWindow.isShowing()) {
            loginWindow.dismiss();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * i is the zero-based index that SendImgTask sends, so with three images the counter reads
     * 0/3, 1/3 and 2/3 as each upload starts.
     */
    private void setindex(int i) {
        if (sendindex != null) {
            sendindex.setText(i + "/" + tempPath.size());
        }
    }

    private void setData(Bitmap bit) {
        if (img != null) {
            img.setImageBitmap(bit);
        }
    }

    /**
     * Text captured when the issue button is pressed; sendPeng posts this captured value, not the
     * field's later contents.
     */
    String contentString;

    /**
     * Builds and posts the topic request once all uploads are done; it is reached only through
     * msg_what_send_peng from SendImgTask. The request carries the video transfer id (-1 without
     * video), the escaped text, the optional course id, a default-location flag, coordinates
     * unless location was closed, the tags and the uploaded image list.
     */
    private void sendPeng() {
        TweetTopicReq req = new TweetTopicReq();
        req.setVideoTransId(video_transId);
        req.setContent(CommonUtil.escapeNode(contentString));
        if (item != null) {
            req.setCourseId(item.getCid());
        }
        // The flag is 0 when CacheData has resolved a location and 1 otherwise, independent of
        // isShowLocation.
        if (CacheData.instance().isLocationDone()) {
            req.setIsDefaultLocation(0);
        } else {
            req.setIsDefaultLocation(1);
        }
        if (isShowLocation) {
            req.setLatitude(CacheData.instance().getLocationLatitude());
            req.setLongitude(CacheData.instance().getLocationLongitude());
        }
        req.setTag(tags.toArray(new String[0]));
        req.setImageList(images);
        tweetTopicTask = new NetPostTask(ImgSendActivity.this, req, NetConfig.logic_url);
        // A network failure ends the send with the generic error toast.
        tweetTopicTask.setFail(new NetFail() {
            @Override
            public void OnFail(String res) {
                getHandlerSupport().sendEmptyMessage(msg_what_publish_fail);
            }
        });
        tweetTopicTask.addVoListener(TweetTopicResp.class, new VoProcessor<TweetTopicResp>() {
            @Override
            public void processVo(TweetTopicResp resp) {
                try {
                    Message message = new Message();
                    // Code 1 reports success and the listed negative codes become toasts. Any
                    // other code sends a message with what 0, which none of the cases in
                    // onMessageReceived match.
                    switch (resp.getErrorCode()) {
                        case 1:
                            message.what = msg_what_publish_success;
                            message.obj = resp;
                            break;
                        case -1:
                            message.what = msg_what_toast;
                            message.obj = "发布失败，存在敏感字";
                            break;
                        case -2:
                            message.what = msg_what_toast;
                            message.obj = "发布失败，用户信息异常（用户已冻结）";
                            break;
                        case -4:
                            message.what = msg_what_toast;
                            message.obj = "视频信息错误";
                            break;
                        case -9:
                            message.what = msg_what_toast;
                            message.obj = "发布失败，未知异常";
                            break;
                    }
                    getHandlerSupport().sendMessage(message);
                } catch (Exception e) {

                }
            }

        });
        tweetTopicTask.execute();
    }

    /**
     * Reads an upload reply of the form status;value. When the first field is 1, the second
     * becomes a TopicImageRq in images; for example, 1;x adds one image with x. A null reply or
     * any other status returns false. A reply of just 1 has no second field, so the index error is
     * caught and false is returned.
     */
    private boolean checkRes(String res) {
        boolean isSucess = false;
        if (res != null) {
            String[] sa = res.split(";");
            if (sa[0].equals("1")) {
                try {
                    TopicImageRq image = new TopicImageRq();
                    image.setImg(sa[1]);
                    images.add(image);
                    isSucess = true;
                } catch (Exception e) {

                }
            }
        }
        return isSucess;
    }

    /**
     * Inflates a tag chip, 26 dp high, with a delete button and appends it to the flow layout. The
     * delete button carries the tag text as its view tag. A click removes the chip and the first
     * matching string from tags, and when no chips remain the placeholder book_txt is shown again.
     */
    private void addTagView(String tag) {
        tag_flow_layout.getChildCount();
        View v = LayoutInflater.from(this).inflate(R.layout.item_flow_text, null);
        final TextView tag_content = (TextView) v.findViewById(R.id.tag_content);
        final ImageButton tag_del = (ImageButton) v.findViewById(R.id.tag_del);
        tag_content.setText(tag);
        if (tags.isEmpty()) {
            tags.add(tag);
        }
        tag_del.setTag(tag);
        tag_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagTitle = v.getTag().toString();
                tag_flow_layout.removeView((View) v.getParent());
                tags.remove(tagTitle);
                if (tag_flow_layout.getChildCount() == 0) {
                    tag_flow_layout.removeAllViews();
                    book_txt.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 26));
        v.setLayoutParams(params);
        tag_flow_layout.addView(v);


    }

    /**
     * Switches from the save step to the publish step (publish button and issue layout) only when
     * logged in. Otherwise it opens the login prompt, and a successful login there comes back here
     * through msg_what_login_success_and_reshow_issue.
     */
    private void showIssueLy() {
        if (NetConfig.isLoginSuccess()) {
            save.setVisibility(View.GONE);
            issue.setVisibility(View.VISIBLE);
            skip_issue_tv.setVisibility(View.GONE);
            ly_issue.setVisibility(View.VISIBLE);
        } else {
            showLoginWindow();
        }
    }

    /**
     * Only a result code of 1 from AddTagActivity carries a tag. The placeholder is hidden because
     * at least one chip now exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ADD_TAG && resultCode == 1) {
            String tag = data.getStringExtra("tag");
            tags.add(tag);
            book_txt.setVisibility(View.INVISIBLE);
            addTagView(tag);
        }
    }

    /**
     * Uploads the images one at a time on a background thread, in tempPath order. Each step
     * compresses the file, sends the bitmap and index to the handler for the progress popup, and
     * posts the image to the resource server; checkRes records each accepted reply. The first
     * failure stops the loop without sending the post. Only when every image succeeds is
     * msg_what_send_peng sent, so sendPeng runs on the handler's thread.
     */
    public class SendImgTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... args) {
            // Cleared so that a new attempt does not append to images left over from an earlier
            // failed or cancelled one.
            images.clear();
            boolean isSaveImageToGallery = SharedPreferenceUtil.getInstance(ImgSendActivity.this).getBoolean("IS_SAVE_GALLERY");
            for (int i = 0; i < tempPath.size(); i++) {
                // Reset for each image, so a cancel flag left from a previous image or run does
                // not silence a real failure.
                isCancle = false;
                HttpUtil http = new HttpUtil(NetConfig.res_url);
                httpUtil = http;
                String path = tempPath.get(i);
                File file = new File(path);
                Bitmap bitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap = CompressUtil.getCompressImage(path, baos);
                Message message = Message.obtain();
                message.what = msg_what_set_send_progress;
                message.arg1 = i;
                message.obj = bitmap;
                getHandlerSupport().sendMessage(message);
                // The compressed bitmap is what gets sent; the file is used only for its name.
                String res = http.postToUrl(NetConfig.genNetImg(bitmap, file.getName(), "1"));
                if (checkRes(res)) {
                    //检查本次成功发布的图片是否存图
                    if (!isSaveImageToGallery) {
                        // Saves the compressed bitmap under the last path segment (for example,
                        // /a/b/c.jpg gives c.jpg). This happens when the IS_SAVE_GALLERY
                        // preference reads false.
                        String[] names = path.split(("/"));
                        FileUtil.saveImageToGallery(ImgSendActivity.this, bitmap, names[names.length - 1]);
                    }
                } else {
                    // The toast counts from 1: a failure on the second of three images reads
                    // (2/3), and the toast message also closes the popup. Returning here skips
                    // msg_what_send_peng, so nothing is posted.
                    if (!isCancle) {
                        message = Message.obtain();
                        message.what = msg_what_toast;
                        message.obj = "图片上传失败(" + (i + 1) + "/" + tempPath.size() + ")";
                        getHandlerSupport().sendMessage(message);
                    }
                    return null;
                }
            }
            getHandlerSupport().sendEmptyMessage(msg_what_send_peng);
            return null;
        }
    }

    /**
     * Refills the screen from a draft when IS_OPEN_FROM_DRAFTBOX is set, and the screen goes
     * straight to the publish layout. Image paths and tags arrive as ';'-separated strings, the
     * same separator beforeSave joins tags with. The course title is shown but item stays null, so
     * no course id is sent for it.
     */
    public void toReproduceData() {
        Intent intent = getIntent();
        boolean isFromDraftBox = intent.getBooleanExtra("IS_OPEN_FROM_DRAFTBOX", false);
        if (isFromDraftBox) {
            // IMAGE_PATH must be present for drafts, and it replaces the selection loaded from
            // Constants in onCreate.
            String[] imagePath = intent.getStringExtra("IMAGE_PATH").split(";");
            if (!tempPath.isEmpty()) {
                tempPath.clear();
            }
            for (int i = 0; i < imagePath.length; i++) {
                tempPath.add(imagePath[i]);
            }
            gridAdapter.notifyDataSetChanged();
            save.setVisibility(View.GONE);
            issue.setVisibility(View.VISIBLE);
            skip_issue_tv.setVisibility(View.GONE);
            ly_issue.setVisibility(View.VISIBLE);
            String content = intent.getStringExtra("CONTENT");
            if (content != null) {
                img_content.setText(content + "");
            }
            String tag = intent.getStringExtra("TAG");
            if (tag != null && !tag.equals("")) {
                String[] tagData = tag.split(";");
                for (int i = 0; i < tagData.length; i++) {
                    // Added here as onActivityResult does: addTagView alone would keep only the
                    // first draft tag for the post.
                    tags.add(tagData[i]);
                    addTagView(tagData[i]);
                }
            }
            String title = intent.getStringExtra("COURSE_TITLE");
            if (title != null && !title.equals("")) {
                course_title.setText("历程标题");
                show_course_title_layout.setVisibility(View.VISIBLE);
                show_course_title.setText(title + "");
            }
            // Replaces the video_path read in onCreate, with null when the draft has no VIDEOPATH;
            // the crop sizes still come from onCreate's extras.
            video_path = intent.getStringExtra("VIDEOPATH");
        }
    }

    /**
     * Stores the current screen as a draft for the logged-in user. The draft holds the image
     * paths, the text, the creation date as yyyy-MM-dd, the ';'-joined tags, the course title as
     * place description and the video path. When the screen was opened with an ID extra, that id
     * is set on the record passed to persistToDraftBox.
     */
    private void saveDatatoDataBase() {
        DbTweetTopicReq topic = new DbTweetTopicReq();
        topic.setUserId(CacheData.instance().getUserInfo().getUid());
        topic.setDb_imageList(tempPath);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        String content = "" + img_content.getText();
        if (content != null) {
            topic.setContent(content);
        }
        topic.setCreatTime(date);
        if (tags != null) {
            // beforeSave returns null for an empty tag list, so a draft without tags stores a null
            // tag string.
            String tagsString = beforeSave(tags);
            topic.setTag(tagsString);
        }
        if (item != null) {
            topic.setPlaceDesc(item.getTitle());
        }
        if (video_path != null) {
            topic.setVideoPath(video_path);
        }
        long id = getIntent().getLongExtra("ID", -1);
        if (id != -1) {
            topic.setId(id);
        }
        if (DbManager.persistToDraftBox(topic)) {
            showToast("保存成功");
        } else {
            showToast("保存失败");
        }
    }

    /**
     * Joins tags with ';' in list order: [a, b, c] gives a;b;c, a single tag gives just that tag,
     * and a null or empty list gives null.
     */
    public String beforeSave(List<String> tagList) {
        if (tagList != null && tagList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tagList.size(); i++) {
                if (i != 0) {
                    sb.append(";");
                }
                sb.append(tagList.get(i));
                System.out.println(sb.toString());
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * EventBus calls this on the main thread for each posted CourseItem while the activity is
     * registered. The item is kept for sendPeng's course id and the draft's place description, and
     * its title is shown.
     */
    public void onEventMainThread(CourseItem item) {
        course_title.setText("历程标题");
        show_course_title_layout.setVisibility(View.VISIBLE);
        show_course_title.setText(item.getTitle() + "");
        this.item = item;
    }

    /**
     * The first back press opens the save-draft dialog and is consumed, as long as no progress
     * popup exists. While sending, the focused popup handles back itself; other keys and repeated
     * presses return false here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0 && popupWindow == null) {
                showDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Action sheet with a cancel button. Position 0 saves the draft and then closes, position 1
     * closes without saving, and any other result leaves the screen open.
     */
    public void showDialog() {
        new AlertView(null, "是否保存到草稿箱?", "取消", null, new String[]{"保存", "退出"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int posi) {
                if (posi == 0) {
                    saveDatatoDataBase();
                    finish();
                } else if (posi == 1) {
                    finish();
                }
            }
        }).show();
    }

    /**
     * Unregisters from EventBus, matching the registration at the end of onCreate, so CourseItem
     * events are no longer delivered to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
