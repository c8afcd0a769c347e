/*
 * Binds an existing account by posting the typed account and password as a RelationAccountReq
 * through NetPostTask. The reply comes back in onPackageReceived, which caches the returned user
 * info and closes the screen on success. Registration is a separate path. A sticky EventBus event
 * supplies the one-key-register callback, and the register link hands it on to
 * OnKeyRegisterDialog. Registering in onCreate and unregistering in the event handler or in
 * onDestroy keep the subscription to one event.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.OnKeyRegisterDialog;
import com.norveto.linefans.event.PengWebOneKeyRegisterCallBackEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.utils.PengPay;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.RelationAccountReq;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;

import de.greenrobot.event.EventBus;

/**
 * 绑定账户<br/>
 * 采用EventBus通信
 *
 * @ClassName: BindPengActivity
 */
public class BindPengActivity extends ActivitySupport
{
    private TextView tv_register, tv_cpec_title;
    private Button btn_bind;
    private EditText et_account, et_pasw;
    private OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack mCallback;
    /**
     * Error code that PengWebResultResp.getErrcode must equal for the bind to count as a success.
     */
    public final int rtnCode_Success = 0;

    /* EventBus 回调，取出事件中的注册回调 */
    public void onEventMainThread(PengWebOneKeyRegisterCallBackEvent event)
    {
        mCallback = event.callBack;
        EventBus.getDefault().removeStickyEvent(event);//移除粘性事件
        // After one event the activity unsubscribes, so it never receives a second callback;
        // onDestroy unregisters only if no event arrived.
        EventBus.getDefault().unregister(this);//取消订阅者
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering as sticky delivers an already-posted PengWebOneKeyRegisterCallBackEvent at
        // once, so mCallback can be set before the layout is even inflated.
        EventBus.getDefault().registerSticky(this);
        LayoutInflater.from(this).inflate(R.layout.activity_bind_pengpengnet, topContentView);
        init();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // The event handler may already have unregistered this activity, so the check prevents a
        // second unregister.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void init()
    {
        super.init();
        CacheData.instance().getUserInfo();
        setTopTitle("绑定示例网");
        setTopViewBackColour(R.color.follow_title_bar);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Opens the one-key register dialog only when PengPay reports no existing binding.
                // mCallback is still null if no sticky event has arrived yet.
                if (!PengPay.getIsBinding())//防止重复申请注册
                {
                    OnKeyRegisterDialog.OneKeyRegist(BindPengActivity.this, mCallback);
                } else
                    showToast("你已经注册过");
            }
        });
        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only exactly empty fields are rejected, so an account or password made only of
                // spaces passes and is sent.
                if (et_account.getText().toString().equals(""))
                {
                    showToast("账户不能为空");
                } else if (et_pasw.getText().toString().equals(""))
                {
                    showToast("密码不能为空");
                } else
                {
                    RelationAccountReq relationAccountReq = new RelationAccountReq();
                    relationAccountReq.setAccount(et_account.getText().toString());
                    relationAccountReq.setPassword(et_pasw.getText().toString());
                    relationAccountReq.setType(1);
                    // The progress dialog stays open until a PengWebResultResp arrives in
                    // onPackageReceived.
                    showSharedDialog();
                    NetPostTask task = new NetPostTask(BindPengActivity.this, relationAccountReq, NetConfig.logic_url);
                    task.execute();
                }
            }
        });
        // These fields are assigned after the click listeners are set. That works because the
        // listeners read them only when clicked.
        et_account = (EditText) findViewById(R.id.et_account);
        et_pasw = (EditText) findViewById(R.id.et_pasw);
    }

    @Override
    public boolean onPackageReceived(Resp resp)
    {
        // The exact class is compared, so a subclass of PengWebResultResp would not be handled
        // here. Every response, handled or not, is still passed on to super.
        if (PengWebResultResp.class.equals(resp.getClass()))
        {
            dismissProgressDialog();
            PengWebResultResp pengWebResultResp = (PengWebResultResp) resp;
            final int rtnCode = pengWebResultResp.getErrcode();
            // On success the returned user info replaces the cached one before finish(). On any
            // other code the server's errmsg is shown and the screen stays open for another try.
            if (rtnCode == rtnCode_Success)
            {

                showToast("绑定成功");
                CacheData.instance().setUserInfo(pengWebResultResp.getUserInfo());
                finish();
            } else
            {
                showToast(pengWebResultResp.getErrmsg());
            }
        }
        return super.onPackageReceived(resp);
    }


    @Override
    public boolean onMessageReceived(Message msg)
    {
        return super.onMessageReceived(msg);
    }

}
