/*
 * Shows one start-page ad picked at random from the sticky StartPageResp on EventBus, then moves
 * on to MainActivity. The image is sized to the screen width with a 3:2 height, and any leftover
 * height goes to the bottom bar. The five-second countdown is shared between the image-load
 * listener, which starts it, and the skip button and back handler, which cancel it. Tapping the
 * image opens the chosen item's URL instead of advancing.
 */
package com.norveto.linefans.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.lanlalin.peng.network.vo.resp.StartPageResp;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

public class PengAdvActivity extends ActivitySupport {

    /**
     * Both fields stay null until startTimer runs, so stopTimer has nothing to cancel before the
     * image has settled.
     */
    private Handler timer_handle ;
    private Runnable timer_runnable ;

    /**
     * Called from every image-load outcome, so the 5000 ms countdown starts once the ad has
     * settled, not at onCreate. After skip or exit, the screen is finishing and no countdown starts.
     */
    private void startTimer(){
        if (isFinishing()) {
            return;
        }
        // Each call builds a fresh Handler and Runnable and overwrites these fields, so stopTimer
        // can remove only the most recently posted runnable.
        timer_handle = new Handler();
        timer_runnable = new Runnable() {

            @Override
            public void run() {
                openActivity(MainActivity.class);
                finish();
            }
        };

        timer_handle.postDelayed(timer_runnable, 5000);
    }

    private void stopTimer(){
        if(timer_handle != null && timer_runnable != null)
            timer_handle.removeCallbacks(timer_runnable);

    }
    /**
     * Starts at 0, so the first back press always fails the three-second window and only shows the
     * toast.
     */
    long lastBackPressTime=0;
    @Override
    public void onBackPressed(){

        // Example: a press at t=10000 stores 10000. A press at 12000 gives 10000 < 9000, which is
        // false, so the app exits. A press at 14000 gives 10000 < 11000, which is true, so the
        // toast is shown again.
        if (lastBackPressTime < System.currentTimeMillis()-3000)
        {
            WinToast.makeText(this,"再按一次返回键退出",Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
        else
        {
            // Cancels the pending countdown so its runnable cannot still call openActivity after
            // exit has been requested.
            stopTimer();
            eimApplication.exitApp();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_adv);

        StartPageResp startPageResp = EventBus.getDefault().getStickyEvent(StartPageResp.class);
        List<StartPageItem> items = startPageResp.getItems() ;
        Random random = new Random() ;
        // nextInt(size) returns 0..size-1, so with 3 items each of indices 0, 1 and 2 is equally
        // likely. The list must not be empty; PengTestActivity posts this sticky event only when
        // it has items.
        final StartPageItem item =items.get(random.nextInt(items.size())) ;

        ImageView iv_adv = (ImageView) findViewById(R.id.iv_adv) ;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_adv.getLayoutParams() ;
        lp.width = CacheData.instance().sw ;
        // Integer arithmetic: with sw = 1080 the image is 1080 wide and 1620 tall.
        lp.height = CacheData.instance().sw * 3 / 2 ;
        iv_adv.setLayoutParams(lp) ;

        // Example: with sh = 1920 and a 1620-pixel image, 300 pixels remain. The bottom bar is
        // stretched to fill them only when they exceed 100 dp in pixels; otherwise it keeps its
        // layout height.
        int left_h = CacheData.instance().sh - lp.height ;
        if(left_h>Utils.dip2px(context,100))
        {
            RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom) ;
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams() ;
            lp1.height = left_h ;
            rl_bottom.setLayoutParams(lp1) ;
        }

        // item is final so the listener can capture it; the tap opens the ad link and does not
        // cancel the countdown.
        iv_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = item.getUrl() ;
                CommonUtil.openUrl(PengAdvActivity.this, url) ;
            }
        });

        // The stored picture name is turned into a full URL first. The failed, completed and
        // cancelled callbacks all call startTimer, so the screen advances even when the image
        // never loads.
        ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getPic()), iv_adv, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                startTimer();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                startTimer();

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

                startTimer();
            }
        });


        ImageView iv_skip = (ImageView) findViewById(R.id.iv_skip) ;
        iv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling before opening MainActivity keeps the delayed runnable from opening
                // it a second time.
                stopTimer();
                openActivity(MainActivity.class);
                finish();
            }
        });

    }
}
