/*
 * Shows a crowdfunding project's web page inside a WebView, with a share button. onCreate reads
 * the project id from the intent and configures the WebView with no cache, JavaScript on and file
 * access off. It installs a client that shows a dialog when a page starts and dismisses it when
 * the page finishes or fails, and that keeps link navigation inside the same view. It then wires
 * the back and share buttons and calls reloadWeb last to load the page built from chipsId.
 * screenPath and title come from the intent and are read when share is tapped.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.LogUtil;

/**
 * 众筹项目WebView详情
 */
public class CrowdFunWebDetailActivity extends ActivitySupport {

	private WebView wv_crowdfunc;
	/**
	 * Project id from the "chips_id" extra (0 when absent), inserted into the page URL.
	 */
	private int chipsId;

	private void reloadWeb() {

		String url = String.format("http://ent.example/app/chips/%d.html",chipsId);

		if (!url.startsWith("http://")) {
			url = "http://" + url;
		}
		LogUtil.v("dev_log", "url = " + url);
		wv_crowdfunc.loadUrl(url);
	}
	private String screenPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("项目详情");
		LayoutInflater.from(this).inflate(
				R.layout.activity_crowdfunc_webdetail, topContentView);
		wv_crowdfunc = (WebView) findViewById(R.id.wv_crowdfunc);
		Intent intent = getIntent();
		chipsId = intent.getIntExtra("chips_id", 0);
		
		 
		WebSettings setting = wv_crowdfunc.getSettings();

		// LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(false);
		setting.setBuiltInZoomControls(false);
		wv_crowdfunc.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Any exception from showing the dialog is swallowed, so the page load goes on
				// regardless.
				try {
					showSharedDialog();
				} catch (Exception e) {

				}
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				try {
					dismissProgressDialog();
				} catch (Exception e) {

				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Dismissing on error as well keeps the dialog from staying open when a page fails
				// to load.
				dismissProgressDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loading the URL into this view and returning true keeps every followed link
				// inside this WebView rather than handing it to another app.
				view.loadUrl(url);
				LogUtil.v("dev_log", "url = " + url);
				return true;
			}
		});
		// The top-left icon closes this screen.
		topLeftIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Used as a key into ImageLoader's disk cache to find a screenshot for sharing.
		screenPath = getIntent().getStringExtra("screenPath");
		final String title = getIntent().getStringExtra("title");
		topRightll.setBackgroundResource(R.drawable.right_top_layout_selector);
		setTopRightImageView(R.drawable.icon_share_right);
		topRightll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//分享时使用磁盘缓存中的截图
				File cachedFile = screenPath == null ? null : ImageLoader.getInstance()
						.getDiskCache()
						.get(screenPath);
				// If screenPath is missing or nothing is cached under it, imagePath stays null and
				// shareUrl receives a null image path.
				String imagePath = cachedFile == null ? null : cachedFile.getAbsolutePath();
				// The shared link is a fixed URL and does not contain chipsId; only the title from
				// the intent varies.
				CommonUtil.shareUrl(CrowdFunWebDetailActivity.this, "http://share.example/m", title, imagePath);
			}
		});
		// Runs after the WebViewClient is set, so the first load also triggers the dialog
		// callbacks.
		reloadWeb();
	}
}
