/*
 * Shows one ListView of followed users' topics and loads pages on pull gestures. The view and its
 * adapter are built once and reused by every onCreateView, so the list survives the fragment's
 * view being recreated. Each pull calls getFollowTopics with -1 or the adapter's last id. The
 * response handler then turns the return code into a replace, an append, a clear or a toast.
 */
package com.norveto.linefans.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.FollowChanelAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.FollowTopicPageReq;
import com.lanlalin.peng.network.vo.resp.FollowTopicPageResp;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;

import java.util.List;

/**
 * 关注: the topics of the users one follows, the third page of DiscoveryFragment; pull down
 * reloads from the newest, pull up loads the page after the adapter's last id.
 */
public class FollowFragment extends Fragment {

	/** Lets a row's comment list be replaced from outside the adapter. */
	public interface FollowCallBack {
		void setData(int posiiton, List<TopicevaluateItem> topicevaluateItems);
	}

	private View curView = null;
	/**
	 * The host must be an ActivitySupport. This field is set in onCreate, which runs before
	 * initView uses it.
	 */
	private ActivitySupport context;
	private PullToRefreshListView mPullToRefreshListView;
	private FollowChanelAdapter adapter;

	public FollowFragment() {
	}

	/**
	 * The argument is ignored.
	 */
	public static FollowFragment newInstance(MainActivity context) {
		return new FollowFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ActivitySupport) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (curView != null) {
			// A View can have only one parent, so the kept view is detached from its old container
			// before the fragment adds it again.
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
		curView = LayoutInflater.from(context).inflate(R.layout.fragment_follow, null);
		mPullToRefreshListView = (PullToRefreshListView) curView.findViewById(R.id.follow_listview);
		// Mode BOTH enables both pulls. The empty view shows while the adapter has no rows.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setEmptyView(curView.findViewById(R.id.follow_empty));
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFollowTopics(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFollowTopics(adapter.getLastId());
			}
		});
		adapter = new FollowChanelAdapter(context, null);
		mPullToRefreshListView.setAdapter(adapter);
		// Starts the first load: setRefreshing triggers the pull-down listener, which calls
		// getFollowTopics(-1).
		mPullToRefreshListView.setRefreshing(true);
	}

	/** Reloads the list from the newest topic, as after the user published one. */
	public void setRefreshing() {
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.setRefreshing(true);
		}
	}

	/** fromTopicId -1 asks for the newest page and replaces the list; any other id appends. */
	private void getFollowTopics(final long fromTopicId) {
		FollowTopicPageReq req = new FollowTopicPageReq();
		req.setFromTopicId(fromTopicId);
		NetPostTask task = new NetPostTask(mPullToRefreshListView, req, NetConfig.logic_url);
		task.addVoListener(FollowTopicPageResp.class, new VoProcessor<FollowTopicPageResp>() {
			@Override
			public void processVo(FollowTopicPageResp resp) {
				// The spinner stops on every outcome, before the return code is checked.
				mPullToRefreshListView.onRefreshComplete();
				// dir 0 clears the adapter (refresh), 1 appends (next page)
				int dir = fromTopicId == -1 ? 0 : 1;
				switch (resp.getRetCode()) {
				case FollowTopicPageResp.retCode_success:
					// The response's last id goes to the adapter, which the next pull-up reads
					// through getLastId.
					adapter.processResponse(resp.getList(), dir, resp.getLastId());
					break;
				case FollowTopicPageResp.retCode_success_no_data:
					if (dir == 0) {
						// An empty first page clears the list by passing a null list and last id
						// -1, so the empty view shows.
						adapter.processResponse(null, 0, -1);
					} else {
						context.showToast("没有更多了");
					}
					break;
				default:
					// Any other code leaves the existing rows as they are.
					context.showToast("查询数据失败");
					break;
				}
			}
		});
		task.execute();
	}
}
