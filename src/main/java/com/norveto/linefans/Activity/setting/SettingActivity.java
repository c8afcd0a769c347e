/*
 * Builds the settings menu, whose rows open the message, contact, about, question and suggestion
 * screens or share a download link. It also measures cache size on a background thread, clears the
 * caches on another thread, and keeps the IS_SAVE_GALLERY preference in step with a switch. The
 * size thread stores its result in cacheSize and the label tv_cache_size. The clear handler uses
 * the label text "0" to mean that there is nothing to clear. SignOut clears account data and
 * restarts the application.
 */
package com.norveto.linefans.Activity.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.WebViewActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.DataCleanManager;
import com.norveto.linefans.utils.FileSizeUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.SlideSwitch;

/**
 * 设置
 *
 * @ClassName: SettingActivity
 */
public class SettingActivity extends ActivitySupport {
    private RelativeLayout ll_msg, ll_about, ll_suggestion,
            rl_clean_cache, rl_recommnd, rl_normalquestion;
    /**
     * Written by the size thread and read back on the UI thread. The value "0" is the marker the
     * clear handler checks.
     */
    String cacheSize = "0";
    private TextView tv_cache_size;
    private SlideSwitch setting_isSaveSDCard_SlideSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_peng_setting, topContentView);
        setTopTitle("设置");
        setTopViewBackColour(R.color.follow_title_bar);
        ll_msg = (RelativeLayout) findViewById(R.id.ll_msg);
        ll_msg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, MsgSettingActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout contact = (RelativeLayout) findViewById(R.id.ll_contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                // The extra keys "toop_title" and "http_url" are how WebViewActivity receives the
                // page title and address.
                intent.putExtra("toop_title", "联系我们");
                intent.putExtra("http_url", "http://img.app.example/res/menu/contact.html");
                startActivity(intent);
            }
        });

        ll_about = (RelativeLayout) findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        rl_normalquestion = (RelativeLayout) findViewById(R.id.rl_normalquestion);
        rl_normalquestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, NormalQuestionActivity.class);
                startActivity(intent);
            }
        });

        rl_recommnd = (RelativeLayout) findViewById(R.id.rl_recommnd);
        rl_recommnd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "http://app.example/m";
                String text = "下载地址：" + url;
                // The image path is built from the same name, "share_icon", that saveBitmap is
                // given on the next line. The app icon is saved first, so the file exists before
                // shareUrl is called.
                String imagePath = CacheData.IMG_DIR+ "share_icon";
                Utils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon), "share_icon");
                CommonUtil.shareUrl(SettingActivity.this, url, text, imagePath);
            }
        });
        ll_suggestion = (RelativeLayout) findViewById(R.id.ll_suggestion);
        ll_suggestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SuggestionActivity.class);
                startActivity(intent);
            }
        });
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);

        // The try only covers creating and starting the thread. An exception thrown inside run()
        // is not caught here.
        try {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    String filePath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
                    // The total adds the ImageLoader disk cache directory to the app's cache
                    // directory. For example, 3 MB plus 1 MB gives one formatted string for 4 MB.
                    long fileSize = FileSizeUtil.getFilesSize(filePath);
                    String cachePath = context.getCacheDir().getAbsolutePath();
                    long other = FileSizeUtil.getFilesSize(cachePath);
                    fileSize += other;
                    cacheSize = FileSizeUtil.FormetFileSize(fileSize);
                    // An empty or unreadable total is shown as exactly "0". The clear handler
                    // relies on that to skip clearing.
                    if (fileSize <= 0) {
                        cacheSize = "0";
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            tv_cache_size.setText(cacheSize);
                        }
                    });
                }
            };
            Thread thread = new Thread(run);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        rl_clean_cache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
        rl_clean_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This compares the label text, not the measured size. While measuring is still
                // running, the label holds its layout value and a tap proceeds.
                if (!tv_cache_size.getText().equals("0")) {
                    showSharedDialog();
                    setSharedDialogMessage("正在清理缓存");
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Clearing runs off the UI thread. Afterwards the dialog is closed and
                            // the label is set to "0", so a repeat tap does nothing.
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            ImageLoader.getInstance().clearDiskCache();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    showToast("清理缓存成功");
                                    tv_cache_size.setText("0");
                                }
                            });
                        }
                    };
                    Thread payThread = new Thread(runnable);
                    payThread.start();

                }

            }
        });
        boolean isSaveSDCard = SharedPreferenceUtil.getInstance(context).getBoolean("IS_SAVE_GALLERY");
        setting_isSaveSDCard_SlideSwitch = (SlideSwitch) findViewById(R.id.setting_isSaveSDCard_SlideSwitch);
        // The switch starts from the negation of the stored flag.
        setting_isSaveSDCard_SlideSwitch.setStatus(!isSaveSDCard);
        //点击存储
        setting_isSaveSDCard_SlideSwitch.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
                // Status 0 stores true and status 1 stores false. Any other status leaves the
                // preference unchanged.
                switch (status) {
                    case 0:
                        SharedPreferenceUtil.getInstance(context).putBoolean("IS_SAVE_GALLERY", true);
                        break;
                    case 1:
                        SharedPreferenceUtil.getInstance(context).putBoolean("IS_SAVE_GALLERY", false);
                        break;
                }
            }
        });
    }

    /**
     * 退出当前账户<br/>
     * 清除个人数据<br/>
     * 并且重启应用
     */
    public void SignOut(View v) {
        // The view is disabled first so repeated taps cannot run the sign-out twice. Account data
        // is then cleared before exitHuanXin, the activities are closed and the application
        // restarts. The (View) parameter is the signature a layout android:onClick handler needs.
        v.setClickable(false);
        CacheData.instance().clearPengAccountData();
        EimApplication.exitHuanXin();
        getEimApplication().ClearAllActivity();
        getEimApplication().restartApplication();
    }


}
