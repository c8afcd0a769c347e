/*
 * Shows a square tab as a pull-to-refresh list whose header holds an auto-scrolling banner pager
 * with a row of dot indicators. The view is built once: initView sets up the list, header and
 * refresh listener, and initViewPager creates the banner adapter and page listener. A refresh
 * posts a request, and the response ends the refresh, rebuilds the banner from the top items with
 * ptype 1, and passes the whole response to the list adapter. The cached view is reused on later
 * onCreateView calls.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.RecommendAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.LoopViewPager;
import com.norveto.linefans.view.autoscrollviewpager.AutoScrollViewPager;
import com.lanlalin.peng.network.vo.req.MainfeaturedReq;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;
import com.lanlalin.peng.network.vo.resp.MainfeaturedResp;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment") 
public class SquareFragment extends Fragment {

	private AutoScrollViewPager autoScrollViewPager;
	private LinearLayout radioGroup;
	private ViewPagerAdapter viewPagerAdapter;
	private PullToRefreshListView refreshview;
	private RecommendAdapter adapter;
	/**
	 * Replaced in onCreate by the hosting activity, so the constructor argument only matters
	 * before onCreate runs.
	 */
	private ActivitySupport context;
	private View curView = null;

	private List<ImageView> imageViews = new ArrayList<ImageView>();

	public SquareFragment() {

	}

	public SquareFragment(MainActivity ctx) {
		context = ctx;
	}

	public static SquareFragment newInstance(MainActivity context) {
		SquareFragment newFragment = new SquareFragment(context);

		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ActivitySupport) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Later calls reuse the cached view, detaching it first because a view may have only one
		// parent. Only the first call builds the UI.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		} else {

			initView();
			initRadioButton();
			initViewPager();
		}

		return curView;
	}

	private void initView() {
		curView = context.getLayoutInflater().inflate(
				R.layout.peng_recommend_chanel, null);

		refreshview = (PullToRefreshListView) curView
				.findViewById(R.id.recommend_listview);
		((TextView) curView.findViewById(R.id.title_name)).setText("广场");
		// 没有搜索功能
		curView.findViewById(R.id.title_search_img).setVisibility(View.GONE);
		// 会话信息
		ImageView title_right_img = ((ImageView) curView
				.findViewById(R.id.title_right_img));
		title_right_img.setVisibility(View.GONE);
		// 隐藏返回键
		curView.findViewById(R.id.title_back).setVisibility(View.GONE);

		View headView = LayoutInflater.from(context).inflate(
				R.layout.recommend_headview, null);
		refreshview.getRefreshableView().addHeaderView(headView);
		autoScrollViewPager = (AutoScrollViewPager) headView
				.findViewById(R.id.pager_recommend);
		// The banner height is 405/720 of the screen width. For example, sw 720 gives 405 and sw
		// 1080 gives 607 in integer math.
		int height = CacheData.instance().sw * 405 / 720;
		ViewGroup.LayoutParams params = autoScrollViewPager.getLayoutParams();
		params.height = height;
		autoScrollViewPager.setLayoutParams(params);

		radioGroup = (LinearLayout) headView
				.findViewById(R.id.radioGroup_recommend);

		// The dot row sits at 90% of the banner height, so a 405px banner puts it 364px from the
		// top. The cast below expects the dots' parent to be a RelativeLayout.
		int radioGroupMargin = height * 9 / 10;

		RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) radioGroup
				.getLayoutParams();
		tempParams.topMargin = radioGroupMargin;
		radioGroup.setLayoutParams(tempParams);

		adapter = new RecommendAdapter(context);
		refreshview.setAdapter(adapter);

		refreshview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						getData();
					}
				});

		// Starting in the refreshing state routes the first load through the same listener as a
		// user pull. The banner adapter it needs is created by initViewPager, which runs right
		// after this method.
		refreshview.setRefreshing(true);
	}

	/**
	 * The request object is sent as constructed to the logic URL. The listener registered for
	 * MainfeaturedResp handles the reply: it stops the refresh indicator, rebuilds the banner and
	 * then updates the list.
	 */
	private void getData() {

		MainfeaturedReq req = new MainfeaturedReq();
		NetPostTask postTask = new NetPostTask(req, NetConfig.logic_url);
		postTask.addVoListener(MainfeaturedResp.class,
				new VoProcessor<MainfeaturedResp>() {
					@Override
					public void processVo(MainfeaturedResp vo) {
						refreshview.onRefreshComplete();
						getViewPagerPic(vo.getTopList());

						adapter.setData(vo);
					}
				});
		postTask.execute();
	}

	/**
	 * Only items with ptype 1 become banner pages, and each one gets a dot. The dot receives the
	 * item's index in the full list, so the first dot starts highlighted only when the first top
	 * item itself has ptype 1.
	 */
	private void getViewPagerPic(List<MainfeaturedItem> data) {
		clearData();
		for (int i = 0; i < data.size(); i++) {
			MainfeaturedItem item = data.get(i);
			if (item.getPtype() == 1) {
				viewPagerAdapter.addData(item);
				addRadioGroupChild(i);
			}
		}
		autoScrollViewPager.setAdapter(viewPagerAdapter);
		autoScrollViewPager.setInterval(5000);

		// Auto scrolling runs only with two or more pages. With zero or one page, looping is
		// turned off and the dots are removed, so onPageSelected returns early on the empty list.
		if (viewPagerAdapter.getCount() > 1) {
			autoScrollViewPager.startAutoScroll(5000);
		} else {
			autoScrollViewPager.setLoopEnable(false);
			imageViews.clear();
			radioGroup.removeAllViews();
		}
	}

	/**
	 * Adapter data, the dot list and the dot views are reset together so dot indices keep matching
	 * adapter data indices.
	 */
	private void clearData() {
		viewPagerAdapter.clearData();
		imageViews.clear();
		radioGroup.removeAllViews();
	}

	/**
	 * Adds one 12dp-spaced dot to the indicator row and records it in imageViews, where its index
	 * stands for the matching banner page.
	 */
	public void addRadioGroupChild(int position) {
		ImageView image = new ImageView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = Utils.dip2px(getActivity(), 12);
		if (position == 0) {
			image.setImageResource(R.drawable.recommend_point_yellow);
		} else {
			image.setImageResource(R.drawable.recommend_point_while);
		}
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		radioGroup.addView(image, params);
		imageViews.add(image);
	}

	private void initRadioButton() {
	}

	/**
	 * Creates the banner adapter and a listener that turns every dot back to the inactive image
	 * before highlighting the one for the selected page.
	 */
	private void initViewPager() {
		viewPagerAdapter = new ViewPagerAdapter();
		autoScrollViewPager
				.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						if (imageViews.isEmpty()) {
							return;
						}

						for (int i = 0; i < imageViews.size(); i++) {
							imageViews.get(i).setImageResource(
									R.drawable.recommend_point_while);
						}

						// The pager position can differ from the data index when looping, so it is
						// mapped back before indexing the dots. This relies on there being one dot
						// per adapter item.
						int realPosition = autoScrollViewPager
								.getRealPosition(position);
						imageViews.get(realPosition).setImageResource(
								R.drawable.recommend_point_yellow);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
	}

	/**
	 * Pages are inflated fresh in instantiateItem and removed in destroyItem. Each page object is
	 * its own view, which is why isViewFromObject compares identity.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		List<MainfeaturedItem> data = new ArrayList<>();

		public ViewPagerAdapter() {

		}

		public void clearData() {
			data.clear();
		}

		public void addData(MainfeaturedItem item) {

			if (item != null) {
				data.add(item);
			}
		}

		/**
		 * Turns the picture name into a URL with PengResUtil and loads it through the Universal
		 * Image Loader. A click on the image forwards the item's type and oid to the list
		 * adapter's intentEvent.
		 */
		public void setImage(String pic, View view, int type, int oId) {

			if (view != null) {
				ImageView image = (ImageView) view
						.findViewById(R.id.imageView);
				String url = PengResUtil.getPicUrlBySimName(pic);
				if (image != null) {
					ImageLoader.getInstance().displayImage(url, image);
				}
				// Copied into finals so the anonymous click listener can capture them.
				final int t = type;
				final int id = oId;
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						adapter.intentEvent(t, id);
					}
				});
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Maps the looping pager position to an index into data before the item is read.
			int realPosition = autoScrollViewPager.getRealPosition(position);

			View view = (View) LayoutInflater.from(context).inflate(
					R.layout.recommend_viewpager_item, null);
			MainfeaturedItem item = data.get(realPosition);

			setImage(item.getPic(), view, item.getType(), item.getOid());
			container.addView(view);

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
