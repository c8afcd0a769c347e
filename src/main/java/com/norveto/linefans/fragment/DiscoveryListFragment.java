/*
 * Shows a pull-to-refresh staggered grid of discovery items. A pull down first fills an empty
 * adapter from the Volley cache and then requests the advertise list. That reply goes to the
 * adapter's setData and chains a first-page topic request, whose reply clears and refills the
 * items and ends the refresh. A pull up requests the page after requestID, the last id of the
 * previous page reply, and appends it.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Cache;
import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.DiscoveryAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.Pson;
import com.lanlalin.peng.network.vo.req.AdvertiseListReq;
import com.lanlalin.peng.network.vo.req.DiscoveryTopicPageReq;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicPageResult;

@SuppressLint("ValidFragment")
public class DiscoveryListFragment extends Fragment {//发现页面

	private View curView = null;
	/**
	 * Reassigned in onCreate from the hosting activity, which must be an ActivitySupport.
	 */
	private ActivitySupport context;
	private PullToRefreshStaggeredGridView xl_discovery;
	private DiscoveryAdapter discoveryChanelAdapter;
	/**
	 * Holds the last topic id of the newest page reply and is the starting id for the next pull
	 * up. It is -1 until a page arrives.
	 */
	private int requestID = -1;

	/**
	 * These are the keys under which the Volley cache keeps the last advertise reply and the last
	 * first-page topic reply.
	 */
	private final String adv_cache_key = "DiscoveryListFragment&&AdvertiseListReq";
	private final String discovery_cache_key = "DiscoveryListFragment&&DiscoveryTopicPageReq";

	public DiscoveryListFragment() {

	}

	public DiscoveryListFragment(MainActivity context) {
		this.context = context;
	}

	public static DiscoveryListFragment newInstance(MainActivity context) {
		DiscoveryListFragment dialogFragment = new DiscoveryListFragment(context);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ActivitySupport) getActivity();
	}

	private void showCache() {

		// The topic entry is read only when an advertise entry exists. The cached advertise reply
		// goes through handleFetchAdvtiseList, which also starts a network request for the first
		// page.
		Cache volleyCache = EimApplication.getRequestQueue().getCache();
		if (volleyCache != null) {
			Cache.Entry entry = volleyCache.get(adv_cache_key);
			if (entry != null) {
				String adv_cache_data = new String(entry.data);
				DiscoveryTopicPageResult adv_cache_response = Pson.fromJson(adv_cache_data, DiscoveryTopicPageResult.class);
				if (adv_cache_response != null) {
					handleFetchAdvtiseList(adv_cache_response);
				}

				Cache.Entry entry2 = volleyCache.get(discovery_cache_key);
				if (entry2 != null) {
					String discovery_cache_data = new String(entry2.data);
					DiscoveryTopicPageResult discovery_cache_response = Pson.fromJson(discovery_cache_data, DiscoveryTopicPageResult.class);
					if (discovery_cache_response != null) {
						handleDiscoverPage(true, discovery_cache_response);
					}
				}

			}
		}
	}

	private void handleDiscoverPage(boolean refresh, DiscoveryTopicPageResult resp) {
		// The long last id is narrowed to int, and this happens for cached and network replies
		// alike.
		requestID = (int) resp.getLastId();
		if (refresh) {// 下拉刷新
			// A refresh drops the current items before adding the new ones, while loading more
			// keeps them.
			discoveryChanelAdapter.clearData();
			discoveryChanelAdapter.addData(resp.getList(), true);
			discoveryChanelAdapter.notifyDataSetChanged();
		} else {// 向上滚动获取更多
			discoveryChanelAdapter.addData(resp.getList(), false);
			discoveryChanelAdapter.notifyDataSetChanged();
		}
	}

	public void fetchDiscoveryPage(PullToRefreshBase<?> pullToRefreshBase, final boolean refresh, long downLastId) {

		DiscoveryTopicPageReq req = new DiscoveryTopicPageReq();
		// -1 asks for the first page; otherwise the request starts from the given id.
		if (refresh) {// 下拉刷新
			req.setFromTopicId(-1);
		} else { // 向上滚动获取更多
			req.setFromTopicId(downLastId);
		}
		req.setV(2);

		NetPostTask task = new NetPostTask(pullToRefreshBase, req, NetConfig.logic_url);
		// Only first-page replies are cached, so showCache never restores a later page.
		if (refresh) {
			task.setShouldCache(2, discovery_cache_key);
		}
		task.addVoListener(DiscoveryTopicPageResult.class, new VoProcessor<DiscoveryTopicPageResult>() {
			@Override
			public void processVo(DiscoveryTopicPageResult resp) {
				handleDiscoverPage(refresh, resp);
				// Ending the refresh here stops the indicator for both pull directions once a page
				// reply is handled.
				xl_discovery.onRefreshComplete();
			}
		});
		task.execute();
	}

	private void handleFetchAdvtiseList(DiscoveryTopicPageResult resp) {

		discoveryChanelAdapter.setData(resp.getList());
		fetchDiscoveryPage(xl_discovery, true, -1);
	}

	/**
	 * This listener does not end the refresh itself; on success, the chained page request in
	 * handleFetchAdvtiseList ends it when it answers.
	 */
	private void fetchAdvtiseList(PullToRefreshBase<?> pullToRefreshBase) {

		AdvertiseListReq req = new AdvertiseListReq();
		req.setV(2);
		NetPostTask task = new NetPostTask(pullToRefreshBase, req, NetConfig.logic_url);
		task.setShouldCache(2, adv_cache_key);
		task.addVoListener(DiscoveryTopicPageResult.class, new VoProcessor<DiscoveryTopicPageResult>() {
			@Override
			public void processVo(DiscoveryTopicPageResult resp) {
				handleFetchAdvtiseList(resp);
			}
		});
		task.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		// The cached view is detached from any earlier container, because a view with a parent
		// cannot be added again.
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		} else {
			curView = context.getLayoutInflater().inflate(R.layout.peng_square_chanel, null);
			xl_discovery = (PullToRefreshStaggeredGridView) curView.findViewById(R.id.xl_discovery);
			xl_discovery.setMode(PullToRefreshBase.Mode.BOTH);
			xl_discovery.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StaggeredGridView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
					// Cached data is shown only while the list is empty, so pulling over loaded
					// items goes straight to the network.
					if (discoveryChanelAdapter.isEmpty()) {
						showCache();
					}
					fetchAdvtiseList(xl_discovery);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
					fetchDiscoveryPage(xl_discovery, false, requestID);
				}
			});

			discoveryChanelAdapter = new DiscoveryAdapter(context);
			xl_discovery.getRefreshableView().setAdapter(discoveryChanelAdapter);
			// Puts the grid into its refreshing state as soon as the view is built.
			xl_discovery.setRefreshing();

			// 设置xl列表的点击监听
			xl_discovery.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DiscoveryTopicItem item = discoveryChanelAdapter.getItem(position);
					// Types 1, 2 and 4 open a topic detail by tid, and type 3 starts
					// EditCourseActivity with the tid narrowed to an int course_id. Any other type
					// does nothing.
					switch (item.getType()) {
					case 1:
					case 2:
					case 4:
						TaskHelper.openTopicDetailTask((ActivitySupport) getActivity(), item.getTid());
						break;
					case 3://微课
						Intent intent = new Intent(getActivity(), EditCourseActivity.class);
						intent.putExtra("course_id", (int) item.getTid());
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
		}

		return curView;
	}

}
