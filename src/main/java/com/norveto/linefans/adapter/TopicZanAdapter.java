/*
 * Backs a list of users who liked a topic: each row shows an avatar and a nickname, and a tap
 * opens that user's profile unless the uid equals NetConfig.uid. resetDataSource replaces the rows
 * and addDataSource appends to them, both with a refresh, while setDataSource appends without one.
 * getFromId gives the last row's zanid as the cursor for the next page, or -1 when the list is
 * empty.
 */
package com.norveto.linefans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.holder.TopicZanHolder;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.ZanUserInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicZanAdapter extends BaseAdapter {
	
	private List<ZanUserInfo> dataSource = new ArrayList<ZanUserInfo>();
	private LayoutInflater inflater;
	private ActivitySupport context;
	
	private onImgClick onclickListener;
	
	public TopicZanAdapter(ActivitySupport context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void resetDataSource(List<ZanUserInfo> data) {
		// The list is cleared before the null check, so a null list leaves it empty.
		dataSource.clear();
		if (data != null) {
			dataSource.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	public long getFromId(){
		if (dataSource != null && !dataSource.isEmpty()) {
			return dataSource.get(dataSource.size()-1).getZanid();
		}
		
		return -1;
	}
	
	public void addDataSource(List<ZanUserInfo> data) {
		if (data != null) {
			dataSource.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	
	public List<ZanUserInfo> getDataSource() {
		return dataSource;
	}
	
	public void setDataSource(List<ZanUserInfo> dataSource) {
		// Appends without a refresh, unlike addDataSource.
		if (dataSource != null) {
			this.dataSource.addAll(dataSource);
		}
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The first use inflates and injects the holder; a recycled view reuses the holder from
		// its tag.
		TopicZanHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zan_list, null);
			holder = new TopicZanHolder();
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicZanHolder) convertView.getTag();
		}
		
		final ZanUserInfo item = dataSource.get(position);
		
		ImageLoaderOperate.getInstance(context).loaderUserImage(PengResUtil.getPicUrlBySimName(item.getAvatar()), holder.icon_user);
		holder.userNick.setText(item.getNickname());
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The signed-in user's own row does not open a profile.
				if(item.getUid()!=NetConfig.uid){
					UserOtherActivity.lauchActivity(context, item.getUid());
				}
			}
		});
		
		return convertView;
	}
	
	public void setInitListener(TopicZanHolder holder,final ZanUserInfo userInfo){
		// Same rule as getView's row listener, applied to the avatar view.
		holder.icon_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(userInfo.getUid()!=NetConfig.uid){
					UserOtherActivity.lauchActivity(context, userInfo.getUid());
				}
			}
		});
		
	}
	/**
	 * 设置头像和点击详情响应事件的接口
	 *
	 * @param onImgClick
	 */
	public void setImgClickListener(onImgClick onImgClick) {
		this.onclickListener = onImgClick;
	}

	/**
	 * 头像和点击详情响应事件的接口
	 */
	public interface onImgClick {
		public void imgClick(String uid);
	}
	
}
