/*
 * Shows a topic's images full screen in a swipeable pager, with a "current/total" page indicator
 * and a save button. The images come either from a serialized DbTopicItem in "TopicItem" or from a
 * JSON string in "FollowData" parsed into TopicImageRp items. When both are present, the parsed
 * list wins in init and in the save handler because it is checked second. The starting page comes
 * from the "currentItem" extra, and the save button resolves the current page's image URL and
 * passes it to FileUtil.saveBitmap.
 */
package com.norveto.linefans.Activity.Topic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.utils.FileUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.widget.ViewPagerFixed;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;

import java.util.List;

public class SuperTopicBigImageActivity extends ActivitySupport {
	protected ViewPagerFixed viewpager;
	protected TopicBigImageAdapter topicViewpager;
	protected DbTopicItem showTopic;
	protected List<TopicImageRp> topicItem;
	private TextView tv_save;
	private TextView tv_real_pic;
	private TextView tv_page;
	private boolean isFollow = false;
	/**
	 * Zero-based page index; the indicator shows it one-based.
	 */
	private int currentItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_bigimage);
		ViewUtils.inject(this);
		showTopic = (DbTopicItem) getIntent().getSerializableExtra("TopicItem");
		String imageData = getIntent().getStringExtra("FollowData");
		topicItem = Pson.parseArray(imageData, TopicImageRp.class);
		currentItem = getIntent().getIntExtra("currentItem", 0);
		init();
	}

	@Override
	public void init() {
		tv_page = (TextView) findViewById(R.id.tv_page);
		viewpager = (ViewPagerFixed) findViewById(R.id.bigimg_viewpager);
		if (showTopic != null) {
			topicViewpager = new TopicBigImageAdapter(
					showTopic.getDb_imageList(), this);
		}
		if (topicItem != null) {
			// Replaces any adapter built from showTopic; the true flag makes the adapter read this
			// list instead of the database image list.
			topicViewpager = new TopicBigImageAdapter(topicItem, this, true);
		}
		viewpager.setAdapter(topicViewpager);
		// For example, currentItem 2 with 5 images shows "3/5".
		tv_page.setText((currentItem + 1) + "/" + topicViewpager.getCount());
		// Applied after the adapter is set so the pager has pages to jump to.
		viewpager.setCurrentItem(currentItem);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator in step with swipes, using the same one-based format.
				tv_page.setText((position + 1) + "/"
						+ topicViewpager.getCount());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = null;
				if (showTopic != null) {
					// 保存网络图片
					url = PengResUtil.getPicUrlBySimName(showTopic
							.getDb_imageList().get(viewpager.getCurrentItem())
							.getImg());
				}
				// Checked after showTopic, so when both sources exist this URL is the one saved,
				// matching the adapter chosen in init.
				if (topicItem != null) {
					url = PengResUtil
							.getPicUrlBySimName(topicItem.get(
									viewpager.getCurrentItem()).getImg());
				}
				FileUtil.saveBitmap(url, SuperTopicBigImageActivity.this);
			}
		});

		tv_real_pic = (TextView) findViewById(R.id.tv_real_pic);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 监听KEYCODE_BACK键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Plays the zoom transition when leaving via the back key.
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
