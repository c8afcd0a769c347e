/*
 * Shows TagTopicItem entries as square image tiles, three to a row, sized from sw. Items of type 1
 * get the video_mark icon, and a tap opens TopicDetailActivity with the item's topic id. setData
 * replaces the list and addData appends to it, both refreshing the view. getFromID reads the topic
 * id of the last item.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;

import java.util.ArrayList;
import java.util.List;

public class TagImageAdapter extends BaseAdapter {
	private List<TagTopicItem> items = new ArrayList<TagTopicItem>();
	private Context context;

	public TagImageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Empties the list held until now, then keeps the caller's list itself, so later addData calls
	 * append into that list. Null keeps the current list but still refreshes.
	 */
	public void setData(List<TagTopicItem> items) {
		if (items != null) {
			this.items.clear();
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public void addData(List<TagTopicItem> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns -1 when there are no items, else the topic id of the last item.
	 */
	public long getFromID() {
		if (items == null || items.isEmpty()) {
			return -1;
		}
		return items.get(items.size() - 1).getTopicId();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodle mHodler = null;
		if (convertView == null) {
			mHodler = new ViewHodle();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tag_image_item, null);
			mHodler.image = (ImageView) convertView
					.findViewById(R.id.tag_image);
			mHodler.video_icon = (ImageView) convertView
					.findViewById(R.id.video_mark);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ViewHodle) convertView.getTag();
		}
		final int imagePading = Utils.dip2px(context, 2);
		// Three tiles share the row minus three paddings, e.g. sw 1080 with a padding of 6 gives
		// (1080 - 18) / 3 = 354. That value is used for both width and height, so tiles are
		// square.
		int width = (CacheData.instance().sw - imagePading * 3) / 3;
		ViewGroup.LayoutParams params = mHodler.image.getLayoutParams();
		params.width = width;
		params.height = width;
		mHodler.image.setLayoutParams(params);
		final TagTopicItem item = items.get(position);
		String url = PengResUtil.getPicUrlBySimName(item.getImageUrl());
		ImageLoaderOperate.getInstance(context).loaderImage(url, mHodler.image);
		if (item.getType() == 1) {
			mHodler.video_icon.setVisibility(View.VISIBLE);
		} else {
			mHodler.video_icon.setVisibility(View.GONE);
		}
		// Set on every bind so a recycled tile opens the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicDetailActivity.lauchActivity(context, item.getTopicId());
			}
		});
		return convertView;
	}

	class ViewHodle {
		ImageView image;
		ImageView video_icon;
	}
}
