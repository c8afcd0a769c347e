/*
 * Builds a three-page tabbed screen: a ViewPager whose pages are a discovery list, a course list
 * and a follow list, plus three title TextViews and underline layouts kept in step with the pager.
 * Tab clicks move the pager, and page swipes recolor the tabs, both through selectTab. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, so its
 * onEventMainThread handlers receive unread-count and send-finished events only between those
 * calls. The inflated view is kept in curView and reused on later onCreateView calls, so initView
 * runs once per instance.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.Activity.FollowCommandedActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.dialog.DiscoveryMenuDialog;
import com.norveto.linefans.event.FinishSendPengActivity;
import com.norveto.linefans.event.RefshUnReadIconEvent;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DiscoveryFragment extends Fragment {

	private View curView = null;
	/**
	 * Set again in onCreate from the hosting activity, so the host must be a MainActivity or that
	 * cast fails.
	 */
	private MainActivity context;

	/**
	 * initTab fills tabs and lines in the same order, so index i of each belongs to pager position
	 * i.
	 */
	private List<TextView> tabs = new ArrayList<TextView>();
	private RelativeLayout[] lines = new RelativeLayout[3];
	/**
	 * These page fragments are recorded by the adapter's getItem when the pager creates them, and
	 * they stay null until then.
	 */
	private CourseListFragment mCourseListFragment;
	private DiscoveryListFragment mDiscoveryListFragment;
	private FollowFragment mFollowFragment;
	private ViewPager pager_discovery;
	private TextView tv_unread_follow_number;

	public DiscoveryFragment() {

	}

	public DiscoveryFragment(MainActivity context) {
		this.context = context;
	}

	public static DiscoveryFragment newInstance(MainActivity context) {
		DiscoveryFragment dialogFragment = new DiscoveryFragment(context);
		return dialogFragment;
	}

	public void selectPage(int page) {
		pager_discovery.setCurrentItem(page);
	}

	public void onEventMainThread(RefshUnReadIconEvent event) {
		setUnreadMsgCnt(event.unCnt);
	}

	/**
	 * Acts only when no sticky HotTopicsResp is held. It then launches MainActivity with argument
	 * 0, moves the pager to the follow page at index 2 and, if that page exists, asks it to
	 * refresh.
	 */
	public void onEventMainThread(FinishSendPengActivity event) {
		HotTopicsResp hotTopicsResp = EventBus.getDefault().getStickyEvent(HotTopicsResp.class);
		if (hotTopicsResp == null) {
			MainActivity.lauchActivity(getActivity(), 0);
			selectPage(2);
			if (mFollowFragment != null) {
				mFollowFragment.setRefreshing();
			}
		}

	}

	/**
	 * Only the badge's visibility changes: 0 hides it and 3 shows it. Before initView has found
	 * the badge, the call does nothing.
	 */
	public void setUnreadMsgCnt(long unreadCnt) {
		if (tv_unread_follow_number != null) {
			if (unreadCnt <= 0) {
				tv_unread_follow_number.setVisibility(View.GONE);
			} else {
				tv_unread_follow_number.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		context = (MainActivity) getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the cached view may still sit in the previous container, and a view
		// that has a parent cannot be added again, so it is detached first.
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

		curView = getActivity().getLayoutInflater().inflate(R.layout.peng_discovery_chanel, null);
		// initTab must run before selectTab(0), because selectTab reads the list and array that
		// initTab fills.
		initTab();
		selectTab(0);
		tv_unread_follow_number = (TextView) curView.findViewById(R.id.tv_unread_follow_number);
		pager_discovery = (ViewPager) curView.findViewById(R.id.pager_discovery);
		DiscoveryPagerAdapter discoveryPagerAdapter = new DiscoveryPagerAdapter(getChildFragmentManager());
		pager_discovery.setAdapter(discoveryPagerAdapter);
		pager_discovery.setCurrentItem(0);
		// Swipes report the new position here, so the tab color and underline follow the pager.
		pager_discovery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				selectTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		LinearLayout ll_title_right = (LinearLayout) curView.findViewById(R.id.ll_title_right);
		ll_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DiscoveryMenuDialog dialog = new DiscoveryMenuDialog(getActivity());
				dialog.show();
			}
		});
		ImageView follow_add_friend = (ImageView) curView.findViewById(R.id.follow_add_friend);
		follow_add_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, FollowCommandedActivity.class);
				context.startActivity(intent);
			}
		});

	}

	private void selectTab(int pos) {

		TextView tv = tabs.get(pos);
		RelativeLayout line = lines[pos];

		// Every other tab gets the unchecked color and loses its underline. The chosen tab is then
		// set white with its underline shown.
		for (int i = 0; i < tabs.size(); i++) {
			if (pos != i) {
				tabs.get(i).setTextColor(context.getResources().getColor(R.color.title_text_color_uncheck));
				lines[i].setVisibility(RelativeLayout.GONE);
			}
		}
		tv.setTextColor(context.getResources().getColor(R.color.white));
		line.setVisibility(RelativeLayout.VISIBLE);

	}

	private void initTab() {

		TextView tv_title_1 = (TextView) curView.findViewById(R.id.tv_title_1);
		tabs.add(tv_title_1);
		TextView tv_title_2 = (TextView) curView.findViewById(R.id.tv_title_2);
		tabs.add(tv_title_2);
		TextView tv_title_3 = (TextView) curView.findViewById(R.id.tv_title_3);
		tabs.add(tv_title_3);

		RelativeLayout line1 = (RelativeLayout) curView.findViewById(R.id.tab_line_1);
		RelativeLayout line2 = (RelativeLayout) curView.findViewById(R.id.tab_line_2);
		RelativeLayout line3 = (RelativeLayout) curView.findViewById(R.id.tab_line_3);

		lines[0] = line1;
		lines[1] = line2;
		lines[2] = line3;

		for (int i = 0; i < tabs.size(); i++) {

			TextView tv = tabs.get(i);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					TextView select_view = (TextView) v;
					int i;
					for (i = 0; i < tabs.size(); i++) {

						TextView tempTv = tabs.get(i);
						lines[i].setVisibility(RelativeLayout.GONE);
						if (select_view.equals(tempTv)) {
							break;
						}
					}
					selectTab(i);
					pager_discovery.setCurrentItem(i);
				}
			});
		}

	}

	public class DiscoveryPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The length of this array sets the page count, so it must match the three cases in
		 * getItem and the three tabs.
		 */
		private final String[] TITLES = { "发现", "历程", "关注" };

		public DiscoveryPagerAdapter(FragmentManager fm) {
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
			// FragmentPagerAdapter calls this for a page it has not created yet. Each case stores
			// the new fragment in the matching outer field so events can reach it; for example,
			// position 2 sets mFollowFragment.
			Fragment fragment = null;
			switch (position) {
			case 0:
				mDiscoveryListFragment = DiscoveryListFragment.newInstance(context);
				fragment = mDiscoveryListFragment;
				break;
			case 1:
				mCourseListFragment = CourseListFragment.newInstance(context, true);
				fragment = mCourseListFragment;
				break;
			case 2:
				mFollowFragment = FollowFragment.newInstance(context);
				fragment = mFollowFragment;
				break;
			default:
				break;
			}
			return fragment;
		}
	}

}
