/*
 * Shows square items as rows, each with a cover sized to the screen width, a name, a
 * time-and-source line and an intro, and opens the detail page for an item when its row is tapped.
 * setData replaces the rows and addData appends a page. getFromID gives the oid of the last row,
 * or -2 when there are none, for the next page request. The type passed to the constructor is
 * mapped by getType to the value the detail page receives.
 */
package com.norveto.linefans.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.SquareDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.PiazzaItem;

import java.util.ArrayList;
import java.util.List;

public class GossipAdapter extends BaseAdapter{

	/**
	 * This list object is only cleared and refilled, never reassigned, so callers' lists are
	 * copied into it.
	 */
	private List<PiazzaItem> data = new ArrayList<PiazzaItem>();
	
	private int type;
	private ActivitySupport context;
	
	public GossipAdapter(){}
	
	public GossipAdapter(ActivitySupport context,int type){
		this.type = type;
		this.context = context;
	}
	
	public void setFromID(){
	}
	
	public long getFromID(){
		// Example: rows with oids 12, 9 and 5 give 5, and no rows give -2.
		return data!=null && !data.isEmpty() ? data.get(data.size()-1).getOid() : -2;
	}

	public void setData(List<PiazzaItem> data){
		this.data.clear();
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	public void addData(List<PiazzaItem> data){
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler mHodler = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gossip_fragment, null);
			mHodler = new ViewHodler();
			mHodler.cover = (ImageView) convertView.findViewById(R.id.image);
			mHodler.name = (TextView) convertView.findViewById(R.id.name);
			mHodler.time = (TextView) convertView.findViewById(R.id.time);
			mHodler.introduction = (TextView) convertView.findViewById(R.id.introduction);
			convertView.setTag(mHodler);
		}else{
			mHodler = (ViewHodler) convertView.getTag();
		}
		final PiazzaItem item = (PiazzaItem) getItem(position);
		
		ViewGroup.LayoutParams params = mHodler.cover.getLayoutParams();
		// The cover width is 220/720 of the screen width held in CacheData, using integer
		// division. At sw 1080 it is 1080 * 220 / 720 = 330, and at sw 720 it is 220.
		int with = CacheData.instance().sw * 220 / 720;
		params.width = with;
		Utils.setLayoutParams(mHodler.cover, with, item.getImg());
		String coverUrl = PengResUtil.getPicUrlBySimName(item.getImg());
		ImageLoader.getInstance().displayImage(coverUrl, mHodler.cover);
		if(!TextUtils.isEmpty(item.getName())){
			mHodler.name.setVisibility(View.VISIBLE);
			mHodler.name.setText(item.getName());
		}else{
			mHodler.name.setVisibility(View.GONE);
		}
		// A createTime of 0 is treated as missing and shows a fixed placeholder instead of a
		// formatted date.
		if(item.getCreateTime() == 0){
			mHodler.time.setText("时间："+ "暂无");
		}else{
			String time = DateUtils.Long2String(item.getCreateTime());
			mHodler.time.setText("时间： " + time);
		}
		// The source is appended to the text just set above, so it shares the time line. Because
		// setText runs on every bind, a recycled row never keeps an earlier item's source.
		if(!TextUtils.isEmpty(item.getSource())){
			mHodler.time.append("  来源： "+item.getSource());
		}
		if(!TextUtils.isEmpty(item.getIntro())){
			mHodler.introduction.setVisibility(View.VISIBLE);
			mHodler.introduction.setText(item.getIntro());
		}else{
			mHodler.introduction.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The oid is narrowed to int for the detail page, and the adapter's type is passed
				// through getType.
				SquareDetailActivity.launchActivity(context, (int)item.getOid(), getType(type), 0);
			}
		});
		
		return convertView;
	}
	
	// 将广场分类映射为详情页使用的类型
	public int getType(int type){
		int innerType = 0;
		switch (type) {
		case 5:
			innerType = 1;
			break;
		case 6:
			innerType = 2;
			break;
		case 7:
			innerType = 3;
			break;
		case 8:
			innerType = 4;
			break;
		case 9:
			innerType = 5;
			break;
		default:
			innerType  = 0;
			break;
		}
		return innerType;
	}
	
	/**
	 * Holds the row's views, found once when the row is inflated, so rebinding a recycled row
	 * skips the findViewById lookups.
	 */
	class ViewHodler{
		ImageView cover;
		TextView name;
		TextView time;
		TextView introduction;
	}
	
	

}
