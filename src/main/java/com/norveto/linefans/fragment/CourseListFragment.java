/*
 * Shows a pull-to-refresh list of course items, fetched page by page with an id cursor. isFromHome
 * picks between a general request and a followed-only request. Pull-down resets the cursor to -1
 * and reloads; pull-up continues from the last id. Each request goes through netPost, which may
 * first deliver a cached first page and then the network reply. Both replies end in handleResp,
 * which fills dataList and moves the cursor. The view is built on the first onCreateView and
 * reused after that.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CourseListAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoCacheProcessor;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.req.CoursePageReq;
import com.lanlalin.peng.network.vo.req.FollowCoursePageReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.FollowCoursePageResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 历程列表
 */
@SuppressLint("ValidFragment")
public class CourseListFragment extends Fragment {

	/**
	 * Built once by initView and kept across view recreations.
	 */
	private View curView = null;
	private ActivitySupport context;
	private PullToRefreshListView mPullToRefreshListView;
	private CourseListAdapter adapter;
	//用于分页的辅助变量
	private List<CourseItem> dataList = new ArrayList<CourseItem>();
	/**
	 * -1 means start from the newest entry; after each network response it holds the last id returned.
	 */
	private long fromID = -1;
	private boolean isFromHome = false;
	/**
	 * handleResp sets it to 2 after any reply. netPost passes it to setShouldCache only when a
	 * cache key is given, which happens only for first-page requests.
	 */
	private int shouldCache = 1;//需要缓存为1，已经缓存为2
	
	public CourseListFragment() {
		super();
	}

	/**
	 * Stores isFromHome in the arguments as well as the field, so a fragment rebuilt through the
	 * no-arg constructor gets it back in onCreate.
	 */
	private CourseListFragment(boolean isFromHome) {
		super();
		this.isFromHome = isFromHome;
		Bundle args = new Bundle();
		args.putBoolean("isFromHome", isFromHome);
		setArguments(args);
	}
	
	public static CourseListFragment newInstance(MainActivity context, boolean isFromHome) {
		CourseListFragment fragment = new CourseListFragment(isFromHome);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host is cast to ActivitySupport; it is needed for inflation, toasts and starting the
		// editor.
		context = (ActivitySupport) this.getActivity();
		if (getArguments() != null) {
			isFromHome = getArguments().getBoolean("isFromHome");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (curView != null) {
			ViewGroup parent = (ViewGroup) curView.getParent();
			if (parent != null) {
				parent.removeView(curView);
			}
		} else {
			// First call only: builds the list and starts the initial refresh.
			initView();
		}
		return curView;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		curView = LayoutInflater.from(context).inflate(R.layout.activity_supporter, null);
		mPullToRefreshListView = (PullToRefreshListView) curView.findViewById(R.id.supporter_listview);
		// BOTH turns on pull-down, which reloads from the newest item, and pull-up, which loads
		// the next page.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With the cursor reset, the next request starts from the newest entry and carries
				// a cache key, and handleResp clears dataList before adding the new items.
				fromID = -1;
				// Every page asks for 10 items.
				getFollowCourseViewData(10);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFollowCourseViewData(10);
			}
		});
		
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is posted sticky on EventBus, so a subscriber that registers after this
				// post still receives it; the intent also carries the course id.
				CourseItem item = (CourseItem) ((Adapter) parent.getAdapter()).getItem(position);
				if (item != null) {
					EventBus.getDefault().postSticky(item);
					Intent intent = new Intent(getActivity(), EditCourseActivity.class);
					int uId = CacheData.instance().getUserInfo().getUid();
					// course_uitype is 0 when the signed-in user owns the course and 1 otherwise;
					// e.g. user uid 7 opening an item with uid 7 gives 0.
					int mType = (uId == item.getUid()) ? 0 : 1;
					intent.putExtra("course_uitype", mType);
					intent.putExtra("course_id", item.getCid());
					context.startActivity(intent);
				}
			}

		});

		// The adapter starts empty; handleResp fills it through setListData.
		adapter = new CourseListAdapter(context);
		mPullToRefreshListView.setAdapter(adapter);
		
		//手动触发刷新
		mPullToRefreshListView.setRefreshing(true);
	}

	/**
	 * 分页拉取历程列表数据
	 */
	private void getFollowCourseViewData(int size) {
		// Both branches use the same cursor and size and differ only in request type and cache
		// key. A key is given only when fromID is -1, so pages after the first are never cached or
		// served from cache.
		if (isFromHome) {
			CoursePageReq req = new CoursePageReq();
			req.setSize(size);
			req.setFromCourseId(fromID);
			if (fromID == -1) {
				netPost(req, size, "CourseListFragment&&CoursePageReq");
			} else {
				netPost(req, size, null);
			}
		} else {
			FollowCoursePageReq req = new FollowCoursePageReq();
			req.setSize(size);
			req.setFromCourseId(fromID);
			if (fromID == -1) {
				netPost(req, size, "CourseListFragment&&FollowCoursePageReq");
			} else {
				netPost(req, size, null);
			}
		}
	}

	/**
	 * retCode 1 carries data. On a first page (fromID -1) the list is replaced, otherwise it is
	 * appended; e.g. a reload of 10 followed by two pull-ups of 10 gives 30 rows. Codes 0 and 2
	 * only show a toast. For any non-null reply, fromID then takes the reply's lastId. A null
	 * reply changes nothing but shouldCache.
	 */
	private void handleResp(FollowCoursePageResp resp) {
		// Set before the null check, so after the first reply of any kind, later first-page
		// requests pass 2.
		shouldCache = 2;
		if (resp != null) {
			int retCode = resp.getRetCode();
			switch (retCode) {
			case 1: {
				List<CourseItem> data = resp.getList();
				if (fromID == -1) {
					dataList.clear();
				}
				dataList.addAll(data);
				// The same dataList reference is passed every time, so the clear and addAll above
				// decide what the adapter gets.
				adapter.setListData(dataList);
				adapter.notifyDataSetChanged();
				break;
			}
			case 0:
				context.showToast("查询数据失败");
				break;
			case 2:
				context.showToast("暂无更多历程");
				break;
			}
			//更新本次请求完成后，获取到的最后一条历程id，作为下次分页拉取数据的id
			fromID = resp.getLastId();
		}
	}

	/**
	 * 拉取数据请求
	 */
	private void netPost(Req req, int size, String cacheKey) {
		// Both listeners below expect a FollowCoursePageResp, for a CoursePageReq as well, so the
		// two request types share one reply shape.
		NetPostTask task = new NetPostTask(context, req, NetConfig.logic_url);
		if (cacheKey != null) {
			// Without a key there is nothing to cache under, so setShouldCache is skipped for
			// pages after the first.
			task.setShouldCache(shouldCache,cacheKey);
		}
		task.addVoCacheListener(FollowCoursePageResp.class, new VoCacheProcessor<FollowCoursePageResp>() {
			@Override
			public void processVo(FollowCoursePageResp resp) {
				handleResp(resp);
				// A cached reply is only used for the first page, so the network reply still replaces it.
				fromID = -1;
			}
		});
		task.addVoListener(FollowCoursePageResp.class, new VoProcessor<FollowCoursePageResp>() {
			@Override
			public void processVo(final FollowCoursePageResp resp) {
				// Only the network reply stops the refresh indicator; the cached reply leaves it
				// running.
				mPullToRefreshListView.onRefreshComplete();
				handleResp(resp);
			}
		});
		task.execute();
	}

}
