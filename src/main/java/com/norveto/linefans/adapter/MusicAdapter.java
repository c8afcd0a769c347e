/*
 * Shows music items in one of two row layouts, chosen by the type fixed at construction. Type 1
 * inflates a music row with a cover, a name, artists and an intro; any other type inflates a chart
 * row with a wider cover, a name and artists. Binding fills the music row for type 1 and the chart
 * row for type 2. setData, addData and getFromID work as in the other list adapters, keyed on mid.
 * Tapping a row opens ChannelDetailActivity with channel type 2 and this adapter's type as the
 * sub-type.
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
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.MusicItem;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends BaseAdapter{
	
	/**
	 * The list object is only cleared and refilled, never reassigned.
	 */
	private List<MusicItem> data = new ArrayList<MusicItem>();
	private int type;
	private ActivitySupport context;
	
	public MusicAdapter(ActivitySupport context,int type){
		this.context = context;
		this.type = type;
	}
	
	public void setData(List<MusicItem> data){
		this.data.clear();
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	public void addData(List<MusicItem> data){
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	public long getFromID(){
		// Example: rows with mids 300, 214 and 190 give 190, and an empty list gives -2.
		return data!=null && !data.isEmpty() ? data.get(data.size()-1).getMid(): -2;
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
		
		// Only one of these two holders is filled per call, the one matching the layout that type
		// selects.
		MusicViewHodler musicHolder = null;
		InMusicViewHodler inMusicHodler = null;
		// type 1 为音乐列表，其余为榜单列表
		if(convertView == null){
			if(type == 1){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_music_list, null);
				musicHolder = new MusicViewHodler();
				musicHolder.cover = (ImageView)convertView.findViewById(R.id.movie_image);
				musicHolder.name = (TextView) convertView.findViewById(R.id.movie_name);
				musicHolder.actor = (TextView) convertView.findViewById(R.id.movie_actor);
				musicHolder.movie_introduction = (TextView) convertView.findViewById(R.id.movie_introduction);
				convertView.setTag(musicHolder);
			}else{
				convertView = LayoutInflater.from(context).inflate(R.layout.item_inmusic_list, null);
				inMusicHodler = new InMusicViewHodler();
				inMusicHodler.cover = (ImageView) convertView.findViewById(R.id.inmusci_image);
				inMusicHodler.name = (TextView) convertView.findViewById(R.id.inmusci_name);
				inMusicHodler.actor = (TextView) convertView.findViewById(R.id.inmusci_actor);
				convertView.setTag(inMusicHodler);
			}
		}else{
			// The cast matches because type is set once in the constructor, so every row this
			// adapter produced carries the same holder class.
			if(type == 1){
				musicHolder = (MusicViewHodler) convertView.getTag();
			}else{
				inMusicHodler = (InMusicViewHodler) convertView.getTag();
			}
		}
		
		final MusicItem item = (MusicItem) getItem(position);
		
		if(type == 1){
			
			// With no image the cover is cleared, so a recycled row does not show the
			// image of an earlier item.
			if (!TextUtils.isEmpty(item.getImg())) {
				
				ViewGroup.LayoutParams params = musicHolder.cover.getLayoutParams();
				// The music cover width is 200/720 of the screen width, using integer division. At
				// sw 1440 it is 400.
				int	width = CacheData.instance().sw * 200 / 720;
				params.width = width;
				Utils.setLayoutParams(musicHolder.cover, width, item
						.getImg());
				String coverUrl = PengResUtil.getPicUrlBySimName(item.getImg());
				ImageLoader.getInstance().displayImage(coverUrl, musicHolder.cover);
			} else {
				// The pending load is cancelled first so that a request still running for the
				// earlier item cannot fill the cover after it has been cleared.
				ImageLoader.getInstance().cancelDisplayTask(musicHolder.cover);
				musicHolder.cover.setImageDrawable(null);
			}
			
			if (!TextUtils.isEmpty(item.getName())) {
				musicHolder.name.setVisibility(View.VISIBLE);
				musicHolder.name.setText(item.getName());
			} else {
				musicHolder.name.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(item.getActors())) {
				// A ';' between artists becomes ','. For example, "X;Y" is shown as "X,Y" after
				// the label.
				String newActorsString = item.getActors().replace(";", ",");
				musicHolder.actor.setVisibility(View.VISIBLE);
				musicHolder.actor.setText("艺人："+newActorsString);
			} else {
				musicHolder.actor.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(item.getIntro())) {
				musicHolder.movie_introduction.setText("简介：" + item
						.getIntro());
			} else {
				// The intro line always stays visible. An empty intro shows a fixed placeholder.
				musicHolder.movie_introduction.setText( "简介：" + "无");
			}
			
		}else if(type == 2){
			
			// Chart covers span the screen width minus twice Utils.dip2px(context, 10). If that
			// call returns 30 on a screen with sw 1080, the width is 1080 - 60 = 1020.
			int	width = CacheData.instance().sw
					- (Utils.dip2px(context, 10.0F) * 2);
			Utils.setLayoutParams(inMusicHodler.cover, width, item.getImg());
			String coverUrl = PengResUtil.getPicUrlBySimName(item.getImg());
			ImageLoader.getInstance().displayImage(coverUrl, inMusicHodler.cover);
			
			if (!TextUtils.isEmpty(item.getName())) {
				inMusicHodler.name.setVisibility(View.VISIBLE);
				// The chart name is shown after a fixed label. An empty name hides the line, so a
				// recycled row does not keep an earlier name.
				inMusicHodler.name.setText("榜单名称：" + item.getName());
			} else {
				inMusicHodler.name.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(item.getActors())) {
				String newActorsString = item.getActors().replace(";", ",");
				inMusicHodler.actor.setVisibility(View.VISIBLE);
				inMusicHodler.actor.setText("相关艺人：" +newActorsString);
			} else {
				inMusicHodler.actor.setVisibility(View.GONE);
			}
		
		}
		
		// The extras carry the item name as the title, the mid as the id, 2 as the channel type,
		// and this adapter's type as the sub-type.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ChannelDetailActivity.class);
				intent.putExtra("channel_title", item.getName());
				intent.putExtra("channel_id", item.getMid());
				intent.putExtra("channel_type", 2);
				intent.putExtra("channel_sub_type", type);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Holder for the type-1 music row, including its intro view.
	 */
	class MusicViewHodler{
		ImageView cover;
		TextView name;
		TextView actor;
		TextView movie_introduction;
	}
	
	/**
	 * Holder for the chart row, which has no intro view.
	 */
	class InMusicViewHodler{
		ImageView cover;
		TextView name;
		TextView actor;
	}

}
