/*
 * Shows a pull-to-refresh list of activities. It loads once, when the page first becomes visible,
 * and again on each pull. A refresh calls getData, which posts a PengActivityResp request. A
 * non-empty reply replaces the shared CacheData.peng_activities list, and RefreshUserInfo builds a
 * new adapter over it. firstVisible and lv_activity are shared by setUserVisibleHint and onCreate,
 * so the first automatic load starts from whichever of the two finds the page visible once the
 * list exists, and only once. Tapping a row opens the detail screen with that row's item id.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.PengActivityDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.ActivityChanelAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.PengActivityReq;
import com.lanlalin.peng.network.vo.resp.PengActivityResp;

@SuppressLint("ValidFragment")
public class ActivityFragment extends Fragment{
	
	/**
	 * Replaced in onCreate by the host cast to ActivitySupport; used for inflation, for the
	 * adapter and for the detail Intent.
	 */
	private ActivitySupport context;
	private View curView = null;
	
	private boolean firstVisible = false;
	private PullToRefreshListView lv_activity;
	
	/**
	 * Latest reply, written in the network callback and read inside the Runnable posted to the UI
	 * thread.
	 */
	private PengActivityResp par;
	
	private ActivityChanelAdapter activityChanelAdapter;
	
	public ActivityFragment() {
		super();
	}
	public ActivityFragment(MainActivity context) {
		super();
		this.context = context;
	}
	
	public static ActivityFragment newInstance(MainActivity context) {
		ActivityFragment fragment = new ActivityFragment(context);
		return fragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// lv_activity is null until onCreate runs; if the hint arrives that early, onCreate starts
		// the refresh itself.
		if(isVisibleToUser && !firstVisible && lv_activity != null) {
			firstVisible = true;
			// In this pull-to-refresh library setRefreshing shows the indicator and calls the
			// OnRefreshListener, which runs getData.
			lv_activity.setRefreshing();
		}
	}
	
	/**
	 * Builds and runs the request. The reply handler posts all list and adapter work to the host's
	 * UI thread through runOnUiThread.
	 */
	public void getData() {
		PengActivityReq req = new PengActivityReq();
		NetPostTask task = new NetPostTask(lv_activity,req, NetConfig.logic_url);
		task.addVoListener(PengActivityResp.class, new VoProcessor<PengActivityResp>() {

			public void processVo(PengActivityResp resp) {
				par = resp;
				FragmentActivity host = getActivity();
				// The fragment can lose its host before the reply arrives. With no activity there
				// is no UI thread to post to, so the reply is kept in par but not shown.
				if (host == null) {
					return;
				}
				host.runOnUiThread(new Runnable() {

					public void run() {
						// The indicator stops whether or not the reply has items.
						lv_activity.onRefreshComplete();
						// An empty reply leaves the cached list and the current adapter as they
						// are, so a refresh that returns nothing does not blank the screen.
						if (par.getActivitys().size() > 0) {
							CacheData.instance().peng_activities.clear();
							CacheData.instance().peng_activities.addAll(par.getActivitys());
							RefreshUserInfo();
						}
					}
				});
			}
		});
		task.execute();
	}
	
	/**
	 * Builds a new adapter on each call instead of notifying the old one, so the list shows
	 * whatever the shared CacheData list holds at that moment.
	 */
	public void RefreshUserInfo() {
		activityChanelAdapter = new ActivityChanelAdapter(context, CacheData.instance().peng_activities);
		lv_activity.setAdapter(activityChanelAdapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = (ActivitySupport) getActivity();
		curView = context.getLayoutInflater().inflate(R.layout.peng_activity_chanel, null);
		
		lv_activity = (PullToRefreshListView) curView.findViewById(R.id.lv_activity);
		lv_activity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		if (getUserVisibleHint() && !firstVisible) {
			firstVisible = true;
			lv_activity.setRefreshing();
		}
		lv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's item id from the list's adapter is cast to int and sent as the
				// activityId extra.
				int aid = (int) ((Adapter)parent.getAdapter()).getItemId(position);
				Intent i = new Intent(context, PengActivityDetailActivity.class);
				i.putExtra("activityId", aid);
				startActivity(i);
				
			}
		});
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

}
