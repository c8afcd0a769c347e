/*
 * Shows a two-tab screen: a ViewPager fed by the nested adapter, and a row of two title TextViews,
 * each with an underline, that mirrors the current page. onCreate builds the whole view once from
 * the host activity. It fills tabs and lines, highlights tab 0, then wires the pager. onCreateView
 * only detaches and returns that prebuilt view. Tab clicks and page swipes both go through
 * selectTab, so the highlight and the pager position stay in step whichever one the user touches.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ActivityChannelFragment extends Fragment{
	
	/**
	 * onCreate overwrites whatever the constructor stored with getActivity(), so a fragment built
	 * with the no-arg constructor still has a context before selectTab reads colour resources.
	 */
	private MainActivity context;
	/**
	 * Built once in onCreate and handed out again on every onCreateView.
	 */
	private View curView = null;
	private boolean isFirstVisible = false;
	
	/**
	 * tabs and lines are parallel: tab i and lines[i] belong to the same page, and selectTab
	 * indexes lines by each tab's index, so a third tab would also need a third slot in lines.
	 */
	private List<TextView> tabs = new ArrayList<TextView>();
	private RelativeLayout[] lines = new RelativeLayout[2];
	
	private ViewPager pager_channel;
	private CrowdFunListFragment mECrowdFunListFragment; 
	private CrowdFunListFragment mFCrowdFunListFragment; 
	private ActivityFragment mActivityFragment; 
	
	public ActivityChannelFragment() {
		super();
	}
	public ActivityChannelFragment(MainActivity context) {
		super();
		this.context = context;
	}
	
	public static ActivityChannelFragment newInstance(MainActivity context) {
		ActivityChannelFragment fragment = new ActivityChannelFragment(context);
		return fragment;
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser && !isFirstVisible) {
			isFirstVisible = true;
		}
	}
	

	/**
	 * The page count comes from TITLES, so the pager asks getItem for positions 0 and 1, one per
	 * tab.
	 */
	public class ActivityPagerAdapter extends FragmentPagerAdapter {

		private final String[] TITLES = { "娱乐众筹", "粉丝应援" };

		public ActivityPagerAdapter(FragmentManager fm) {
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

		/**
		 * Creates a new page for the position and keeps it in the matching field: position 0 is a
		 * crowd-fund list of type 1 and position 1 is one of type 2. FragmentPagerAdapter calls
		 * this only when the child FragmentManager holds no fragment for that position yet.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;

			switch (position) {
			case 0:
				mECrowdFunListFragment = CrowdFunListFragment.newInstance(1);
				fragment = mECrowdFunListFragment;
				break;
			case 1:
				mFCrowdFunListFragment = CrowdFunListFragment.newInstance(2);
				fragment = mFCrowdFunListFragment;
				break;
			case 2:
				mActivityFragment = ActivityFragment.newInstance(context);
				fragment = mActivityFragment;
				break;
			}
			return fragment;
		}

	}
	
	
	/**
	 * Resets every tab to the unchecked colour with its underline hidden, then colours tab index
	 * white and shows its underline. Each call also attaches a new click listener to every tab.
	 * That listener finds the clicked view's index by comparing it with each tab, e.g. tapping
	 * tv_title_2 gives i = 1, then selects that tab and moves the pager. index must be below
	 * tabs.size().
	 */
	private void selectTab(int index) {
		for(int i = 0; i < tabs.size(); i++) {
			TextView tv = tabs.get(i);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView select_view = (TextView) v;
					int i;
					for (i = 0; i < tabs.size(); i++) {
						TextView tv = tabs.get(i);
						if (select_view.equals(tv)) {
							break;
						}
					}
					selectTab(i);
					// When the page actually changes, the pager fires onPageSelected, which calls
					// selectTab with the same index again.
					pager_channel.setCurrentItem(i);
				}
			});
			tv.setTextColor(context.getResources().getColor(R.color.title_text_color_uncheck));
			lines[i].setVisibility(View.GONE);
		}
		
		TextView tv = tabs.get(index);
		tv.setTextColor(context.getResources().getColor(R.color.white));
		lines[index].setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the host so a fragment the system recreates also has a context; the cast
		// requires the host to be a MainActivity.
		context = (MainActivity) getActivity();
		// Inflated without a parent; onCreateView later gives this same view to whatever container
		// asks for it.
		curView = getActivity().getLayoutInflater().inflate(R.layout.fragment_activity_channel, null);
		
		TextView tv_title_1 = (TextView)curView.findViewById(R.id.tv_title_1);
		tabs.add(tv_title_1);
		TextView tv_title_2 = (TextView)curView.findViewById(R.id.tv_title_2);
		tabs.add(tv_title_2);
		
		RelativeLayout line1 = (RelativeLayout)curView.findViewById(R.id.tab_line_1);
		RelativeLayout line2 = (RelativeLayout)curView.findViewById(R.id.tab_line_2);
		
		lines[0] = line1;
		lines[1] = line2;
		
		// Must run after tabs and lines are filled, since it indexes both. Running before
		// pager_channel is assigned works because the pager is only used inside the click
		// listener.
		selectTab(0);
		
		pager_channel = (ViewPager) curView.findViewById(R.id.pager_channel);
		// The child fragment manager makes the pages belong to this fragment rather than to the
		// activity.
		ActivityPagerAdapter adapter = new ActivityPagerAdapter(getChildFragmentManager());
		pager_channel.setAdapter(adapter);
		pager_channel.setCurrentItem(0);
		pager_channel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab highlight in step when the user swipes between pages.
				selectTab(arg0);
			}

		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		
		 // The cached view may still be attached to the previous container, and a view that
		 // already has a parent cannot be added to a new one, so it is detached first.
		 if (curView != null) {
	            ViewGroup parent = (ViewGroup) curView.getParent();
	            if (parent != null) {
	                parent.removeView(curView);
	            }
	     }
	     return curView;
	}

}
