/*
 * Fills the shared help-text layout with the crowdfunding title and body strings, under a fixed
 * title bar text.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * Help page that explains what the app's entertainment crowdfunding is, opened from the FAQ menu.
 */
public class AboutCrowdFundingActivity extends ActivitySupport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the inflate, because topContentView, the container the layout goes into,
		// is inherited from ActivitySupport.
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_help_text, topContentView);
		setTopTitle("关于众筹");
		TextView tv_help_title = (TextView) findViewById(R.id.tv_help_title);
		tv_help_title.setText(R.string.about_crowdfunding_title);
		TextView tv_help_body = (TextView) findViewById(R.id.tv_help_body);
		tv_help_body.setText(R.string.about_crowdfunding_body);
	}
}
