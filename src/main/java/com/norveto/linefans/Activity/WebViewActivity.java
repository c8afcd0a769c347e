package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * Shows a web page: the title comes from the "toop_title" extra, the page from "http_url".
 */
public class WebViewActivity extends ActivitySupport {

	private WebView wv_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_webview, topContentView);
		Intent intent = getIntent();
		// Callers must use this exact key.
		setTopTitle(intent.getStringExtra("toop_title"));
		wv_web = (WebView) findViewById(R.id.wv_web);
		WebSettings setting = wv_web.getSettings();
		setting.setJavaScriptEnabled(true);
		// JavaScript runs, but pages cannot reach the device's files through the WebView.
		setting.setAllowFileAccess(false);
		// Links open inside this screen rather than in an outside browser.
		wv_web.setWebViewClient(new WebViewClient());
		wv_web.loadUrl(intent.getStringExtra("http_url"));
	}

	@Override
	protected void onDestroy() {
		// Freed before super.onDestroy; the WebView must not be used after this.
		wv_web.destroy();
		super.onDestroy();
	}
}
