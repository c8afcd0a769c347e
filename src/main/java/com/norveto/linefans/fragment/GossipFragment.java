/*
 * Shows a pull-to-refresh list of paged items for one type, with a header carousel of featured
 * pictures that auto-scrolls and has a row of dot indicators. Pulling down sets from to -1, so
 * getData fetches the carousel list and the first page and caches both under keys built from type;
 * pulling up sends the adapter's from ID and appends the next page. The first getData call also
 * shows the cached responses before the network replies. The inflated view is kept in curView, so
 * initView and then initViewPager run only once, in that order, because the second uses the pager
 * found by the first.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.SquareDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.GossipAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.LoopViewPager;
import com.norveto.linefans.view.autoscrollviewpager.AutoScrollViewPager;
import com.lanlalin.peng.network.vo.req.PiazzaPageReq;
import com.lanlalin.peng.network.vo.req.PiazzaReq;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;
import com.lanlalin.peng.network.vo.resp.PiazzaResp;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GossipFragment extends Fragment {

	private PullToRefreshListView refreshview;
	private GossipAdapter adapter;
	/**
	 * Paging cursor: -1 asks for the first page and replaces the list; any other value is the
	 * adapter's from ID and appends to it.
	 */
	private long from;
	private AutoScrollViewPager autoScrollViewPager;
	private ViewPagerAdapter viewPagerAdapter;
	private LinearLayout radioGroup;
	private int type;
	private View curView = null;
	/**
	 * Dot indicators, one per carousel item, in the same order as the items; emptied when there is
	 * at most one item.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * True until the first getData call, which alone reads the cache.
	 */
	private boolean showCache = true;
	private ActivitySupport context;
	public GossipFragment(){
		
	}
	/**
	 * Context and type are set only by this constructor or by newInstance. The type is also kept in
	 * the arguments, so a fragment the system recreates with the no-argument constructor gets it
	 * back in onCreate; its view then takes the host activity as context.
	 */
	public GossipFragment(ActivitySupport ctx, int type){
		this.context = ctx;
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	public static GossipFragment newInstance(ActivitySupport context, int type){
		GossipFragment fragment = new GossipFragment(context, type);
		return fragment;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The kept view may still hang from its old container, and a view can have only one
		// parent, so it is detached before being returned again.
		if(curView != null){			
			ViewGroup parent = (ViewGroup) curView.getParent();
			if(parent != null ){
				parent.removeView(curView);
			}
		}else{
			// Null when the system recreated the fragment through the no-argument constructor.
			if (context == null) {
				context = (ActivitySupport) getActivity();
			}
			initView();
			initViewPager();
		}
		return curView;
	}

	
	private void initView(){
		curView = context.getLayoutInflater().inflate(R.layout.activity_gossip_fragment, null);

		refreshview = (PullToRefreshListView)curView.findViewById(R.id.recommend_listview);
		adapter = new GossipAdapter((ActivitySupport) getActivity(), type);
		
		View headView = LayoutInflater.from(context).inflate(R.layout.recommend_headview, null);
		refreshview.getRefreshableView().addHeaderView(headView);
		autoScrollViewPager = (AutoScrollViewPager)headView.findViewById(R.id.pager_recommend);
		refreshview.setAdapter(adapter);
		ViewGroup.LayoutParams params = autoScrollViewPager.getLayoutParams();
		params.width = CacheData.instance().sw;
		// Keeps the carousel at 16:9 of the screen width; for example, a width of 1080 gives 9720
		// / 16 = 607 after integer division.
		params.height =  params.width * 9 / 16;
		autoScrollViewPager.setLayoutParams(params);
		radioGroup = (LinearLayout)headView.findViewById(R.id.radioGroup_recommend);
		
		refreshview.setMode(PullToRefreshBase.Mode.BOTH);
		refreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				from = -1;
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				from = adapter.getFromID();
				getData();
				
			}						
		});
		refreshview.setRefreshing(true);
	}
	
	
	
	
	
	private void handleResp(PiazzaResp resp){
		// -1 means a pull-down refresh, so the page replaces the list; otherwise it is appended.
		if(from == -1){
    		adapter.setData(resp.getPageList());
    	}else{
    		adapter.addData(resp.getPageList());
    	}

	}
	private void getData(){
		// The keys include type, so fragments of different types keep separate caches.
		String PiazzaReqCacheKey = "GossipFragment&&PiazzaReq&&" + type;
		String PiazzaPageReqCacheKey = "GossipFragment&&PiazzaPageReq&&" + type;

		if(showCache) {
			showCache = false;
			String PiazzaReqCache = CommonUtil.getRespFromCache(PiazzaReqCacheKey);
			PiazzaResp piazzaResp = Pson.fromJson(PiazzaReqCache, PiazzaResp.class);
			String PiazzaPageReqCache = CommonUtil.getRespFromCache(PiazzaPageReqCacheKey);
			PiazzaResp piazzaRespList = Pson.fromJson(PiazzaPageReqCache, PiazzaResp.class);
		
				// Cached data is shown only when both the carousel and the page responses were
				// found and parsed.
				if (piazzaResp != null && piazzaRespList != null){
					getViewPagerPic(piazzaResp.getTopList());
					handleResp(piazzaRespList);
				}

			}
		
		// The carousel is refetched only on a pull-down refresh, not when loading further pages.
		if(from == -1){
			PiazzaReq reqPic = new PiazzaReq();
			reqPic.setType(type);
			reqPic.setListSize(0);
			NetPostTask postTaskPic = new NetPostTask(reqPic, NetConfig.logic_url);
			postTaskPic.setShouldCache(2, PiazzaReqCacheKey);
			postTaskPic.addVoListener(PiazzaResp.class, new VoProcessor<PiazzaResp>() {
				
				@Override
				public void processVo(PiazzaResp resp) {
					getViewPagerPic(resp.getTopList());					
				}
			});
			postTaskPic.execute();
		}
		
		
		
		PiazzaPageReq req = new PiazzaPageReq();
		req.setType(type);
		req.setFromId(from);
		// Pages hold 10 items.
		req.setSize(10);
		NetPostTask postTask = new NetPostTask(req, NetConfig.logic_url);
		// Only the first page is cached, so the cache always holds what a fresh refresh would show
		// first.
		if (from == -1) {
			postTask.setShouldCache(2, PiazzaPageReqCacheKey);
		}
		postTask.addVoListener(PiazzaResp.class, new VoProcessor<PiazzaResp>() {

			@Override
			public void processVo(PiazzaResp resp) {
				// Ends the pull indicator before the list data is changed.
				refreshview.onRefreshComplete();
				handleResp(resp);
				
			}
		});
		postTask.execute();
	}
	
	private void initViewPager() {
		 	viewPagerAdapter = new ViewPagerAdapter();
			autoScrollViewPager.setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// With one item or none the dots are cleared, so there is nothing to mark.
					if(!imageViews.isEmpty()){						
						for (int i = 0; i < imageViews.size(); i++) {
							imageViews.get(i).setImageResource(R.drawable.recommend_point_while);
						}
						// The pager reports looping positions; getRealPosition turns them into an
						// index into the items and dots, so the matching dot turns yellow and all
						// others white.
						int realPosition = autoScrollViewPager.getRealPosition(position);
						imageViews.get(realPosition).setImageResource(R.drawable.recommend_point_yellow);
					}else{
						return;
					}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {			
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			autoScrollViewPager.setAdapter(viewPagerAdapter);
			autoScrollViewPager.setInterval(5000L);
		
		
		
	}
	
	private void getViewPagerPic(List<MainfeaturedItem> data){
		// A null list leaves the current carousel unchanged; otherwise the items and dots are
		// rebuilt from scratch.
		if(data != null){			
			clearData();
			for (int i = 0; i < data.size(); i++) {
				MainfeaturedItem item = data.get(i);
				viewPagerAdapter.addData(item);
				addRadioGroupChild(i);
			}
			// Auto-scroll every 5000 ms only when there is more than one item; a single item has
			// looping turned off and no dots.
			if(viewPagerAdapter.getCount() > 1){
				autoScrollViewPager.startAutoScroll(5000);
			}else{
				autoScrollViewPager.setLoopEnable(false);
				imageViews.clear();
				radioGroup.removeAllViews();
			}
			// Tells the pager about the new items after the list and dots are rebuilt.
			viewPagerAdapter.notifyDataSetChanged();
		}
	}
	
	public void addRadioGroupChild(int position){
		ImageView image = new ImageView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Spaces the dots 12 dp apart, converted to pixels for this screen.
		params.rightMargin = Utils.dip2px(getActivity(), 12);
		// The first dot starts yellow to match the initially shown page.
		if(position == 0){
			image.setImageResource(R.drawable.recommend_point_yellow);
		}else{			
			image.setImageResource(R.drawable.recommend_point_while);
		}
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		radioGroup.addView(image,params);
		imageViews.add(image);
	}
	
	private void clearData(){
		viewPagerAdapter.clearData();
		imageViews.clear();
		radioGroup.removeAllViews();
	}
	
	private class ViewPagerAdapter extends PagerAdapter{
		List<MainfeaturedItem> data = new ArrayList<MainfeaturedItem>();
		public void clearData(){
			data.clear();
		}
		public void addData(MainfeaturedItem item){
			if(item != null){				
				data.add(item);
			}
		}
		/**
		 * Loads the picture named by pic into the item's image and makes a tap open the detail
		 * screen for oId, with type passed through the list adapter's getType.
		 */
		public void setImage(String pic,View view,final int type,final int oId){	
			if(view == null){return;}
			ImageView image = (ImageView)view.findViewById(R.id.imageView);
			String url = PengResUtil.getPicUrlBySimName(pic);
			if(image != null){
				ImageLoader.getInstance().displayImage(url, image);
			}
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SquareDetailActivity.launchActivity(context, oId, adapter.getType(type), 0);
					
				}
				
			});
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
	     public boolean isViewFromObject(View view, Object object) {
	         // instantiateItem returns the item view itself as the key, so identity comparison is
	         // enough.
	         return view == object;
	     }

		@Override
	     public Object instantiateItem(ViewGroup container, int position) {
	        // Looping positions can lie outside the item list, so they are converted before
	        // indexing data, as in onPageSelected.
	        int realPosition = autoScrollViewPager.getRealPosition(position);
	        View view = LayoutInflater.from(context).inflate(R.layout.recommend_viewpager_item, null);
	        MainfeaturedItem item = data.get(realPosition);
	        setImage(item.getPic(),view,item.getType(),item.getOid());
	        container.addView(view);
	        return view;
	     } 

		@Override
	     public void destroyItem(ViewGroup container, int position, Object object) {
	     	container.removeView((View)object);
	     }
	}
}
