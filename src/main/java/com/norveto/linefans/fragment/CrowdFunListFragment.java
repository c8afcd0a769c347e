/*
 * Shows one type of crowd-fund item (mType) in a pull-to-refresh list paged by page number. The
 * view and the list are built once in onCreate, and the first load starts once the page has been
 * created and is visible. Pull-down fetches page 1 and pull-up fetches requestPage. getData posts
 * a ChipsPageReq. Its cached or network reply is stored in chipsPageResp, and handleResp then
 * either replaces or appends the adapter's items and moves requestPage on.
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
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CrowdFunAdapter;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoCacheProcessor;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.ChipsPageReq;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsPageResp;

@SuppressLint("ValidFragment")
public class CrowdFunListFragment extends Fragment{
	
	private View curView = null;
	
	private boolean firstVisible = false;
	private PullToRefreshListView lv_crowd_fun;
	
	private ChipsPageResp chipsPageResp;
	private CrowdFunAdapter crowdFunAdapter;
	
	/**
	 * Sent as the request's CType, passed to the adapter and the detail screen, and part of the
	 * cache key, so each type caches separately.
	 */
	private int mType;
	
	/**
	 * Next page for pull-up. A reload sets it to 2, and each appended page adds one.
	 */
	private int requestPage = 1;
	/**
	 * 1 until the first reply, then 2; it is passed to setShouldCache only for page-1 requests.
	 */
	private int shouldCache = 1;
	
	public CrowdFunListFragment() {
		super();
	}
	/**
	 * Also stores mType in the arguments, which onCreate reads back.
	 */
	public CrowdFunListFragment(int mType) {
		super();
		this.mType = mType;
		Bundle args = new Bundle();
		args.putInt("mType", mType);
		setArguments(args);
	}
	
	public static CrowdFunListFragment newInstance(int mType) {
		CrowdFunListFragment fragment = new CrowdFunListFragment(mType);
		return fragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// First visibility triggers the initial load; lv_crowd_fun is built in onCreate, which
		// starts the load itself if this runs first.
		if(isVisibleToUser && !firstVisible && lv_crowd_fun != null) {
			firstVisible = true;
			lv_crowd_fun.setRefreshing();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates gets its type back from the arguments.
		if (getArguments() != null) {
			mType = getArguments().getInt("mType");
		}
		// Inflated without a parent and returned from every onCreateView after it is detached from
		// its old container.
		curView = getActivity().getLayoutInflater().inflate(R.layout.fragment_crowd_fun_list, null);
		
		lv_crowd_fun = (PullToRefreshListView) curView.findViewById(R.id.lv_crowd_fun);
		lv_crowd_fun.setMode(PullToRefreshBase.Mode.BOTH);
		lv_crowd_fun.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(requestPage);
			}
		});
		// The adapter is created with mType, so it must come after the type is restored from the
		// arguments.
		crowdFunAdapter = new CrowdFunAdapter(getActivity(), mType);
		lv_crowd_fun.setAdapter(crowdFunAdapter);
		lv_crowd_fun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChipsItem chipsItem = (ChipsItem) ((Adapter)parent.getAdapter()).getItem(position);
				Intent intent = new Intent(getActivity(),CrowdFunDetailActivity.class);
				intent.putExtra("chips_id", chipsItem.getChipsId());
				intent.putExtra("chips_type", mType);
				getActivity().startActivity(intent);
			}
		});
		// Covers the case where the visible hint arrived before onCreate, while lv_crowd_fun was
		// still null.
		if (getUserVisibleHint() && !firstVisible) {
			firstVisible = true;
			lv_crowd_fun.setRefreshing();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		
		 if (curView != null) {
	            ViewGroup parent = (ViewGroup) curView.getParent();
	            if (parent != null) {
	                parent.removeView(curView);
	            }
	     }
	     return curView;
	}
	/**
	 * Picks append or replace from the list's isLoadMore state, not from the page that was
	 * requested. On load-more, items are added only while the adapter holds fewer than the reply's
	 * total; e.g. 20 shown of 25 adds the page and moves requestPage from 3 to 4, while 25 of 25
	 * drops the page and leaves requestPage alone. A reload replaces the items and sets
	 * requestPage to 2.
	 */
	private void handleResp() {
		// Any reply, cached or live, marks the first page as cached for later requests.
		shouldCache = 2;
		if (lv_crowd_fun.isLoadMore()) {
			if (crowdFunAdapter.getTotal() < chipsPageResp.getTotal()) {
				crowdFunAdapter.addChipsItems(chipsPageResp.getItems());
				requestPage++;
			}
		} else {
			crowdFunAdapter.setChipsItems(chipsPageResp.getItems());
			requestPage = 2;
		}
		crowdFunAdapter.notifyDataSetChanged();
	}
	public void getData(int page) {
		// The key ends with mType, so the two lists keep separate cached first pages.
		String ChipsPageReqCacheKey = "CrowdFunListFragment&&ChipsPageReq&&" + mType;
		ChipsPageReq req = new ChipsPageReq();
		req.setPageNo(page);
		// Ten items per page; the total check in handleResp compares against the server's total,
		// not against pages.
		req.setPageSize(10);
		req.setCType(mType);
		NetPostTask task = new NetPostTask(lv_crowd_fun, req, NetConfig.logic_url);
		// Only page 1 is cached and can be answered from cache; later pages always go to the
		// network.
		if (page == 1) {
			task.setShouldCache(shouldCache, ChipsPageReqCacheKey);
		}
		task.addVoCacheListener(ChipsPageResp.class, new VoCacheProcessor<ChipsPageResp>() {

			public void processVo(ChipsPageResp resp) {
				chipsPageResp = resp;
				handleResp();
			}
		});
		task.addVoListener(ChipsPageResp.class, new VoProcessor<ChipsPageResp>() {

			public void processVo(ChipsPageResp resp) {
				// Only the network reply stops the refresh indicator; the cached reply updates the
				// list while it keeps spinning.
				lv_crowd_fun.onRefreshComplete();
				chipsPageResp = resp;
				handleResp();
			}
		});
		task.execute();
	}
	

}
