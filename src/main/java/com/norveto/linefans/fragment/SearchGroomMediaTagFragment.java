/*
 * Inflates a layout holding three search result slots and sizes each slot's image so the three fit
 * side by side across the screen. The layout is inflated once in onCreate. Each onCreateView call
 * detaches that view from any earlier parent, collects the three image and text pairs, and
 * recomputes the image sizes.
 */
package com.norveto.linefans.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchGroomMediaTagFragment extends Fragment {

	private List<TagUI> tagui_list = new ArrayList<>();
	private View curView = null;

	private class TagUI {
		public ImageView iv;
		public TextView tv;
	}

	private int mType;

	public SearchGroomMediaTagFragment() {

	}

	public SearchGroomMediaTagFragment(int type) {
		mType = type;
	}

	public static SearchGroomMediaTagFragment newInstance(int type) {
		SearchGroomMediaTagFragment lf = new SearchGroomMediaTagFragment(type);

		return lf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated once per fragment instance, so later onCreateView calls hand back this same
		// view tree instead of building a new one.
		curView = (View) getActivity().getLayoutInflater().inflate(
				R.layout.fragment_serach_groom_tag, null);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		// A view can have only one parent, so the cached view is removed from its previous
		// container before the framework attaches it again.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		}

		// Cleared so repeated onCreateView calls keep exactly three entries, since the width
		// formula below divides by the list size.
		tagui_list.clear();
		TagUI ui = new TagUI();
		ui.iv = (ImageView) curView.findViewById(R.id.iv_search_result1);
		ui.tv = (TextView) curView.findViewById(R.id.tv_search_result1);
		tagui_list.add(ui);

		ui = new TagUI();
		ui.iv = (ImageView) curView.findViewById(R.id.iv_search_result2);
		ui.tv = (TextView) curView.findViewById(R.id.tv_search_result2);
		tagui_list.add(ui);

		ui = new TagUI();
		ui.iv = (ImageView) curView.findViewById(R.id.iv_search_result3);
		ui.tv = (TextView) curView.findViewById(R.id.tv_search_result3);
		tagui_list.add(ui);
		
		for(TagUI t : tagui_list){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) t.iv.getLayoutParams();
			// Each image gets an equal share of the screen width after a 13dp margin on both sides
			// of every slot. With sw 1080 and 13dp at 39px: (1080 - 39*2*3) / 3 = 282. The height
			// is then 282*283/201 = 397 in integer math. The cast expects each image's parent to
			// be a LinearLayout.
			lp.width = (CacheData.instance().sw - Utils.dip2px(getActivity(), 13) * 2 * tagui_list.size()) / tagui_list.size();  
			lp.height= lp.width * 283/201;
			t.iv.setLayoutParams(lp);
		}
		
		return curView;
	}
}
