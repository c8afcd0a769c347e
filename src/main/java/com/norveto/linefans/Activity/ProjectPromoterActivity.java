/*
 * Shows the sponsor of a crowdfunding project: a cover image, the sponsor's profile and the
 * sponsor's projects. onCreate reads the project id and type from the Intent and loads a
 * ChipsSponsorInfoReq behind a progress dialog. The response is stored in mChipsSponsorInfo and
 * passed to iniView on the UI thread. iniView inflates the layout only on first use, binds all the
 * data, and installs a pull-down refresh that reloads through the scroll view instead of the
 * dialog. The inner project list is resized to the visible window whenever the layout changes.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CrowdFunAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.CircleImageView;
import com.norveto.linefans.widget.InnerListView;
import com.lanlalin.peng.network.vo.req.ChipsSponsorInfoReq;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsSponsorInfo;
import com.lanlalin.peng.network.vo.resp.ChipsSponsorInfoResp;
import com.lanlalin.peng.network.vo.resp.WebUserInfo;

public class ProjectPromoterActivity extends ActivitySupport {
	private CrowdFunAdapter adapter;
	private PullToRefreshScrollView sv_promoter_info;
	private InnerListView lv_projects;
	private ChipsSponsorInfo mChipsSponsorInfo;
	/**
	 * Both come from the Intent extras chips_id and chips_type and default to -1. The id is sent
	 * in the request and the type is passed to CrowdFunAdapter.
	 */
	private int mChipsID, mChipsType;
	/**
	 * Root of the inflated layout; once it is set after the first successful load, later refreshes
	 * reuse it instead of inflating again.
	 */
	private View curView;
	
	/**
	 * needloading picks the indicator. It is true for the first load, when the scroll view does
	 * not exist yet, and false for a pull refresh, which must end that scroll view's refresh
	 * state.
	 */
	private void getData(final boolean needloading) {
		ChipsSponsorInfoReq req = new ChipsSponsorInfoReq();
		req.setCid(mChipsID);
		NetPostTask task;
		if (needloading) {
			task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		} else {
			task = new NetPostTask(sv_promoter_info, req, NetConfig.logic_url);
		}
		task.addVoListener(ChipsSponsorInfoResp.class, new VoProcessor<ChipsSponsorInfoResp>() {
			@Override
			public void processVo(ChipsSponsorInfoResp resp) {
				// Stored before switching threads, so iniView on the UI thread reads the newest
				// result.
				mChipsSponsorInfo = resp.getInfo();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (needloading) {
							dismissProgressDialog();
						} else {
							sv_promoter_info.onRefreshComplete();
						}
						iniView(mChipsSponsorInfo);
					}
				});
			}
		});
		task.execute();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChipsID = getIntent().getIntExtra("chips_id", -1);
		mChipsType=getIntent().getIntExtra("chips_type", -1);
		setTopTitle("发起人介绍");
		getData(true);
	}
	
	/**
	 * Sizes the project list to the visible window's width, and to its height minus two title bar
	 * heights; for example, a 1776 px frame with a 144 px title bar gives 1488 px.
	 */
	private void CalHeight(){
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) lv_projects.getLayoutParams();
		params.width=outRect.width();
		int shouldHeight=(int) (outRect.height()-2*context.getResources().getDimension(R.dimen.title_bar_height));
		// Layout params are reapplied only when the height changes. This method also runs from
		// onLayoutChange, so applying them every time would request a new layout on every pass.
		if(shouldHeight!=params.height){
			params.height=shouldHeight;
			lv_projects.setLayoutParams(params);
		}
	}
	
	private void iniView(final ChipsSponsorInfo chipsSponsorInfo) {
		// A null info leaves the screen unchanged; on the first load nothing has been inflated
		// yet, so the page stays empty below the title.
		if (chipsSponsorInfo == null) {
			return;
		}
		
		if(curView==null){
			curView=LayoutInflater.from(this).inflate(R.layout.activity_promoter, topContentView);
		}
		
		// Views are looked up and listeners set again on each call, so a refresh rebinds
		// everything to the new data.
		sv_promoter_info = (PullToRefreshScrollView) findViewById(R.id.sv_promoter_info);
		sv_promoter_info.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		sv_promoter_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(false);
			}
		});
		
		// 发起人图片
		final ImageView iv_pic = (ImageView) findViewById(R.id.iv_promot_pic);
		Utils.setLayoutParams(iv_pic, CacheData.instance().sw, chipsSponsorInfo.getChipsCover());
		ImageLoader.getInstance().displayImage(chipsSponsorInfo.getChipsCover(), iv_pic);
		
		// 发起人介绍
		final View ll_project_promoter = findViewById(R.id.ll_project_promoter);
		ll_project_promoter.setBackgroundColor(getResources().getColor(R.color.white));
		
		// 发起的项目
		TextView tv_project_num = (TextView) findViewById(R.id.tv_project_num);
		// Without a project list, the count text keeps its layout default.
		if (chipsSponsorInfo.getFunChipsList() != null)
			tv_project_num.setText("发起的项目（" + chipsSponsorInfo.getFunChipsList().size() + "）");
		
		lv_projects = (InnerListView) findViewById(R.id.lv_promoter_project);
		
		//动态改变列表高度
		CalHeight();
		curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				CalHeight();
			}
		});
		
		// 处理与列表的滑动冲突
		sv_promoter_info.setClashView(lv_projects);
		// A new adapter is created on every iniView call and carries the project type taken from
		// the Intent.
		adapter = new CrowdFunAdapter(this,mChipsType);
		adapter.setChipsItems(chipsSponsorInfo.getFunChipsList());
		lv_projects.setAdapter(adapter);
		lv_projects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ChipsItem chipsItem = adapter.getItem(position);
				Intent intent = new Intent(ProjectPromoterActivity.this,
						CrowdFunDetailActivity.class);
				// A tapped project opens its own detail screen with the same two extras this
				// screen reads.
				intent.putExtra("chips_id", chipsItem.getChipsId());
				intent.putExtra("chips_type", chipsItem.getType());
				startActivity(intent);
			}
		});
		
		// 发起人信息
		final WebUserInfo chipsSponsorItem = chipsSponsorInfo.getWebUserInfo();
		
		if (chipsSponsorItem != null) {
			// 发起人头像
			CircleImageView iv_head = (CircleImageView) findViewById(R.id.iv_head);
			iv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a positive PengId opens a profile. Another user's id goes to
					// UserOtherActivity, and the current user's own id goes to MainActivity with
					// argument 3.
					if (chipsSponsorItem.getPengId() > 0) {
						if (chipsSponsorItem.getPengId() != CacheData.instance()
								.getUserInfo().getUid()) {
							UserOtherActivity.lauchActivity(
									ProjectPromoterActivity.this,
									chipsSponsorItem.getPengId());
						} else {
							// 本人则进入自己的主页
							MainActivity.lauchActivity(
									ProjectPromoterActivity.this, 3);
						}

					}
				}
			});
			ImageLoader.getInstance().displayImage(chipsSponsorItem.getAvatar(), iv_head);
			// 名字
			TextView tv_person_name = (TextView) findViewById(R.id.tv_person_name);
			tv_person_name.setText(chipsSponsorItem.getUserName());
			// 介绍
			TextView tv_person_des = (TextView) findViewById(R.id.tv_person_des);
			tv_person_des.setText(chipsSponsorItem.getIntro());
		}

	}
}
