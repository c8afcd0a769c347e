/*
 * Shows a paged ranking of the supporters of one chips item. The screen builds its list only after
 * a sticky ChipsInfo event arrives through EventBus, and that event is handled once. After that,
 * pulling down reloads page 1 and pulling up appends the next page from the server. An inner
 * adapter draws each supporter with a crown on the top three rows and opens that user's profile on
 * tap.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.SupportRankReq;
import com.lanlalin.peng.network.vo.resp.ChipsInfo;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.SupportRankResp;
import com.lanlalin.peng.network.vo.resp.WebUserInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持者列表
 */
public class SupporterActivity extends ActivitySupport {
	
	private PullToRefreshListView mPullToRefreshListView;
	
	private SupporterAdapter adapter;
	
	/**
	 * Next page to request on pull-up; set to 2 after a page-1 load and raised by one after each
	 * appended page.
	 */
	private int requestContactPage = 1;
	
	/**
	 * Total page count from the latest reply, used to stop appending past the end.
	 */
	private int totalPage ;
	
	/**
	 * Source of the chips id for each request; it is set before the list exists, so getData never
	 * runs without it.
	 */
	ChipsInfo mChipsInfo;
	
	private List<WebUserInfo> topList = new ArrayList<WebUserInfo>();
	
	/**
	 * The sticky event is removed and this activity unregistered first, so the event is handled
	 * once and the layout is not inflated twice.
	 */
	public void onEventMainThread(ChipsInfo chipsInfo) {
		// 第一步：去除粘性事件，并反注册
		EventBus.getDefault().removeStickyEvent(chipsInfo);
		EventBus.getDefault().unregister(this);
		mChipsInfo = chipsInfo;
		
		// The layout is built here rather than in onCreate because its refresh listeners call
		// getData, which needs the event data.
		LayoutInflater.from(this).inflate(R.layout.activity_supporter, this.topContentView);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.supporter_listview);
		// BOTH enables pull-down to reload and pull-up to load more.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						getData(1);
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						getData(requestContactPage);
					}
				});
		adapter = new SupporterAdapter();
		mPullToRefreshListView.setAdapter(adapter);
		// Starts the refreshing state at once, so the first load runs without a user pull.
		mPullToRefreshListView.setRefreshing(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration follows, and registerSticky hands any pending ChipsInfo straight to
		// onEventMainThread on the main thread.
		this.setTopTitle("支持榜单");

		// 第二步：注册
		EventBus.getDefault().registerSticky(this);
	}

	
	private void getData(int page){
		SupportRankReq req = new SupportRankReq();
		// Without an item, the request carries no cid.
		ChipsItem item = mChipsInfo.getItem();
		if(item!= null){
			int chipsId = item.getChipsId();
			req.setCid(chipsId);
		}
		req.setPageNo(page);
		
		NetPostTask task = new NetPostTask(mPullToRefreshListView, req, NetConfig.logic_url);
		task.addVoListener(SupportRankResp.class, new VoProcessor<SupportRankResp>() {
			@Override
			public void processVo(final SupportRankResp resp) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (resp != null) {
							totalPage = resp.getTotalPage();
							// Trace: with totalPage 2 and the next page at 3, a pull-up still
							// sends page 3, but the reply only shows a no-more-data toast and
							// leaves the list unchanged.
							if(mPullToRefreshListView.isLoadMore() && requestContactPage > totalPage){
								showToast("没有更多数据数据");
							}else{
								// A pull-down reply replaces the rows and resets paging, and a
								// pull-up reply appends.
								if(!mPullToRefreshListView.isLoadMore()){
									adapter.setListData(resp.getUsers());
									requestContactPage =2;
								}else {
									adapter.addListData(resp.getUsers());
									requestContactPage ++;
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							showToast("数据异常");
						}
						// Called on every path, so the pull indicator always stops.
						mPullToRefreshListView.onRefreshComplete();
					}
				});
			}
		});
		task.execute();
	}
	
	/**
	 * Keeps the rows in dataList; setListData swaps the list reference and addListData appends,
	 * and both ignore null.
	 */
	class SupporterAdapter extends BaseAdapter{

		public List<WebUserInfo> dataList = new ArrayList<WebUserInfo>();
		
		public void addListData(List<WebUserInfo> list) {
			if (list != null)
				dataList.addAll(list);
		}
		public void setListData(List<WebUserInfo> list){
			if(list !=null){
				// From then on the adapter uses the reply's list object itself; a null list keeps
				// the old rows.
				dataList = list;
			}
		}
		public void clear() {
			dataList.clear();
		}
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHodler mHodler ;
			// Rows are recycled: a new view stores its child views in a ViewHodler tag, and a
			// reused view reads them back.
			if(convertView == null){
				mHodler = new ViewHodler();
				convertView = LayoutInflater.from(SupporterActivity.this).inflate(R.layout.item_supporter, null);
				mHodler.icon = (ImageView) convertView.findViewById(R.id.icon_supporter);
				mHodler.crown = (ImageView) convertView.findViewById(R.id.crown_supporter);
				mHodler.name = (TextView) convertView.findViewById(R.id.name_supporter);
				mHodler.amount = (TextView) convertView.findViewById(R.id.price_supporter);
				convertView.setTag(mHodler);
			} else {
				mHodler = (ViewHodler) convertView.getTag();
			}
			
			final WebUserInfo info = dataList.get(position);
			
			if(info!=null){
				ImageLoader.getInstance().displayImage(info.getAvatar(), mHodler.icon);
				// Visibility is reset on every call because a recycled row may have been a
				// top-three row with its crown shown, or a lower row with it hidden.
				mHodler.crown.setVisibility(View.VISIBLE);
				// Positions 0, 1 and 2 get the yellow, copper and silver crown; other rows hide
				// it.
				switch (position) {
				case 0:
					mHodler.crown.setImageResource(R.drawable.icon_crown_yellow);
					break;
				case 1:
					mHodler.crown.setImageResource(R.drawable.icon_crown_copper);
					break;
				case 2:
					mHodler.crown.setImageResource(R.drawable.icon_crown_silver);
					break;
				default:
					mHodler.crown.setVisibility(View.GONE);
					break;
				}
				mHodler.name.setText(info.getUserName()+"" );
				mHodler.amount.setText("￥"+info.getAmount());
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A pengId of 0 marks an offline user whose profile cannot be opened, so only
					// a toast appears.
					if(info.getPengId()== 0){
						showToast("“该用户为下线状态，暂不支持勾搭哦~");
					}else{
						UserOtherActivity.lauchActivity(SupporterActivity.this, info.getPengId());
					}
				}
			});
			
			return convertView;
		}
		
		
		class ViewHodler{
			ImageView icon;
			ImageView crown;
			TextView  name;
			TextView  amount;
			
		}
		
	}
}
