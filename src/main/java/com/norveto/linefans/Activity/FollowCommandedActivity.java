/*
 * Shows a pull-to-refresh list of users from an InterestUserListReq. Each refresh calls
 * getInterestUserList, which posts the request and replaces the adapter's data. Tapping a row
 * opens UserOtherActivity for that user's uid.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.FollowCommandedAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.InterestUserListReq;
import com.lanlalin.peng.network.vo.resp.InterestUserListResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

/**
 * 发现好友页面
 */
public class FollowCommandedActivity extends ActivitySupport {

	@ViewInject(R.id.lv_follow_commanded)
	private PullToRefreshListView mPullToRefreshListView;

	private FollowCommandedAdapter adapter = null;

	@ViewInject(R.id.iv_return)
	private ImageView iv_return;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_follow_commanded,
				topContentView);
		setTopTitle("发现好友");

		// Fills the @ViewInject fields and binds the @OnClick handler, so it has to run before any
		// of those fields are used below.
		ViewUtils.inject(this);
		init();
		adapter = new FollowCommandedAdapter(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Assumes every item the adapter returns is a UserInfo, and takes the uid
						// to open that user's page.
						UserInfo userInfo = (UserInfo) (parent.getAdapter()
								.getItem(position));
						UserOtherActivity.lauchActivity(
								FollowCommandedActivity.this,
								userInfo.getUid());
					}
				});
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						getInterestUserList();
					}
				});
		// Enters the refreshing state on open, so the first load runs through the same refresh
		// listener as a manual pull.
		mPullToRefreshListView.setRefreshing(true);
	}

	@OnClick({ R.id.iv_return })
	public void click(View v) {
		int rid = v.getId();
		switch (rid) {
		case R.id.iv_return:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void getInterestUserList() {

		InterestUserListReq interestUserListReq = new InterestUserListReq();

		NetPostTask task = new NetPostTask(interestUserListReq,
				NetConfig.logic_url);
		task.addVoListener(InterestUserListResp.class,
				new VoProcessor<InterestUserListResp>() {
					@Override
					public void processVo(InterestUserListResp resp) {

						// Ends the refresh indicator before the null check, so a failed or empty
						// response still stops the spinner while leaving the old list in place.
						mPullToRefreshListView.onRefreshComplete();
						if (resp != null) {
							adapter.resetDataSource(resp.getInfos());
						}

					}
				});
		task.execute();
	}

}
