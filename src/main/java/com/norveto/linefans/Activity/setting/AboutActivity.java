/*
 * Shows the installed version and, when the update row is tapped, runs an update check through the
 * Umeng update agent. The tap shows the shared progress dialog and starts the check via
 * CommonUtil.Update. It then registers a listener that dismisses the dialog and acts on the
 * returned status. Any reported version is cached in CacheData, and toasts are posted to the UI
 * thread.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.CommonUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 关于
 *
 * @ClassName AboutActivity
 */
public class AboutActivity extends ActivitySupport
{
    private RelativeLayout rl_updateversion;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_setting_about, topContentView);
        setTopTitle("关于");
        setTopViewBackColour(R.color.follow_title_bar);//标题背景
        init();
    }

    @Override
    public void init()
    {
        super.init();
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        //版本号
        tv_version.setText(CommonUtil.getVersion(this));
        rl_updateversion = (RelativeLayout) findViewById(R.id.rl_updateversion);
        // Each tap calls CommonUtil.Update first and only then sets a fresh listener on
        // UmengUpdateAgent, replacing whatever listener the previous tap left there.
        rl_updateversion.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                showSharedDialog();
                CommonUtil.Update(context);
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
                {

                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
                    {
                        // The dialog opened by the tap is dismissed on every status, so a failed
                        // check still clears it.
                        dismissProgressDialog();
                        if (updateInfo != null)
                        {
                            if (updateInfo.version != null)
                            {
                                CacheData.instance().setLstVersionFromUMeng(updateInfo.version);
                            }
                            // This clears the ad flag on the response object itself, so the copy
                            // cached below under status 0 also carries display_ads false.
                            if (updateInfo.display_ads)
                            {
                                updateInfo.display_ads = false;
                            }
                        }
                        // Status 0 only stores the response in CacheData without showing anything.
                        // Status 1 shows the up-to-date toast, and every other value shows the
                        // failure toast.
                        if (updateStatus == 0)
                        {
                            CacheData.instance().mResponse = updateInfo;

                        } else if (updateStatus == 1)
                        {
                            // The toast is posted through runOnUiThread, so it reaches the UI
                            // thread whichever thread delivers this callback.
                            runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    showToast("已经是最新版");
                                }
                            });
                        } else
                        {
                            runOnUiThread(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    showToast("检查更新失败");
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
