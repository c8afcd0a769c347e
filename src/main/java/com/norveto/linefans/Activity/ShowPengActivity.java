/*
 * Shows a paged, pull-to-refresh list of a user's images: either their own images or their
 * collected ones, chosen by the "type" intent extra. A pull-down reloads from id 0, and a pull-up
 * asks for the page after the adapter's lastId. A RefshUserPicEvent or an "Event" broadcast also
 * starts a refresh. Each request first stores its fromId in the adapter. On the main thread, the
 * response is then merged into the adapter and the server's lastId is saved as the next paging
 * cursor. Only the own-images mode gets a top-right menu that links to the message list.
 */
package com.norveto.linefans.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.UserPicAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.RefshUserPicEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.UserImageReq;
import com.lanlalin.peng.network.vo.resp.UserImageResp;

import de.greenrobot.event.EventBus;

public class ShowPengActivity extends ActivitySupport {
	private UserPicAdapter userPicAdapter;
	private PullToRefreshListView xl_userpic;
	/**
	 * These match the "type" extra and are also sent as the request type: 1 for own images, 2 for
	 * collected images.
	 */
	public static final int MYPENG=1;
	public static final int COLLECT=2;
	public int type;
	/**
	 * Reacts to any broadcast with the "Event" action by starting a list refresh.
	 */
	public class MyReceiver extends BroadcastReceiver{
		private static final String TAG = "MyReceiver";

		@Override
	    public void onReceive(Context context, Intent intent) {
	    	if(xl_userpic!=null){
				xl_userpic.setRefreshing();
			}
	    }
		
	}
	
	public void onEventMainThread(RefshUserPicEvent event){
		if(xl_userpic!=null){
			xl_userpic.setRefreshing();
		}
		
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_my_peng, topContentView);
		EventBus.getDefault().register(this);
		String title;
		title=getIntent().getStringExtra("title");
		// Defaults to 0 if the extra is missing. Then neither refresh branch loads data and no
		// top-right menu is added.
		type=getIntent().getIntExtra("type", 0);
		if(type==MYPENG){
		setTopRightImageView(R.drawable.icon_title_msg);
		topRightll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertView(null, null, "取消", null,
                        new String[]{"消息列表"}, context,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o,int position) {
                        // Position 0 is the only item, "消息列表". It opens MyMessagesActivity with
                        // message_type 1.
                        if(position==0){
                        	Intent intent=new Intent(ShowPengActivity.this, MyMessagesActivity.class);
                        	intent.putExtra("message_type", 1);
                        	startActivity(intent);	                      
                        }
                        
                    }
                    }).show();
			}
		});
		}
		setTopTitle(title);
		initRefreshView();
		register();
		
	}
	private MyReceiver receiver;
	private void register(){
		receiver=new MyReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("Event");
		// Registered on every onCreate and unregistered in onDestroy.
		registerReceiver(receiver, filter);
	}
	private void initRefreshView() {
		xl_userpic = (PullToRefreshListView) findViewById(R.id.xl_userpic);
		// BOTH enables pull-down, which reloads from 0, and pull-up, which loads the next page.
		xl_userpic.setMode(PullToRefreshBase.Mode.BOTH);

		xl_userpic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				switch(type){
				case MYPENG:
					getUserPic(0);
					break;
				case COLLECT:
					getUserCollect(0);
					break;
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				switch (type){
				case MYPENG:
					// The adapter's lastId, saved from the previous response, is the cursor for
					// the next page.
					getUserPic(userPicAdapter.getLastId());
					break;
				case COLLECT:
					getUserCollect(userPicAdapter.getLastId());	
					break;
				}
			}
		});
		// The adapter is set before setRefreshing, because the refresh callbacks read its lastId;
		// setRefreshing then starts the first load.
		userPicAdapter = new UserPicAdapter(this, 1, null);
		xl_userpic.getRefreshableView().setAdapter(userPicAdapter);
		xl_userpic.setRefreshing();
	}
	
	public void getUserPic(long fromId) {
		// A cached UserInfo must exist here, since getUid is called on it directly.
		int uId = CacheData.instance().getUserInfo().getUid();
		// Storing fromId before the request lets RefreshUserPic tell a reload (0) from a next
		// page.
		userPicAdapter.setLastId(fromId);
		UserImageReq req = new UserImageReq();
		req.setUserId(uId);
		req.setFromId(fromId);
		req.setType(1);
		NetPostTask task = new NetPostTask(xl_userpic, req, NetConfig.logic_url);
		task.addVoListener(UserImageResp.class, new VoProcessor<UserImageResp>() {
			@Override
			public void processVo(final UserImageResp resp) {
				if (resp != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							xl_userpic.onRefreshComplete();
							// Result code 2 during a load-more shows a "no more data" toast. The
							// response is still passed to RefreshUserPic afterwards.
							if (resp.getResultCode() == 2) {
								if (xl_userpic.isLoadMore()) {
									WinToast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT)
											.show();
								}
							}
							RefreshUserPic(resp);

						}
					});

				}
			}

		});
		task.execute();
	}

	// 处理请求回的值
	public void RefreshUserPic(UserImageResp resp) {
		long lasetId = userPicAdapter.getLastId();
		System.out.println(resp.getImageList());
		System.out.println(lasetId);
		// A reload that returns no list clears the adapter through refresh().
		if (resp.getImageList() == null && lasetId == 0) {
			userPicAdapter.refresh();
		}
		if (resp.getImageList() != null && resp.getImageList().size() >= 0) {
			lasetId = userPicAdapter.getLastId();
			int type = 1;
			// On a reload 0 is passed. On a later page the server's lastId is passed. For example,
			// a pull-up from 57 leaves lastId at 57, so resp.getLastId() goes to
			// processDataResponse.
			if (lasetId == 0) {
				userPicAdapter.processDataResponse(resp.getImageList(), type, lasetId);
			} else {
				userPicAdapter.processDataResponse(resp.getImageList(), type, resp.getLastId());
			}
			// Saves the server's cursor for the next pull-up.
			userPicAdapter.setLastId(resp.getLastId());
		}
	}
	
	public void getUserCollect(long fromId){
		int uId=CacheData.instance().getUserInfo().getUid();
		UserImageReq req=new UserImageReq();
		req.setUserId(uId);
		req.setFromId(fromId);
		req.setType(2);
		userPicAdapter.setLastId(fromId);
		NetPostTask task=new NetPostTask(xl_userpic, req, NetConfig.logic_url);
		task.addVoListener(UserImageResp.class,  new VoProcessor<UserImageResp>() {
			@Override
			public void processVo(final UserImageResp resp) {
				if (resp != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							xl_userpic.onRefreshComplete();
							if (resp.getResultCode() == 2) {
								if (xl_userpic.isLoadMore()) {
									WinToast.makeText(context, "没有更多数据！", Toast.LENGTH_SHORT)
											.show();
								}
							}
							RefreshUserCollect(resp);

						}
					});

				}
			}

		});
		task.execute();
	}
	public void RefreshUserCollect(UserImageResp resp){
			// Unlike RefreshUserPic, only result code 1 with at least one image changes the
			// adapter. Otherwise the existing rows stay, even on a reload.
			if(resp.getResultCode()==1&&resp.getImageList().size()>0){
			long lastId=userPicAdapter.getLastId();
			int type=1;
			if(lastId==0){
				userPicAdapter.processDataResponse(resp.getImageList(), type, lastId);
			}else{
				userPicAdapter.processDataResponse(resp.getImageList(), type, resp.getLastId());
			}
			userPicAdapter.setLastId(resp.getLastId());
			}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Matches registerReceiver in register().
		unregisterReceiver(receiver);
	}
}
