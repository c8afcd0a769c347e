package com.norveto.linefans.parallaxview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.norveto.linefans.Activity.FirstUseActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * Intro page shown on first use (from PengTestActivity): a full-screen welcome without the title
 * bar whose button leads on to the FirstUseActivity guide.
 */
public class ParallaxActivity extends ActivitySupport {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated into the base class's content area; the title bar is hidden and the top margin
		// it needed is removed.
		LayoutInflater.from(this).inflate(R.layout.activity_parallax, topContentView);
		topView.setVisibility(View.GONE);
		setContentViewMarginTop(0);

		findViewById(R.id.bt_parallax_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(FirstUseActivity.class);
				// Finished so that Back from the guide does not return to this page.
				finish();
			}
		});
	}
}
