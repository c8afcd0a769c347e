/*
 * Lists events as cards showing a cover picture, title, related artists, holding time,
 * start-to-end period, place and introduction. setData and addData copy incoming events into the
 * adapter's own list and redraw. getFromID reports the eid of the last event held. Tapping a card
 * opens ChannelDetailActivity for that event with channel type 3 and sub type 1.
 */
package com.norveto.linefans.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.ChannelDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.EventItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivityAdapter extends BaseAdapter {
	private ActivitySupport context;
	/**
	 * Owned by the adapter: setData and addData copy into it instead of keeping the caller's list.
	 */
	private List<EventItem> data = new ArrayList<EventItem>();

	public RecommendActivityAdapter(ActivitySupport context) {
		 this.context = context;
	}
	/**
	 * Leaves context null. getView inflates and starts activities through context, so rows can
	 * only be built after the ActivitySupport constructor.
	 */
	public RecommendActivityAdapter() {
		super();
	}
	public void setFromID() {
	}

	/**
	 * Returns the eid of the last event in the list, or -2 when the list is empty. For example,
	 * events with eids 5, 9 and 12 give 12.
	 */
	public long getFromID() {
		if (data != null && !data.isEmpty()) {
			return data.get(data.size() - 1).getEid();
		} else {
			return -2;
		}
	}

	/**
	 * Clears the list first, so a null argument leaves the list empty rather than keeping the old
	 * events. The view is redrawn in every case.
	 */
	public void setData(List<EventItem> data) {
		this.data.clear();
		if(data != null){
			this.data.addAll(data);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends after the existing events and redraws. A null argument only triggers the redraw.
	 */
	public void addData(List<EventItem> data) {
		if(data != null){
			this.data.addAll(data);
		}
		this.notifyDataSetChanged();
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
		ViewHodler hodler;
		// Child views are looked up once per inflated row and cached in the tag for recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_activity, null);
			hodler = new ViewHodler();
			hodler.cover = (ImageView) convertView.findViewById(R.id.image);
			hodler.name = (TextView) convertView.findViewById(R.id.title);
			hodler.actor = (TextView) convertView.findViewById(R.id.actor);
			hodler.time = (TextView) convertView.findViewById(R.id.time);
			hodler.movie_introduction = (TextView) convertView.findViewById(R.id.introduction);
			hodler.location = (TextView) convertView.findViewById(R.id.location);
			hodler.holding_time = (TextView) convertView.findViewById(R.id.holding_time);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		final EventItem item = (EventItem) getItem(position);
		// Cover width is the screen width minus 10dp on each side. If dip2px turns 10dp into 30px
		// on a 1080px screen, the width is 1080 - 60 = 1020. That width goes to
		// Utils.setLayoutParams together with the image name.
		int width =  CacheData.instance().sw -  Utils.dip2px(context, 10.0F) * 2;
		Utils.setLayoutParams(hodler.cover, width, item.getImg());
		String imageurl = PengResUtil.getPicUrlBySimName(item.getImg());
		ImageLoader.getInstance().displayImage(imageurl, hodler.cover);
		// Each optional field hides its view when empty and shows it otherwise. Both branches are
		// needed because a recycled row may still carry a previous event's visibility.
		if(!TextUtils.isEmpty(item.getName())){
			hodler.name.setVisibility(View.VISIBLE);
			hodler.name.setText(item.getName());
		}else{
			hodler.name.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(item.getActors())){
			hodler.actor.setVisibility(View.VISIBLE);
			hodler.actor.setText("相关艺人：" + item.getActors());
		}else{
			hodler.actor.setVisibility(View.GONE);
		}
		// The three times are always shown, each formatted from its long value by DateUtils.
		String holdingtime = DateUtils.Long2StringDetailMM(item.getHoldingTime());
		hodler.holding_time.setText("举办时间：" + holdingtime);
		String startTime = DateUtils.Long2StringDetailMM(item.getStartTime());
		String endTime = DateUtils.Long2StringDetailMM(item.getEndTime());
		hodler.time.setText("活动时间：" + startTime + "  -  " + endTime);
		if(!TextUtils.isEmpty(item.getPlace())){
			hodler.location.setVisibility(View.VISIBLE);
			hodler.location.setText("活动地点：" + item.getPlace());
		}else{
			hodler.location.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(item.getIntro())){
			hodler.movie_introduction.setVisibility(View.VISIBLE);
			hodler.movie_introduction.setText(item.getIntro());
		}else{
			 hodler.movie_introduction.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChannelDetailActivity.class);
				intent.putExtra("channel_title", item.getName());
				// The narrowing cast keeps only the low 32 bits of the long eid.
				intent.putExtra("channel_id", (int)item.getEid());
				intent.putExtra("channel_type", 3);
				intent.putExtra("channel_sub_type", 1);
				context.startActivity(intent);

			}
		});
		
		
		return convertView;
	}

	/**
	 * Cached child views of one event card.
	 */
	class ViewHodler {
		ImageView cover;
		TextView name;
		TextView actor;
		TextView time;
		TextView movie_introduction;
		TextView location;
		TextView holding_time;
	}

}
