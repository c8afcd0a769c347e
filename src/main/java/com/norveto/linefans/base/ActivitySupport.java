/*
 * Shared base for the app's screens. onCreate installs a shell layout holding a title bar and a
 * content container, binds the bar's views, and makes the left button close the screen. It also
 * registers the screen with EimApplication, which is told on resume which screen is current and on
 * destroy that the screen is gone. The class keeps one plain ProgressDialog and a lazily made
 * SharedProgressDialog, and closes both when the screen is destroyed. It also answers the
 * IActivitySupport checks for network, location and storage, with toasts for the failure cases.
 */
package com.norveto.linefans.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlalin.peng.network.vo.Resp;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.SharedProgressDialog;
import com.norveto.linefans.widget.WinToast;

/**
 * Base of the app's screens: the shared title bar with a content area below it, the progress
 * dialogs, and the handler through which EimApplication dispatches replies to every live screen.
 * Subclasses inflate into topContentView, or call setContentView to replace the whole page.
 */
public class ActivitySupport extends FragmentActivity implements IActivitySupport {

	protected Context context;
	protected EimApplication eimApplication;
	protected ProgressDialog progressDialog;
	protected SharedProgressDialog sharedProgressDialog;
	private HandlerSupport handlerSupport;
	/**
	 * Only set and read through the interface setters; nothing here changes it otherwise.
	 */
	private boolean userOnlineState;

	protected View topView;
	protected LinearLayout topLeftll;
	protected ImageView topLeftIv;
	protected TextView topTitle;
	protected LinearLayout topRightll;
	protected TextView topRightTxt;
	protected ImageView topRightIv;
	protected LinearLayout topRightll2;
	protected ImageView topRightIv2;
	protected ViewGroup topContentView;
	/** The centred line shown by showNoDataTips over the content; made on first use. */
	private TextView noDataTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context and the dialogs are ready before the screen is registered, so the application
		// can reach a fully set up screen.
		super.onCreate(savedInstanceState);
		context = this;
		handlerSupport = new HandlerSupport(this);
		progressDialog = new ProgressDialog(this);
		eimApplication = (EimApplication) getApplication();
		eimApplication.addActivity(this);

		// The shell layout must be in place before the title-bar lookups below, which find their
		// views inside it.
		super.setContentView(R.layout.activity_support);
		topView = findViewById(R.id.top_view);
		topLeftll = (LinearLayout) findViewById(R.id.ll_title_left);
		topLeftIv = (ImageView) findViewById(R.id.iv_title_left_img);
		topTitle = (TextView) findViewById(R.id.top_title);
		topRightll = (LinearLayout) findViewById(R.id.ll_title_right);
		topRightTxt = (TextView) findViewById(R.id.tv_title_right_text);
		topRightIv = (ImageView) findViewById(R.id.iv_title_right_img);
		topRightll2 = (LinearLayout) findViewById(R.id.ll_title_right2);
		topRightIv2 = (ImageView) findViewById(R.id.iv_title_right2_img);
		topContentView = (ViewGroup) findViewById(R.id.top_content_view);
		topLeftll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		eimApplication.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		eimApplication.activityList.remove(this);
		// Another screen may already have resumed and become current, so the current screen is
		// cleared only if it is still this one.
		if (eimApplication.getCurrentActivity() == this) {
			eimApplication.setCurrentActivity(null);
		}
		super.onDestroy();
	}

	/** Where a screen finds and wires its own views once its content is in place. */
	public void init() {
	}

	/** Where a screen sets its listeners, after init. */
	public void initListener() {
	}

	public HandlerSupport getHandlerSupport() {
		return handlerSupport;
	}

	public void setTopTitle(String title) {
		topTitle.setText(title);
	}

	/**
	 * The text and the image on the right share one slot, so showing one hides the other.
	 */
	public void setTopRightText(String text) {
		topRightTxt.setText(text);
		topRightTxt.setVisibility(View.VISIBLE);
		topRightIv.setVisibility(View.GONE);
	}

	public void setTopRightImageView(int resId) {
		topRightIv.setImageResource(resId);
		topRightIv.setVisibility(View.VISIBLE);
		topRightTxt.setVisibility(View.GONE);
	}

	public void setTopRight2ImageView(int resId) {
		topRightIv2.setImageResource(resId);
		topRightll2.setVisibility(View.VISIBLE);
	}

	public void setTopViewBackColour(int colorRes) {
		topView.setBackgroundColor(getResources().getColor(colorRes));
	}

	/** Content normally starts below the title bar; 0 lets it run under the bar. */
	public void setContentViewMarginTop(int px) {
		// The cast requires topContentView's parent in the shell layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topContentView.getLayoutParams();
		params.topMargin = px;
		topContentView.setLayoutParams(params);
	}

	public void openActivity(Class<?> clz) {
		openActivity(clz, null);
	}

	public void openActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void showProgressDialog(String msg) {
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public SharedProgressDialog showSharedDialog() {
		// The dialog is made once and reused; showing it is skipped while the activity is
		// finishing. It is still returned, so a message can be set on it.
		if (sharedProgressDialog == null) {
			sharedProgressDialog = new SharedProgressDialog(this);
		}
		if (!isFinishing()) {
			sharedProgressDialog.show();
		}
		return sharedProgressDialog;
	}

	public void setSharedDialogMessage(String msg) {
		// Calling this shows the dialog first if it is hidden, then sets the text.
		showSharedDialog().setMessage(msg);
	}

	public void dismissProgressDialog() {
		// Each dialog is dismissed only if it is showing, so this can be called at any time,
		// including from onDestroy.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (sharedProgressDialog != null && sharedProgressDialog.isShowing()) {
			sharedProgressDialog.dismiss();
		}
	}

	/** A reply dispatched to every live screen; true when this screen handled it. */
	public boolean onPackageReceived(Resp resp) {
		return false;
	}

	public boolean onCachePackageReceived(Resp resp) {
		return false;
	}

	public boolean onMessageReceived(Message msg) {
		return false;
	}

	@Override
	public EimApplication getEimApplication() {
		return eimApplication;
	}

	@Override
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public SharedPreferences getLoginUserSharedPre() {
		// Every call opens the same private "login_user" preferences file.
		return getSharedPreferences("login_user", Context.MODE_PRIVATE);
	}

	@Override
	public boolean hasLocationNetWork() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	@Override
	public boolean hasLocationGPS() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public boolean hasInternetConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// There is no active network info when nothing is connected, which counts as offline.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public boolean validateInternet() {
		// Returns false and toasts when offline, so callers can simply return early.
		if (!hasInternetConnected()) {
			showToast("网络不可用");
			return false;
		}
		return true;
	}

	@Override
	public void showToast(String str) {
		showToast(str, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String str, int duration) {
		WinToast.makeText(this, str, duration).show();
	}

	@Override
	public boolean getUserOnlineState() {
		return userOnlineState;
	}

	@Override
	public void isExit() {
		eimApplication.exitApp();
	}

	@Override
	public void setUserOnlineState(boolean userOnlineState) {
		this.userOnlineState = userOnlineState;
	}

	/** The app runs no background service of its own. */
	@Override
	public void startService() {
	}

	@Override
	public void stopService() {
	}

	@Override
	public void checkMemoryCard() {
		// Only warns by toast; callers proceed whatever the storage state.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			showToast("请检查内存卡");
		}
	}

	/** Hides the soft keyboard if the focused view has it open. */
	public void closeInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Shows a centred line of text over the content area, e.g. when a list has no rows. */
	public void showNoDataTips(String tips) {
		// The view is created and added once, then reused, so repeated calls only change its text
		// and visibility.
		if (noDataTips == null) {
			noDataTips = new TextView(this);
			noDataTips.setTextColor(0xFF777777);
			noDataTips.setTextSize(14);
			noDataTips.setGravity(Gravity.CENTER);
			// The FrameLayout params with centre gravity take effect as intended only if
			// topContentView is a FrameLayout.
			topContentView.addView(noDataTips, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		noDataTips.setText(tips);
		noDataTips.setVisibility(View.VISIBLE);
	}

	public void hideNoDataTips() {
		if (noDataTips != null) {
			noDataTips.setVisibility(View.GONE);
		}
	}

	/** The string resource resId, as a screen sets it on a view. */
	public String getResString(int resId) {
		return getResources().getString(resId);
	}
}
