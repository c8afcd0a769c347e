/*
 * Shows film items as rows, each with a cover, a name, actors, a start time and an intro, and
 * opens ChannelDetailActivity for a film when its row is tapped. setData replaces the rows and
 * addData appends a page. getFromID returns the last row's fid, or -2 when there are none, for the
 * next page request. The type given to the constructor is passed unchanged to the detail page as
 * its sub-type, alongside channel type 1.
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
import com.lanlalin.peng.network.vo.resp.FilmItem;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends BaseAdapter {

	/**
	 * The list object is only cleared and refilled, never reassigned, so incoming lists are copied
	 * into it.
	 */
	private List<FilmItem> data = new ArrayList<FilmItem>();

	private ActivitySupport context;
	private int type;

	public MovieAdapter(ActivitySupport context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setData(List<FilmItem> data) {
		this.data.clear();
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	public void addData(List<FilmItem> data){
		if(data!=null)
			this.data.addAll(data);
		notifyDataSetChanged();
	}
	
	public long getFromID(){
		// Example: rows with fids 88, 60 and 51 give 51, and an empty list gives -2.
		return data!=null && !data.isEmpty() ? data.get(data.size()-1).getFid(): -2;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_movie_list, null);
			mHodler = new ViewHodler();
			mHodler.cover = (ImageView) convertView
					.findViewById(R.id.movie_image);
			mHodler.name = (TextView) convertView.findViewById(R.id.movie_name);
			mHodler.actor = (TextView) convertView
					.findViewById(R.id.movie_actor);
			mHodler.time = (TextView) convertView.findViewById(R.id.movie_time);
			mHodler.movie_introduction = (TextView) convertView
					.findViewById(R.id.movie_introduction);

			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHodler) convertView.getTag();
		}

		final FilmItem item = (FilmItem) getItem(position);
		
		ViewGroup.LayoutParams params = mHodler.cover.getLayoutParams();
		// The cover width is 200/720 of the screen width from CacheData, using integer division.
		// At sw 720 it is 200, and at sw 1080 it is 300.
		int width = CacheData.instance().sw * 200 / 720;
		params.width = width;
		Utils.setLayoutParams(mHodler.cover, width, item.getImg());
		String coverUrl = PengResUtil.getPicUrlBySimName(item.getImg());
		ImageLoader.getInstance().displayImage(coverUrl, mHodler.cover);
		if (!TextUtils.isEmpty(item.getName())) {
			mHodler.name.setVisibility(View.VISIBLE);
			// The name is trimmed before display, so leading or trailing spaces in the data do not
			// show.
			mHodler.name.setText(item.getName().trim());
		} else {
			mHodler.name.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.getActors())) {
			mHodler.actor.setVisibility(View.VISIBLE);
			// Actors stored with ';' between them are shown with ','. For example, "A;B;C" is
			// displayed as "A,B,C" after the label.
			String newActorsString = item.getActors().replace(";", ",");
			mHodler.actor.setText("演员："
					+ newActorsString);
		} else {
			mHodler.actor.setVisibility(View.GONE);
		}
		
		// The start time is formatted whatever its value; no zero check is made here.
		String time = DateUtils.Long2String(item.getStartTime());
		mHodler.time.setText("时间："+ time);
		// The intro line always stays visible. An empty intro shows a fixed placeholder after the
		// label.
		if (!TextUtils.isEmpty(item.getIntro())) {
			mHodler.movie_introduction.setText("介绍 ："+item
					.getIntro());
		} else {
			mHodler.movie_introduction.setText("介绍 ："+"无");
		}

		// The extras carry the film name as the title, the fid as the id, 1 as the channel type,
		// and this adapter's type as the sub-type.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ChannelDetailActivity.class);
				intent.putExtra("channel_title", item.getName());
				intent.putExtra("channel_id", item.getFid());
				intent.putExtra("channel_type", 1);
				intent.putExtra("channel_sub_type", type);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches the five views of an inflated row so that recycled rows are rebound without looking
	 * them up again.
	 */
	class ViewHodler {
		ImageView cover;
		TextView name;
		TextView actor;
		TextView time;
		TextView movie_introduction;
	}

}
