/*
 * Backs a list of recommended users, one row per UserInfo, showing an avatar, a nickname, an
 * optional city line and a follow button. resetDataSource swaps in the rows, and getView binds
 * each row through a holder cached on the row view. A tap on the button sends a follow request
 * through NetUtils. On success the user's relation is changed and the list is redrawn, so the
 * button reflects the new state.
 */
package com.norveto.linefans.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.holder.FollowRecommandedUnitHolder;
import com.norveto.linefans.network.CallBack.FollowCallBack;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowCommandedAdapter extends BaseAdapter {

	private LayoutInflater listContainer;

	/**
	 * Typed as ActivitySupport rather than a plain Context because the follow flow needs its
	 * shared dialog, progress-dialog dismissal and toast.
	 */
	private ActivitySupport context;

	private List<UserInfo> dataSource = new ArrayList<UserInfo>();

	private List<Integer> saveSelcet = new ArrayList<Integer>();

	public FollowCommandedAdapter(ActivitySupport context) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list clears the current rows. Otherwise the given list object itself becomes
	 * the data source, so the adapter holds the caller's list rather than a copy.
	 */
	public void resetDataSource(List<UserInfo> dataList) {
		if (dataList == null || dataList.size() == 0) {
			this.dataSource.clear();
		} else {
			this.dataSource = dataList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FollowRecommandedUnitHolder holder = null;
		// Rows are recycled. Only a fresh row is inflated and has its holder injected by
		// ViewUtils; a reused row gets its holder back from the tag set here.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.listitem_find_friend,
					null);
			holder = new FollowRecommandedUnitHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (FollowRecommandedUnitHolder) convertView.getTag();
		}
		final UserInfo userInfo = dataSource.get(position);
		ImageLoaderOperate.getInstance(context).loaderImage(
				PengResUtil.getPicUrlBySimName(userInfo.getAvatar()),
				holder.iv_follow_usericon);
		holder.tv_following_name.setText(userInfo.getNickname());
		// Both branches set visibility because a recycled row may still carry the state of an
		// earlier item.
		if (TextUtils.isEmpty(userInfo.getCity())) {
			holder.tv_following_des.setVisibility(View.GONE);
		} else {
			holder.tv_following_des.setVisibility(View.VISIBLE);
			holder.tv_following_des.setText(userInfo.getCity());
		}
		CommonUtil.setFollowBtn(context, holder.bt_imgview_concern,
				userInfo.getRelation());
		// The listener is replaced on every bind so that it captures the userInfo of the current
		// position, not that of the row's previous item.
		holder.bt_imgview_concern.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Sends the follow request for this row's uid, passing the dialog from
				// showSharedDialog and the Integer held in the clicked button's tag.
				NetUtils.follow(context, context.showSharedDialog(),
						userInfo.getUid(), (Integer) v.getTag(),
						new FollowCallBack() {

							@Override
							public void OnSuccess(int isUnFollow) {
								context.dismissProgressDialog();
								// changeRelationShipn is handed the same UserInfo object that
								// dataSource holds, so whatever it changes is seen when
								// notifyDataSetChanged rebinds the rows and setFollowBtn redraws
								// the button.
								CommonUtil.changeRelationShipn(isUnFollow,
										userInfo);
								notifyDataSetChanged();
							}

							@Override
							public void OnFail(int isUnFollow) {
								// On failure only a toast is shown and the row's relation is left
								// as it was.
								context.showToast("操作失败");
							}
						});
			}
		});
		return convertView;
	}

}
