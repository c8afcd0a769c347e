/*
 * Shows a paged list of FollowUserInfo rows, each with an avatar, a nickname and a follow button,
 * and opens a user's profile when the row is tapped. The adapter keeps its own list.
 * processResponse either replaces it with a page or appends a page to it, and getLastId gives the
 * fid of the last row for the next page request. Follow clicks go through NetUtils and, on
 * success, change the row's relation and redraw the list.
 */
package com.norveto.linefans.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.holder.FollowingHolder;
import com.norveto.linefans.network.CallBack.FollowCallBack;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.FollowUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝以及我关注的人的列表
 */
public class FollowingAdapter extends BaseAdapter {
	private ActivitySupport context;
	private List<FollowUserInfo> dataSource;
	private LayoutInflater listContainer;

	/**
	 * 获取分页请求用的最后一条记录的 id
	 * */
	public int getLastId() {
		// The long fid is cast to int. Example: rows with fids 40, 37 and 31 give 31, and an empty
		// list gives 0.
		return dataSource.size() > 0 ? (int) dataSource
				.get(dataSource.size() - 1).getFid() : 0;
	}

	/**
	 * With isAdd false the old rows are dropped first, so a refresh replaces the list; with isAdd
	 * true the page is appended. A null or empty page adds nothing but still notifies, so a
	 * refresh that returns nothing leaves the list empty.
	 */
	public void processResponse(List<FollowUserInfo> dataList, int pageNum,
			boolean isAdd) {
		if (!isAdd)
			dataSource.clear();
		if (dataList != null && dataList.size() > 0)
			dataSource.addAll(dataList);
		notifyDataSetChanged();
	}

	public FollowingAdapter(ActivitySupport context,
			List<FollowUserInfo> dataList) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		// The given rows are copied into a new list, so later changes to the caller's list do not
		// reach this adapter.
		this.dataSource = new ArrayList<FollowUserInfo>();
		if (dataList != null && dataList.size() > 0)
			this.dataSource.addAll(dataList);
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public FollowUserInfo getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return dataSource.get(position).getSex();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FollowUserInfo userInfo = getItem(position);
		FollowingHolder holder = null;
		// Only a fresh row is inflated and injected. A recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.layout_peng_following,
					null);
			holder = new FollowingHolder();
			// 利用注解自动注入控件
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (FollowingHolder) convertView.getTag();
		}
		ImageLoaderOperate.getInstance(context).loaderImage(
				PengResUtil.getPicUrlBySimName(userInfo.getAvatar()),
				holder.iv_follow_usericon);
		holder.tv_following_name.setText(userInfo.getNickname());
		CommonUtil.setFollowBtn(context, holder.btn_follow_station,
				userInfo.getRelation());
		// The listener is reset on each bind so it captures this position's userInfo. The Integer
		// held in the button's tag is passed as the current follow state.
		holder.btn_follow_station.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				NetUtils.follow(context, context.showSharedDialog(),
						userInfo.getUid(), (Integer) v.getTag(),
						new FollowCallBack() {

							@Override
							public void OnSuccess(int isUnFollow) {
								// The relation is changed on the same object held in dataSource,
								// and notifyDataSetChanged makes setFollowBtn redraw the button
								// from it.
								context.dismissProgressDialog();
								CommonUtil.changeRelationShipn(isUnFollow,
										userInfo);
								notifyDataSetChanged();
							}

							@Override
							public void OnFail(int isUnFollow) {
							}
						});
			}
		});
		// Tapping the row outside the follow button opens the profile for this uid, because the
		// button handles its own clicks.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserOtherActivity.lauchActivity(context, userInfo.getUid());
			}
		});
		return convertView;
	}
}
