/*
 * Builds the square screen: a title bar with only a title shown, five tab labels with underline
 * bars, and a ViewPager below them. Tab clicks and page swipes both go through selectTab, which
 * keeps exactly one tab coloured and underlined. The view is built lazily on the first
 * onCreateView call and reused after that. The pager adapter fills the first four pages with
 * GossipFragment, each given a category constant, and the fifth page with
 * RecommendActivityFragment.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * The context set by the constructor is overwritten in onCreate with the hosting activity, so it
 * is also set when the no-argument constructor is used, as on system recreation.
 */
@SuppressLint("ValidFragment")
public class NewSquareFragment extends Fragment {

	private View curView = null;

	private GossipFragment mGossipFragment;
	private RecommendActivityFragment mRecommendActivityFragment;
	private int curItem = 0;
	private ViewPager pager_channel;
	/**
	 * Both arrays hold five entries to match the adapter's five titles; initTab fills them, and
	 * selectTab reads them for indices 0 to 4.
	 */
	private RelativeLayout[] lines = new RelativeLayout[5];
	private TextView[] tabs = new TextView[5];

	/**
	 * Category codes passed to GossipFragment.newInstance; getItem maps page 0 to GOSSIP (8), page
	 * 1 to FilM (5), page 2 to MUSIC (6) and page 3 to HOT_THING (9).
	 */
	public static final int FilM = 5;
	public static final int MUSIC = 6;
	public static final int ACTICITY = 7;
	public static final int GOSSIP = 8;
	public static final int HOT_THING = 9;

	private ActivitySupport context;

	public NewSquareFragment() {
	}

	public NewSquareFragment(MainActivity context) {
		this.context = context;
	}

	public static NewSquareFragment newInstance(MainActivity context) {
		NewSquareFragment f = new NewSquareFragment(context);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ActivitySupport) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call builds the view, and later calls detach the existing view from its old
		// parent so it can be attached again.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		} else {
			initView();
		}
		return curView;
	}

	private void initView() {
		curView = context.getLayoutInflater().inflate(
				R.layout.new_square_fragment_layout, null);

		TextView title_name = (TextView) curView.findViewById(R.id.title_name);
		title_name.setText("广场");

		curView.findViewById(R.id.title_search_img).setVisibility(View.GONE);
		ImageView title_right_img = (ImageView) curView
				.findViewById(R.id.title_right_img);
		title_right_img.setVisibility(View.GONE);

		curView.findViewById(R.id.title_back).setVisibility(View.GONE);

		pager_channel = (ViewPager) curView
				.findViewById(R.id.square_pager_content);
		// The adapter is given the activity's support fragment manager rather than this fragment's
		// child manager.
		SquarePagerAdapter adapter = new SquarePagerAdapter(getActivity()
				.getSupportFragmentManager());
		pager_channel.setAdapter(adapter);

		pager_channel.setCurrentItem(curItem);

		// Keeps the tab highlight in step with the page shown after a swipe.
		pager_channel.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				selectTab(arg0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// initTab must run before selectTab, because selectTab reads the arrays that initTab
		// fills.
		initTab();
		selectTab(0);
	}

	/**
	 * For example, index 2 greys tabs 0, 1, 3 and 4 and hides their lines, then colours tab 2 and
	 * shows its line; an index outside 0 to 4 throws.
	 */
	private void selectTab(int index) {
		TextView tv = tabs[index];
		RelativeLayout line = lines[index];

		for (int i = 0; i < tabs.length; i++) {
			if (index != i) {
				tabs[i].setTextColor(context.getResources().getColor(
						R.color.m_b8b8b8));
				lines[i].setVisibility(View.GONE);
			}
		}
		tv.setTextColor(context.getResources().getColor(
				R.color.squear_tab_text_color));
		line.setVisibility(View.VISIBLE);
	}

	private void initTab() {
		TextView tv_title_1 = (TextView) curView.findViewById(R.id.tv_title_1);
		TextView tv_title_2 = (TextView) curView.findViewById(R.id.tv_title_2);
		TextView tv_title_3 = (TextView) curView.findViewById(R.id.tv_title_3);
		TextView tv_title_4 = (TextView) curView.findViewById(R.id.tv_title_4);
		TextView tv_title_5 = (TextView) curView.findViewById(R.id.tv_title_5);
		tabs[0] = tv_title_1;
		tabs[1] = tv_title_2;
		tabs[2] = tv_title_3;
		tabs[3] = tv_title_4;
		tabs[4] = tv_title_5;

		RelativeLayout line1 = (RelativeLayout) curView
				.findViewById(R.id.tab_line_1);
		RelativeLayout line2 = (RelativeLayout) curView
				.findViewById(R.id.tab_line_2);
		RelativeLayout line3 = (RelativeLayout) curView
				.findViewById(R.id.tab_line_3);
		RelativeLayout line4 = (RelativeLayout) curView
				.findViewById(R.id.tab_line_4);
		RelativeLayout line5 = (RelativeLayout) curView
				.findViewById(R.id.tab_line_5);
		lines[0] = line1;
		lines[1] = line2;
		lines[2] = line3;
		lines[3] = line4;
		lines[4] = line5;

		for (int i = 0; i < tabs.length; i++) {
			TextView tv = tabs[i];
			// The listener sits on each label's parent, so the whole tab cell responds to taps;
			// the final copy of i lets each listener keep its own index.
			View view = (View) tv.getParent();
			final int index = i;
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectTab(index);
					// If the page changes, the pager also calls onPageSelected, which runs
					// selectTab again with the same index.
					pager_channel.setCurrentItem(index);
				}
			});
		}
	}

	public class SquarePagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "八卦", "音乐", "影视", "潮品", "活动" };

		public SquarePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built on each call, and the fields keep only the most recently
			// created one; a position outside 0 to 4 returns null.
			Fragment fragment = null;
			switch (position) {
			case 0:
				mGossipFragment = GossipFragment.newInstance(context, GOSSIP);
				fragment = mGossipFragment;
				break;
			case 1:
				mGossipFragment = GossipFragment.newInstance(context, FilM);
				fragment = mGossipFragment;
				break;
			case 2:
				mGossipFragment = GossipFragment.newInstance(context, MUSIC);
				fragment = mGossipFragment;
				break;
			case 3:
				mGossipFragment = GossipFragment.newInstance(context, HOT_THING);
				fragment = mGossipFragment;
				break;
			case 4:
				mRecommendActivityFragment = RecommendActivityFragment
						.newInstance(context);
				fragment = mRecommendActivityFragment;
				break;
			}
			return fragment;
		}
	}

}
