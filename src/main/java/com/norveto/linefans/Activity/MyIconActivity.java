/*
 * Shows the user's P-coin balance, the daily check-in button, a grid of check-in days and today's
 * rewards for publishing, likes and comments. Opening the screen starts a pull-to-refresh load of
 * PCoinDetailResp. Checking in instead redraws from the coin detail returned by the check-in call.
 * RefshView does all the drawing and also writes the new balance into the cached user info. Other
 * controls open the prize list, the rules web page and the coin history.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CheckInDateAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.CallBack.CheckInCallBack;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.widget.NoScrollGridView;
import com.lanlalin.peng.network.vo.req.PCoinDetailReq;
import com.lanlalin.peng.network.vo.resp.DailySignInResp;
import com.lanlalin.peng.network.vo.resp.PCoinDetailResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

public class MyIconActivity extends ActivitySupport {
	private TextView tv_icons;
	private Button btn_check_in;
	private TextView tv_publish_reward;
	private TextView tv_praise_reward;
	private TextView tv_comment_reward;
	private PullToRefreshScrollView sv_my_coin;
	private CheckInDateAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("我的P币");
		// initView ends by starting the refresh, which performs the first load.
		initView();
	}
	
	/**
	 * Copies the balance into the cached UserInfo first, so anything reading the cache afterwards
	 * sees the new amount.
	 */
	private void RefshView(PCoinDetailResp resp){
		int coin = resp.getCoin();
		UserInfo info = CacheData.instance().getUserInfo();
		info.setCoin(coin);
		CacheData.instance().setUserInfo(info);
		// 0 means not checked in today, so the button gets a click listener. Otherwise it shows
		// "已签到" with today's added coin in orange and stops accepting clicks.
		if(resp.getTodayIsSignIn() == 0){
			btn_check_in.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckIn();
				}
			});
		}else{
			String html = "<font color=\"#808080\">已签到</font>" + " <font color=\"#ffb137\">+"+resp.getTodaySignInAddCoin()+"</font> ";
			btn_check_in.setText(Html.fromHtml(html));
			btn_check_in.setBackgroundResource(R.drawable.my_icon_btn_bg2);
			btn_check_in.setClickable(false);
		}
		tv_icons.setText(resp.getCoin()+"");
		// The date grid adapter reads its days from the same response.
		adapter.setData(resp);
		adapter.notifyDataSetChanged();
		// Each reward line is a grey label followed by an orange "+amount", rendered from simple
		// HTML.
		String html = "<font color=\"#808080\">发布奖励</font>" + " <font color=\"#ffb137\">+"+resp.getTodayTweetAwardCoin()+"</font> ";
		tv_publish_reward.setText(Html.fromHtml(html));
		html = "<font color=\"#808080\">点赞奖励</font>" + " <font color=\"#ffb137\">+"+resp.getTodayZanAwardCoin()+"</font> ";
		tv_praise_reward.setText(Html.fromHtml(html));
		html = "<font color=\"#808080\">评论奖励</font>" + " <font color=\"#ffb137\">+"+resp.getTodayEvalAwardCoin()+"</font> ";
		tv_comment_reward.setText(Html.fromHtml(html));
	}
	
	private void initView(){
		LayoutInflater.from(this).inflate(R.layout.activity_my_icon, topContentView);
		sv_my_coin = (PullToRefreshScrollView) findViewById(R.id.sv_my_coin);
		sv_my_coin.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData();
			}
		});
		tv_icons = (TextView) findViewById(R.id.tv_icons);
		ImageView iv_exchange = (ImageView)findViewById(R.id.iv_exchange);
		iv_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(PrizeListActivity.class);
			}
		});
		NoScrollGridView gv_date = (NoScrollGridView) findViewById(R.id.gv_date);
		// A transparent selector keeps the grid from drawing a press highlight on its cells.
		gv_date.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new CheckInDateAdapter(this);
		gv_date.setAdapter(adapter);
		btn_check_in = (Button) findViewById(R.id.btn_check_in);
		tv_publish_reward = (TextView) findViewById(R.id.tv_publish_reward);
		tv_praise_reward = (TextView) findViewById(R.id.tv_praise_reward);
		tv_comment_reward = (TextView) findViewById(R.id.tv_comment_reward);
		RelativeLayout rl_coin_rule = (RelativeLayout) findViewById(R.id.rl_coin_rule);
		rl_coin_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// WebViewActivity receives the page title and the rules URL as extras.
				Intent intent = new Intent(MyIconActivity.this, WebViewActivity.class);
				intent.putExtra("toop_title", "P币规则说明");
				intent.putExtra("http_url", "http://img.example/ResData/menu/pbrule.html");
				startActivity(intent);
			}
		});
        setTopRightImageView(R.drawable.my_coin_icon);
        // topRightll belongs to the base title bar; tapping it opens the coin history screen.
        topRightll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyIconActivity.this, MyIconHistory.class);
				startActivity(intent);
			}
		});
        // Starts the refresh, which runs getData through the listener set above.
        sv_my_coin.setRefreshing();
	}
	
	/**
	 * Every callback dismisses the dialog shown here; success redraws straight from the detail in
	 * the check-in response, without a separate reload.
	 */
	private void CheckIn() {
		showSharedDialog();	
		NetUtils.CheckIn(new CheckInCallBack() {
			@Override
			public void OnSuccess(DailySignInResp resp) {
				dismissProgressDialog();
				RefshView(resp.getPcoinDetail());
			}
			@Override
			public void OnFail(String res) {
				dismissProgressDialog();
				showToast(res);
			}
			@Override
			public void OnNetFail(String res) {
				dismissProgressDialog();
				showToast(res);
			}
		});
	}
	
	
	private void getData() {
		// The request sets no fields here, unlike the other screens' requests, which name a user.
		PCoinDetailReq req = new PCoinDetailReq();
		NetPostTask task = new NetPostTask(sv_my_coin, req, NetConfig.logic_url);
		task.addVoListener(PCoinDetailResp.class, new VoProcessor<PCoinDetailResp>() {
			@Override
			public void processVo(final PCoinDetailResp resp) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Only a non-null response ends the refresh and redraws the screen.
						if(resp != null){
							sv_my_coin.onRefreshComplete();
							RefshView(resp);
						}
					}
				});
			}

		});
		task.execute();
	}
}
