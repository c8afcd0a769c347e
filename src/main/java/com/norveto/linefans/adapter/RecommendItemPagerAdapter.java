/*
 * Feeds one category's featured pictures into a horizontal ViewPager, one page per
 * MainfeaturedItem. instantiateItem inflates each page fresh, setImage sizes it and loads its
 * picture, and destroyItem removes it again. The category type fixed at construction decides which
 * detail screen a picture tap opens.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.ChannelDetailActivity;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendItemPagerAdapter extends PagerAdapter {
	private Context context;
	private List<MainfeaturedItem> data = new ArrayList<MainfeaturedItem>();
	/**
	 * One of RecommendAdapter's category constants; intenEvent uses it to choose the screen a tap
	 * opens.
	 */
	private int type;

	public RecommendItemPagerAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Keeps the caller's list reference and redraws. A null list is ignored, and the old pages
	 * stay.
	 */
	public void setData(List<MainfeaturedItem> data) {
		if (data != null) {
			this.data = data;
			this.notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Uses the same 23/32 width and 14:5 ratio as the row height RecommendAdapter gives the
	 * ViewPager. For sw 1080 the picture is 776 by 277 and fills the pager height.
	 */
	private void setLayoutPparams(ImageView image, String imageString) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		int width = CacheData.instance().sw * 23 / 32;
		params.width = width;
		params.height = (int) (params.width * 5 / 14);
		image.setLayoutParams(params);

	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.recommend_horizontal_list_item, null);
		// The item's oid is passed to the click handler, so a tap opens that item's detail screen.
		final MainfeaturedItem item = data.get(position);
		setImage(item.getPic(), view, item.getOid());
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 加载每一项图片
	public void setImage(String pic, View view, final int oId) {
		if (view != null) {
			ImageView image = (ImageView) view.findViewById(R.id.iamge);
			setLayoutPparams(image, pic);
			String url = PengResUtil.getPicUrlBySimName(pic);
			if (image != null) {
				ImageLoader.getInstance().displayImage(url, image);
			}
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intenEvent(oId);

				}
			});
		}
	}

	class ViewHodler {
		ImageView image;
	}

	/**
	 * MOVIE, MUSIC and ACTIVITY open ChannelDetailActivity with channel_type 1, 2 and 3. COURSE
	 * opens EditCourseActivity with course_uitype 1. This matches cases 5 to 7 and 2 of
	 * RecommendAdapter.intentEvent.
	 */
	private void intenEvent(int oid) {
		switch (type) {
		case RecommendAdapter.MOVIE:
			channelDetailEvent(oid, 1);
			break;
		case RecommendAdapter.MUSIC:
			channelDetailEvent(oid, 2);
			break;
		case RecommendAdapter.ACTIVITY:
			channelDetailEvent(oid, 3);
			break;
		case RecommendAdapter.COURSE:
			Intent intent = new Intent(context, EditCourseActivity.class);
			intent.putExtra("course_uitype", 1);
			intent.putExtra("course_id", oid);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The int parameter named type shadows the field. The channel type passed in here is the one
	 * that goes into the intent.
	 */
	private void channelDetailEvent(int oid, int type) {
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("channel_id", oid);
		intent.putExtra("channel_type", type);
		context.startActivity(intent);
	}
}
