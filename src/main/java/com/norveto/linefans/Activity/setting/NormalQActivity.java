/*
 * Shows the frequently asked questions screen: a help-text layout under the common title bar, with
 * its title and body filled from string resources.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * The frequently asked questions with their answers, opened from the FAQ menu without extras.
 */
public class NormalQActivity extends ActivitySupport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into topContentView so the base class's title bar stays above it.
		LayoutInflater.from(this).inflate(R.layout.activity_help_text, topContentView);
		setTopTitle("常见问题");
		TextView tv_help_title = (TextView) findViewById(R.id.tv_help_title);
		tv_help_title.setText(R.string.normal_q_title);
		TextView tv_help_body = (TextView) findViewById(R.id.tv_help_body);
		tv_help_body.setText(R.string.normal_q_body);
	}
}
