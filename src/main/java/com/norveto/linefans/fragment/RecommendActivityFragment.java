/*
 * Lists recommended events in a pull-to-refresh list, ten per request. Pull-down asks from from-id
 * -1 and replaces the adapter's data; pull-up asks from the adapter's from-id and appends, or only
 * stops the spinner when that id is -2. Only first-page requests are given a cache key, and both
 * cached and network replies go through handleResp, but only the network reply ends the refresh.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.RecommendActivityAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoCacheProcessor;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.EventPageReq;
import com.lanlalin.peng.network.vo.resp.EventPageResp;

@SuppressLint("ValidFragment")
public class RecommendActivityFragment extends Fragment {
	private ActivitySupport context;
	private View curView = null;
	private PullToRefreshListView refreshview;
	private RecommendActivityAdapter adapter;
	//缓存起来
	private int shouldCache = 1;
	public RecommendActivityFragment(){
	}
	
	/**
	 * When the no-argument constructor is used instead, onCreateView takes the context from the
	 * host activity.
	 */
	public RecommendActivityFragment(ActivitySupport context){
		this.context = context;
	}
	
	public static RecommendActivityFragment newInstance(ActivitySupport context) {
		RecommendActivityFragment fragment = new RecommendActivityFragment(context);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is built once and reused; detaching it from its old parent lets the new
		// container add it.
		if (curView != null) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        } else {
            if (context == null) {
                context = (ActivitySupport) getActivity();
            }
            initView();
        }
		
		return curView;
	}
    
    private void initView() {
    	this.curView = LayoutInflater.from(context).inflate(R.layout.layout_recommend_activity, null);
    	refreshview = (PullToRefreshListView) curView.findViewById(R.id.refreshview);
    	adapter = new RecommendActivityAdapter(context);
    	refreshview.setAdapter(adapter);
    	refreshview.setMode(Mode.BOTH);
    	refreshview.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(-1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A from-id of -2 from the adapter ends the pull-up without a request.
				if (adapter.getFromID() != -2){
					getData(adapter.getFromID());
				}else{
					refreshview.onRefreshComplete();
				}
			}
    	});
    	// Starts the first load through the pull-down listener, which calls getData(-1).
    	refreshview.setRefreshing(true);
    }
    
    private void handleResp(long fromID, EventPageResp resp) {
    	// After the first reply, whether cached or from the network, later first-page requests
    	// pass 2 to setShouldCache.
    	shouldCache = 2;
    	
		if (fromID == -1) {
			adapter.setData(resp.getList());
		} else {
			adapter.addData(resp.getList());
		}

    }

    private void getData(final long fromID) {
    	EventPageReq req = new EventPageReq();
    	req.setFromId(fromID);
    	req.setSize(10);
    	
    	NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
    	// Only the first page (-1) is cached, under this fixed key; appended pages are not.
    	if (fromID == -1){
    		task.setShouldCache(shouldCache, "RecommendActivityFragment&&EventPageReq");
    	}
    	
		task.addVoCacheListener(EventPageResp.class,
				new VoCacheProcessor<EventPageResp>() {
			@Override
			public void processVo(EventPageResp resp) {
				handleResp(fromID, resp);
			}
		});
		
		task.addVoListener(EventPageResp.class,
				new VoProcessor<EventPageResp>() {
			@Override
			public void processVo(EventPageResp resp) {
				// Only the network reply stops the spinner; a cached reply fills the list and
				// leaves it running.
				refreshview.onRefreshComplete();
				
				handleResp(fromID, resp);
			}
		});
		
		task.execute();
    }
}
