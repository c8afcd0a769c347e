/*
 * Bottom-sheet style DialogFragment that holds a paged tag picker. onCreate inflates the layout
 * once into curView and loads the slide-in and slide-out animations. onCreateView reuses that
 * view, plays the slide-in and attaches a three-page adapter. dismiss plays the slide-out first
 * and calls the real dismiss only when that animation ends.
 */
package com.norveto.linefans.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.fragment.SearchGroomMediaTagFragment;
import com.norveto.linefans.view.autoscrollviewpager.AutoScrollViewPager;

public class GetGroomTagDialog extends DialogFragment {
	
    private Animation inAnim;
    private Animation outAnim;
	/**
	 * Inflated once in onCreate and returned from every onCreateView, so the same view tree
	 * outlives view recreation.
	 */
	private View curView = null;
    
    /**
     * Public no-argument constructor, which fragment recreation requires; newInstance wraps it.
     */
    public GetGroomTagDialog() {

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// setStyle must run in onCreate, before the dialog is created, for the theme to apply.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.HalfTransparentDialog);
		
		curView = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_get_groom_tag, null);
		
		inAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_bottom);
		outAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out_bottom);
	}



    public static GetGroomTagDialog newInstance() {
    	GetGroomTagDialog fragment = new GetGroomTagDialog();
        return fragment;
    }


    private LinearLayout ll_search_view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		
		// A view that still has a parent cannot be added again, so curView is detached from any
		// earlier container before it is returned.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		}
		
		ll_search_view = (LinearLayout)curView.findViewById(R.id.ll_search_view);
		ll_search_view.startAnimation(inAnim);
		
		// Uses the child fragment manager because the pages are fragments nested inside this
		// fragment.
		TagPagerAdapter adapter = new TagPagerAdapter(
				getChildFragmentManager());
		pager_channel = (AutoScrollViewPager) curView.findViewById(R.id.pager_channel);
		pager_channel.setAdapter(adapter);
		
		
		return curView;
	}
	private AutoScrollViewPager pager_channel;
	@Override
	public void dismiss(){
        outAnim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
            	dismissDialog();
            }});
        ll_search_view.startAnimation(outAnim);
	}
    /**
     * Reaches the superclass dismiss directly, because calling dismiss here would start the
     * slide-out again.
     */
    private void dismissDialog(){
    	super.dismiss();
    }
    
	/**
	 * Fixed pager with three pages; the page index 0, 1 or 2 is passed to
	 * SearchGroomMediaTagFragment to pick its content.
	 */
	private class TagPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "电影", "音乐", "人" };

		public TagPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The position must lie within 0 to 2, matching getCount.
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {

			return SearchGroomMediaTagFragment.newInstance(position);
		}
	}

}
