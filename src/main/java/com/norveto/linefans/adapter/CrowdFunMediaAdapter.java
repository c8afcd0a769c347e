/*
 * Shows the content blocks of one crowdfunding project, one row per ChipsContentItem, each with an
 * optional title, optional text and an image. setData swaps in a new list and refreshes the view.
 * getView reuses rows through the ViewHodler tag and sets every field's visibility on each call,
 * because a recycled row may carry another item's state.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.ChipsContentItem;

import java.util.ArrayList;
import java.util.List;

public class CrowdFunMediaAdapter extends BaseAdapter{
	private Context context;
	private List<ChipsContentItem> chipsContentItems =new ArrayList<ChipsContentItem>();
	
	public CrowdFunMediaAdapter(Context context){
		this.context=context;
		
	}
	


	public void setData(List<ChipsContentItem> chipsContentItems){
		// Keeps the given list itself rather than a copy; notifyDataSetChanged makes the list
		// redraw with the new count.
		this.chipsContentItems=chipsContentItems;
		this.notifyDataSetChanged(); 
	} 
	
	@Override
	public int getCount() {
		return this.chipsContentItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.chipsContentItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler mHodler;
		if (convertView == null) {
			mHodler=new ViewHodler();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_crowdfun_detail_media, null);
			mHodler.content=(TextView) convertView.findViewById(R.id.crowdfun_content2);
			 mHodler.image=(ImageView) convertView.findViewById(R.id.roject_introduction_image);
			 mHodler.title=(TextView) convertView.findViewById(R.id.title_list);
			 mHodler.crowdfun_title_layout=(LinearLayout) convertView.findViewById(R.id.crowdfun_title_layout);
			 mHodler.marginBottom=(LinearLayout) convertView.findViewById(R.id.marginBottom);
			convertView.setTag(mHodler);
		}else {
			mHodler=(ViewHodler) convertView.getTag();
		}
		ChipsContentItem item=chipsContentItems.get(position);
		
		//内容
		String contentText=item.getContent();
		// The text and the bottom spacer appear and disappear together, so an item without text
		// leaves no empty gap; TextUtils.isEmpty treats null and "" the same.
		if (!TextUtils.isEmpty(contentText)) {
			mHodler.content.setVisibility(View.VISIBLE);
			mHodler.content.setText(contentText);
			mHodler.marginBottom.setVisibility(View.VISIBLE);//不为空时margin高度
		}else {
			mHodler.content.setVisibility(View.GONE);
			mHodler.marginBottom.setVisibility(View.GONE);//为空时margin高度
		}
		//标题
		String titleText=item.getTitle();
		// When the title is null or empty, the whole title layout is hidden, not just the text.
		if (!TextUtils.isEmpty(titleText)) {
			mHodler.crowdfun_title_layout.setVisibility(View.VISIBLE);
			mHodler.title.setText(titleText);
		}else {
			mHodler.crowdfun_title_layout.setVisibility(View.GONE);
		}
		//图片
		 
		String uri = item.getMageUrl();
		int imagePading = Utils.dip2px(context, 10);
		// The image width is the screen width minus 10dp of padding on each side, for example 1080
		// - 2 * 30 = 1020px when 10dp is 30px. Utils.setLayoutParams receives that width and the
		// image URL before the load starts.
		int width = CacheData.instance().sw - imagePading * 2;
		Utils.setLayoutParams(mHodler.image, width, uri);
		ImageLoader.getInstance().displayImage(uri, mHodler.image);
		
		return convertView;
	}
	/**
	 * Non-static inner holder for the views that are looked up once at inflation.
	 */
	class ViewHodler{
		TextView content;
		LinearLayout crowdfun_title_layout ;
		TextView title;
		ImageView image;
		LinearLayout marginBottom;
	}

}
