/*
 * Shows a swipeable set of four guide images, with the RadioGroup's buttons acting as page
 * indicators. Each page and its margins are built once in initViewPager and stored in imageList,
 * which the adapter serves. Only the last page shows the button that records first use and moves
 * on to SmsLoginActivity.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FirstUseActivity extends ActivitySupport {

	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private int childCount = 0;
	/**
	 * One entry per RadioGroup child. onPageSelected indexes it by page position, so the group
	 * needs at least as many children as there are pages.
	 */
	private RadioButton[] radioButtons;

	private int[] arrIcon = new int[] { R.drawable.p1, R.drawable.p2,
			R.drawable.p3, R.drawable.p4 };

	private List<View> imageList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_login_viewpager_layout);

		viewPager = (ViewPager) findViewById(R.id.ViewPager);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		childCount = radioGroup.getChildCount();

		RelativeLayout.LayoutParams para;
		para = (RelativeLayout.LayoutParams) radioGroup.getLayoutParams();
		// Scales the indicator margin to the screen as (sh - shh) * 95 / 1280. It multiplies
		// before dividing so integer division loses little: a difference of 1200 gives 114000 /
		// 1280 = 89.
		para.bottomMargin = (CacheData.instance().sh - CacheData.instance().shh)
				* 95 / 1280;
		radioGroup.setLayoutParams(para);

		initRadioButton();
		initViewPager();
	}

	private void initRadioButton() {
		radioButtons = new RadioButton[childCount];
		for (int i = 0; i < childCount; i++) {
			radioButtons[i] = (RadioButton) radioGroup.getChildAt(i);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});

		// Marks the first indicator as selected, matching the page the pager opens on.
		radioButtons[0].setBackgroundResource(R.drawable.icon02);
	}

	private void initViewPager() {
		for (int i = 0; i < arrIcon.length; i++) {
			View childAt = getLayoutInflater().inflate(
					R.layout.first_login_viewpager_layout_image, null);
			ImageView imageView = (ImageView) childAt
					.findViewById(R.id.imageView);

			RelativeLayout.LayoutParams para;
			para = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			// Top, bottom and button margins use the same scaling with factors 130, 50 and 150
			// over 1280.
			para.topMargin = (CacheData.instance().sh - CacheData.instance().shh)
					* 130 / 1280;
			para.bottomMargin = (CacheData.instance().sh - CacheData.instance().shh)
					* 50 / 1280;
			imageView.setLayoutParams(para);

			imageView.setImageResource(arrIcon[i]);
			Button button_tiyan = (Button) childAt
					.findViewById(R.id.button_tiyan);

			RelativeLayout.LayoutParams buttonParams;
			buttonParams = (RelativeLayout.LayoutParams) button_tiyan
					.getLayoutParams();
			buttonParams.bottomMargin = (CacheData.instance().sh - CacheData.instance().shh)
					* 150 / 1280;
			button_tiyan.setLayoutParams(buttonParams);
			// Only the final page makes the button visible and clickable; on the other pages it
			// keeps its layout state.
			if (i == arrIcon.length - 1) {
				button_tiyan.setVisibility(View.VISIBLE);
				button_tiyan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stores isFirstUse as true, opens SmsLoginActivity and finishes this
						// screen so Back does not return to the guide.
						SharedPreferenceUtil.getInstance(FirstUseActivity.this)
								.putBoolean("isFirstUse", true);
						openActivity(SmsLoginActivity.class);
						FirstUseActivity.this.finish();
					}
				});
			}

			imageList.add(childAt);
		}

		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets every indicator to the unselected icon, then marks only the current
				// position.
				for (int i = 0; i < radioButtons.length; i++) {
					RadioButton rTemp = radioButtons[i];

					rTemp.setBackgroundResource(R.drawable.icon01);
				}
				radioButtons[position].setBackgroundResource(R.drawable.icon02);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
	}

	/**
	 * Serves the prebuilt views in imageList, so each view is the key object for its page and
	 * isViewFromObject is an identity test. destroyItem only detaches a view from the container,
	 * and it stays in the list for reuse.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageList.get(position));
			return imageList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageList.get(position));
		}
	}

}
