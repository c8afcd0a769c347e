/*
 * Supplies the image pages of the full-screen viewer, inflating one zoomable PhotoView per
 * position and loading its image URL. It holds two lists: IMAGE_URLS of DbTopicImageRp, filled by
 * the first and third constructors, and topicImage of TopicImageRp, filled when isFromFollow is
 * true. The flag picks which list drives both getCount and instantiateItem. Each inflated page is
 * added to the container and returned as its own key, which isViewFromObject and destroyItem
 * depend on.
 */
package com.norveto.linefans.Activity.Topic;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class TopicBigImageAdapter extends PagerAdapter {
	/**
	 * Assigned from a raw List without checks, so callers must pass DbTopicImageRp elements;
	 * getImg is called on them.
	 */
	private List<DbTopicImageRp> IMAGE_URLS;
	private List<TopicImageRp> topicImage = new ArrayList<TopicImageRp>();

	private LayoutInflater inflater;
	private Activity activity;
	private CommonAdapter<String> common;
	private DbTopicItem dataSource;
	/**
	 * Set only by the three-argument constructor; selects topicImage over IMAGE_URLS.
	 */
	private boolean isFromFollow = false;

	@SuppressWarnings("rawtypes")
	public TopicBigImageAdapter(List dataSource, Activity activity) {
		IMAGE_URLS = dataSource;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@SuppressWarnings("rawtypes")
	public TopicBigImageAdapter(List dataSource, Activity activity,
			boolean isFromFollow) {
		this.isFromFollow = isFromFollow;
		topicImage = dataSource;
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@SuppressWarnings("rawtypes")
	public TopicBigImageAdapter(List dataSource, LayoutInflater inflater) {
		IMAGE_URLS = dataSource;
		this.inflater = inflater;
	}

	public void onEventMainThread(TopicImageRp event) {

	}

	@Override
	public int getCount() {
		return isFromFollow ? topicImage.size() : IMAGE_URLS.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page view is its own key object, as returned from instantiateItem.
		return view.equals(o);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(
				R.layout.layout_topic_bigimg_pager, view, false);
		PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
		imageView.setZoomable(true);
		String url;
		if (isFromFollow) {
			url = PengResUtil.getPicUrlBySimName(topicImage.get(position)
					.getImg());
		} else {
			url = PengResUtil
					.getPicUrlBySimName(IMAGE_URLS.get(position).getImg());
		}
		// Uses the inflater's context, which every constructor provides, so loading works
		// whichever one built the adapter.
		ImageLoaderOperate.getInstance(inflater.getContext()).loaderImage1(url,
				imageView);

		view.addView(imageLayout);
		return imageLayout;
	}

}
