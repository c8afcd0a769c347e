/*
 * Shows a web page for a cached activity whose id arrives in the "activityId" intent extra. If the
 * activity is found, its name becomes the title and its web URL is loaded into a WebView with
 * JavaScript on, caching off and file access off. The WebView keeps all navigation internal and
 * shows a dialog while pages load. The favorite button asks QueryHelper to switch the focus state,
 * and onPackageReceived handles the reply: it updates the button label, may reload the page and
 * may show a toast.
 */
package com.norveto.linefans.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.QueryHelper;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.ActivityFocusResp;
import com.lanlalin.peng.network.vo.resp.PengActivity;

public class PengActivityDetailActivity extends ActivitySupport {

    @ViewInject(R.id.title_back)
    private ImageView title_back;

    @ViewInject(R.id.title_name)
    private TextView title_name;

    @ViewInject(R.id.wv_activity)
    private WebView wv_activity;

    @ViewInject(R.id.bt_favorite)
    private Button bt_favorite;
    
    @ViewInject(R.id.title_search_img)
    private ImageView title_search_img;
    
    @ViewInject(R.id.title_right_img)
    private ImageView title_right_img;
    
    /**
     * -1 means no id was passed; activity then stays null and no page, title or web settings are
     * applied.
     */
    private int activityId = -1;

    private PengActivity activity = null;
    
    /**
     * Computed once on the first reloadWeb and reused, so reloads always return to the activity's
     * starting page, not the current one.
     */
    private String url = null;

    private void reloadWeb() {
        if (url == null) {
            url = activity.getWeb_url();
            if(!url.startsWith("http://") && !url.startsWith("https://")){
                url = "http://" + url;
            }
        }

        wv_activity.loadUrl(url);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peng_activity_detail);
        // Injection must follow setContentView, because the annotated fields are looked up in the
        // content view.
        ViewUtils.inject(this);

        activityId = getIntent().getIntExtra("activityId", -1);
        title_back.setVisibility(View.VISIBLE);
        title_name.setVisibility(View.VISIBLE);
        title_right_img.setVisibility(View.INVISIBLE);
        title_search_img.setVisibility(View.INVISIBLE);
      
        if (activityId != -1) {
            // Looked up only in the local cache; if the id is not cached, activity stays null and
            // the screen shows just its header.
            activity = CacheData.instance().getActivityByAid(activityId);
        }

        if (activity != null) {
            title_name.setText(activity.getName());
            reloadWeb();
            
            WebSettings setting = wv_activity.getSettings();
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            setting.setJavaScriptEnabled(true);
            setting.setAllowFileAccess(false);
            setting.setBuiltInZoomControls(false);
            wv_activity.setWebViewClient(new WebViewClient(){
                // The dialog shown here is closed in onPageFinished or onReceivedError. Exceptions
                // from showing or dismissing it are ignored so a page event cannot crash the
                // screen.
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    try {
                        showSharedDialog();
                    } catch (Exception e) {
                    }
                }
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        dismissProgressDialog();
                    } catch (Exception e) {
                    }
                }
                public void onReceivedError(WebView view, int errorCode,
                        String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    getProgressDialog().dismiss();
                }
                // Loading the link in this same view and returning true keeps every navigation
                // inside the WebView rather than handing it to another app.
                public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                    view.loadUrl(url);
                    return true;
                }
            });
            
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
 
    @OnClick({R.id.title_back, R.id.bt_favorite })
    public void click(View v) {
        switch (v.getId()) {
        case R.id.title_back: {
            finish();
            break;
        }
        case R.id.bt_favorite: {
            // Guards against the case where no activity was resolved in onCreate.
            if(activity != null){
                QueryHelper.switchActivityFocus(this, activity.getAid());
            }
            break;
        }
        }
    }

    /**
     * Handles only a focus response for this activity's aid and returns true to mark it consumed.
     * Any other response returns false so it can be handled elsewhere.
     */
    @Override
    public boolean onPackageReceived(Resp resp) {
        
        if(ActivityFocusResp.class.equals(resp.getClass())){
            ActivityFocusResp afr = (ActivityFocusResp) resp;
            if(afr.getAid() == activity.getAid()){
                // Status 0 sets the label to "不感兴趣", any other status to "感兴趣".
                if (afr.getStatus() == 0) {
                    bt_favorite.setText("不感兴趣");
                } else {
                    bt_favorite.setText("感兴趣");
                }
                
                // Reflush 1 reloads the original URL kept in url, so the page reflects the new
                // state.
                if (afr.getReflush() == 1) {
                    reloadWeb();
                }
                // A toast is shown only for a non-empty message, trimmed before display.
                if(afr.getToast() != null && afr.getToast().length() > 0){
                    showToast(afr.getToast().trim());
                }
                return true;
            }
        }
            
        return false;
    }

}
