/*
 * Shows a pull-to-refresh list of the users that the intent's user follows, or of that user's
 * fans, chosen by the follw_type extra (1 for following, any other value for fans). Pulling down
 * asks QueryHelper for the first page with cursor -1, and pulling up asks for the next page from
 * lastId. Replies arrive through onPackageReceived, which hands them to FollowingAdapter and takes
 * the new cursor from it.
 */
package com.norveto.linefans.Activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.FollowingAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.QueryHelper;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.FollowUserInfo;
import com.lanlalin.peng.network.vo.resp.UserFollowPageResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.util.List;

public class FollowingActivity extends ActivitySupport {

	private PullToRefreshListView xl_my_follow;
	private FollowingAdapter followingAdapter;
	/**
	 * Paging cursor: -1 until a page arrives, then the adapter's last id.
	 */
	private int lastId = -1;
	private UserInfo userInfo;
	private int mType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_following,
				topContentView);
		setTopViewBackColour(R.color.follow_title_bar);

		init();
	}

	@Override
	public void init() {
		super.init();
		// The userInfo extra must be present, since both refresh callbacks read its uid.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

		mType = getIntent().getIntExtra("follw_type", 1);

		xl_my_follow = (PullToRefreshListView) findViewById(R.id.xl_my_follow);
		// BOTH enables pull-down and pull-up gestures.
		xl_my_follow.setMode(PullToRefreshBase.Mode.BOTH);
		xl_my_follow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// The request's type is 0 for following and 1 for fans, one below follw_type.
				QueryHelper.fetchFollowingList(xl_my_follow,
						userInfo.getUid(), -1, mType - 1);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				QueryHelper.fetchFollowingList(xl_my_follow,
						userInfo.getUid(), lastId, mType - 1);
			}
		});
		
		followingAdapter = new FollowingAdapter(this, null);
		xl_my_follow.setAdapter(followingAdapter);

		if (mType == 1) {
			setTopTitle("关注");
		} else {
			setTopTitle("粉丝");
		}

		// Puts the list into its refreshing state once the listener, adapter and title are set.
		xl_my_follow.setRefreshing();
	}

	@Override
	public boolean onPackageReceived(Resp resp) {

		boolean err = true;
		if (UserFollowPageResp.class.equals(resp.getClass())) {
			// Ends the refresh animation for every follow-page reply, failed ones included, so the
			// spinner does not stay.
			xl_my_follow.onRefreshComplete();

			UserFollowPageResp userFollwoPageResp = (UserFollowPageResp) resp;
			// Only result code 1 updates the rows and the cursor; any other code keeps the old
			// rows and lastId.
			if (userFollwoPageResp.getResultCode() == 1) {

				List<FollowUserInfo> userInfos = userFollwoPageResp.getInfos();
				// The flag passed to the adapter tells it whether this reply answers a pull-up.
				if (xl_my_follow.isLoadMore()) {
					followingAdapter.processResponse(userInfos, userInfo.getUid(), true);
				} else {
					followingAdapter.processResponse(userInfos, userInfo.getUid(), false);
				}
				lastId = followingAdapter.getLastId();
			}
		} else {
			// Other reply types go to the base class, and its result is returned.
			err = super.onPackageReceived(resp);
		}
		return err;
	}
}
