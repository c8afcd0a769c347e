/*
 * Lets the user finish their account by choosing a nickname and an avatar, then sends both to the
 * server. Each onResume fills the form from the cached UserInfo and picks the avatar to show.
 * SelImageActivity is used to choose a picture: a SelectHeadEvent shows it as a bitmap, and the
 * image name comes back later through CacheData's upload avatar or a msg_avatar_upload_success
 * message. Pressing next posts a CompleteAccountInfoReq. On success the cached user is updated and
 * msg_setup_sucess is raised, which closes this screen and opens MainActivity.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.FinishSellImageEvent;
import com.norveto.linefans.event.SelectHeadEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.req.CompleteAccountInfoReq;
import com.lanlalin.peng.network.vo.resp.CompleteAccountInfoResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import de.greenrobot.event.EventBus;

public class SetupAccountDetailActivity extends ActivitySupport {
    public static final int NONE = 0;
    public static final int PHOTO_GRAPH = 1;// 拍照
    public static final int PHOTO_STORE = 2;// 选择照片
    public static final int SEL_IMG = 3;

    /**
     * Codes handled in onMessageReceived; for msg_avatar_upload_success, msg.obj must be non-null,
     * since its toString() is taken as the new avatar name.
     */
    public static final int msg_avatar_upload_success = 0x01;
    public static final int msg_setup_sucess          = 0x02;

    @ViewInject(R.id.bt_return)
    private TextView  bt_return;
    @ViewInject(R.id.iv_camera)
    private ImageView iv_camera;
    @ViewInject(R.id.et_nickname)
    private EditText  et_nickname;
    @ViewInject(R.id.tv_uid)
    private TextView  tv_uid;
    @ViewInject(R.id.bt_next)
    private Button    bt_next;
    /**
     * Filled from the cached user in onResume; if no user is cached it keeps its last value,
     * starting at 0, which is shown as unknown.
     */
    private int       uid;
    private String    mImageName;
    /**
     * Short image name sent as the avatar in the request and turned into a URL for display; null
     * means no avatar and the camera placeholder is shown.
     */
    private String    avatar;

    public SetupAccountDetailActivity() {
    }

    /**
     * EventBus calls this on the main thread because of the method name; it only swaps the preview
     * bitmap and leaves avatar unchanged, then posts FinishSellImageEvent.
     */
    public void onEventMainThread(SelectHeadEvent event) {
        iv_camera.setImageBitmap(event.bitmap);
        EventBus.getDefault().post(new FinishSellImageEvent());
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peng_setup_account_detail);
        ViewUtils.inject(this);
        // Needed so onEventMainThread receives SelectHeadEvent; matched by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nickname = null;
        String oldAvatar = null;
        UserInfo info = CacheData.instance().getUserInfo();
        if (info != null) {
            oldAvatar = info.getAvatar();
            nickname = info.getNickname();
            uid = info.getUid();
        }
        if (nickname != null) {
            et_nickname.setText(nickname);
            et_nickname.setSelection(et_nickname.getText().length());// 光标放到最后
        }
        // A newly uploaded avatar wins over the stored one. It is cleared after being read, so it
        // is applied once; on later resumes avatar falls back to the cached user's avatar.
        if (CacheData.instance().getUploadAvatar() != null) {
            avatar = CacheData.instance().getUploadAvatar();
            CacheData.instance().setUploadAvatar(null);
            ImageLoaderOperate.getInstance(this).loaderImage(PengResUtil.getPicUrlBySimName(avatar),
                                                             iv_camera);
        } else if (oldAvatar != null) {
            avatar = oldAvatar;
            ImageLoaderOperate.getInstance(this).loaderImage(PengResUtil.getPicUrlBySimName(avatar),
                                                             iv_camera);
        } else {
            avatar = null;
            iv_camera.setImageResource(R.drawable.camera);
        }
        // For example, uid 1024 shows "ID:1024", while 0 or a negative value shows the unknown
        // label.
        if (uid > 0)
            tv_uid.setText(String.format("ID:%d", uid));
        else
            tv_uid.setText(String.format("ID:%s", "未知"));
    }

    @OnClick({
            R.id.bt_return,
            R.id.bt_next,
            R.id.iv_camera
    })
    public void click(View v) {
        switch (v.getId()) {
        case R.id.bt_return: {
            openActivity(MainActivity.class);
        }
            break;
        case R.id.iv_camera: {
            Intent intent = new Intent(this, SelImageActivity.class);
            // Asks the picker for exactly one image, in single-choice portrait mode.
            intent.putExtra("MAX_SIZE_KEY", 1);
            intent.putExtra("IS_ONE_CHOICE", true);
            intent.putExtra("IS_PORTRAIT_SELECTED", true);
            startActivity(intent);
        }
            break;
        case R.id.bt_next: {
            CompleteAccountInfoReq req = new CompleteAccountInfoReq();
            req.setAvatar(avatar);
            // Trimmed before sending and final so the response callback can write the same value
            // into the cache.
            final String nickname = et_nickname.getText().toString().trim();
            req.setNickname(nickname);
            // Sex is always sent as 1; this screen has no control for it.
            req.setSex(1);
            NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
            task.addVoListener(CompleteAccountInfoResp.class,
                               new VoProcessor<CompleteAccountInfoResp>() {
                                   @Override
                                   public void processVo(final CompleteAccountInfoResp resp) {
                                       // The response body is handled inside runOnUiThread so that
                                       // the toast, the cache update and the dialog dismissal
                                       // happen on the main thread.
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (resp.getErrCode() == 0) {
                                                   // Only when errCode is 0 are the submitted nickname
                                                   // and avatar copied into the cached user, so a
                                                   // failed submit leaves the cache unchanged.
                                                   UserInfo info = CacheData.instance()
                                                                            .getUserInfo();
                                                   if (info != null) {
                                                       info.setNickname(nickname);
                                                       info.setAvatar(avatar);
                                                       CacheData.instance().setUserInfo(info);
                                                   }
                                                   Message message = Message.obtain();
                                                   message.what = msg_setup_sucess;
                                                   getHandlerSupport().handleMessage(message);
                                               } else {
                                                   showToast("数据提交失败");
                                               }
                                               // Runs after both the success and the failure
                                               // branch, so the progress shown when the task was
                                               // built is always closed.
                                               dismissProgressDialog();
                                           }
                                       });
                                   }
                               });
            task.execute();
        }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onMessageReceived(Message msg) {
        switch (msg.what) {
        case msg_avatar_upload_success: {
            String pic = msg.obj.toString();
            // Updates the value the next submit will send, not just the displayed image.
            avatar = pic;
            ImageLoaderOperate.getInstance(this).loaderImage(PengResUtil.getPicUrlBySimName(pic),
                                                             iv_camera);
        }
            break;
        case msg_setup_sucess: {
            // Closes this screen before opening MainActivity, so pressing back does not return to
            // the form.
            finish();
            openActivity(MainActivity.class);
        }
        default:
            break;
        }
        return false;
    }

}
