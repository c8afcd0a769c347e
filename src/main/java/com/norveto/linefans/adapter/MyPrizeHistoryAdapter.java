/*
 * Feeds a list view with a user's prize orders, each row showing an image, an order number, a coin
 * cost and a three-step progress bar. setData replaces the order list, addData appends to it, and
 * getLastId gives the last order's oid. getView binds each recycled row through a ViewHolder that
 * holds three StatusView steps. It then calls setStatus, which resets every step, highlights one
 * according to the order's status and fills the step dates in order.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class MyPrizeHistoryAdapter extends BaseAdapter {

	/**
	 * setData keeps the caller's list itself rather than a copy, so a later addData also appends
	 * into that list; neither method notifies the list view.
	 */
	private List<OrderItem> data = new ArrayList<OrderItem>();
	private Context mctx;
	
	public MyPrizeHistoryAdapter (Context ctx) {
		mctx = ctx;
	}

	/**
	 * A null list keeps the current data instead of clearing it.
	 */
	public void setData(List<OrderItem> list){
		if(list != null) {
			data = list;
		}
	}
	
	/**
	 * Returns the oid of the last row, or -1 when the list is empty; for example, orders with oids
	 * 12, 9, 4 give 4.
	 */
	public int getLastId() {
		int id = -1;
		if(data.size() > 0) id = data.get(data.size() -1).getOid();
		return id;
	}
	
	public void addData(List<OrderItem> list){
		if(list != null) {
			data.addAll(list);
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OrderItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView  iv_myprize_icon;
		public TextView tv_myprize_orderid;
		public TextView tv_myprize_cost;
		/**
		 * Filled in order with steps 1 to 3, which setStatus reads as indexes 0, 1 and 2.
		 */
		public List<StatusView> tabs = new ArrayList<StatusView>();
	}
	
	public class StatusView {
		ImageView iv_point_out;
		TextView tv_status_name;
		TextView tv_status_date;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_my_prize, null);
			holder = new ViewHolder();
			holder.iv_myprize_icon = (ImageView) convertView.findViewById(R.id.iv_myprize_icon);
			holder.tv_myprize_orderid = (TextView) convertView.findViewById(R.id.tv_myprize_orderid);
			holder.tv_myprize_cost = (TextView) convertView.findViewById(R.id.tv_myprize_cost);
			
			StatusView sv = new StatusView();
			sv.iv_point_out = (ImageView) convertView.findViewById(R.id.iv_point_out1);
			sv.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name1);
			sv.tv_status_date = (TextView) convertView.findViewById(R.id.tv_status_date1);
			holder.tabs.add(sv);
			
			sv = new StatusView();
			sv.iv_point_out = (ImageView) convertView.findViewById(R.id.iv_point_out2);
			sv.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name2);
			sv.tv_status_date = (TextView) convertView.findViewById(R.id.tv_status_date2);
			holder.tabs.add(sv);
			
			sv = new StatusView();
			sv.iv_point_out = (ImageView) convertView.findViewById(R.id.iv_point_out3);
			sv.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name3);
			// Saves step 3's inflated name in its tag so setStatus can put it back after a
			// recycled row has shown a success or failure name.
			sv.tv_status_name.setTag(sv.tv_status_name.getText().toString());
			sv.tv_status_date = (TextView) convertView.findViewById(R.id.tv_status_date3);
			holder.tabs.add(sv);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderItem item = getItem(position);
		ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getImg()), holder.iv_myprize_icon);
		holder.tv_myprize_orderid.setText("订单号：" + item.getNo());
		holder.tv_myprize_cost.setText("兑换消耗P币：" + item.getCoin());
		
		// Holds up to three texts, one per step's date slot: the created time, the updated time,
		// and the remark when it is non-empty, shown under step 3.
		List<String> status = new ArrayList<String>();
		status.add(DateUtils.Long2StringDetail(item.getCreateTime()));
		status.add(DateUtils.Long2StringDetail(item.getUpdateTime()));
		if(!TextUtils.isEmpty(item.getRemark())) status.add(item.getRemark());
		setStatus(item.getStatus(), holder.tabs, status);
		
		return convertView;
	}

	/**
	 * Every step is first reset to unselected, grey and date hidden, because recycled rows keep
	 * the previous order's look. One step is then highlighted: step 3 for a status below zero or
	 * equal to 1, and step 2 for any other status. Step 1 is never highlighted here.
	 */
	private void setStatus(int status, List<StatusView> tabs, List<String> sdates) {
		for(StatusView sv : tabs) {
			sv.iv_point_out.setImageResource(R.drawable.prize_progress_pointout_unsel);
			sv.tv_status_name.setTextColor(mctx.getResources().getColor(R.color.gray));
			sv.tv_status_date.setVisibility(View.INVISIBLE);
		}
		if(status < 0) {//失败
			StatusView sv = tabs.get(2);
			sv.iv_point_out.setImageResource(R.drawable.prize_progress_pointout_sel);
			sv.tv_status_name.setTextColor(mctx.getResources().getColor(R.color.title_bg_color));
			// Step 3's name is set in these two branches; for other statuses it goes back to
			// the text it had when inflated.
			sv.tv_status_name.setText("兑换失败");
		} else {
			if(status == 1) {//成功
				StatusView sv = tabs.get(2);
				sv.iv_point_out.setImageResource(R.drawable.prize_progress_pointout_sel);
				sv.tv_status_name.setTextColor(mctx.getResources().getColor(R.color.title_bg_color));
				sv.tv_status_name.setText("兑换成功");
			} else {
				tabs.get(2).tv_status_name.setText((CharSequence) tabs.get(2).tv_status_name.getTag());
				StatusView sv = tabs.get(1);
				sv.iv_point_out.setImageResource(R.drawable.prize_progress_pointout_sel);
				sv.tv_status_name.setTextColor(mctx.getResources().getColor(R.color.title_bg_color));
			}
		}
		// Shows dates under the first sdates.size() steps only, and a list longer than three would
		// throw. For example, status 0 with no remark shows dates under steps 1 and 2, highlights
		// step 2 and leaves step 3's date hidden.
		for(int i = 0; i < sdates.size(); i++){
			StatusView sv = tabs.get(i);
			sv.tv_status_date.setVisibility(View.VISIBLE);
			sv.tv_status_date.setText(sdates.get(i));
		}
	}
}
