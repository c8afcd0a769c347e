/*
 * Lists saved drafts in two sections, both read from DbManager once in onCreate. Course drafts are
 * inflated one by one and added straight into courseView_parent. Post drafts go to a ListView
 * through DraftBoxAdapter. A course draft's button posts a sticky EditCourseReq to EventBus and
 * opens EditCourseActivity with the draft id. A post draft's button opens ImgSendActivity with the
 * draft's fields as extras, keyed by the public constants. The empty view is hidden whenever
 * either load returns a list.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbEditCourseReq;
import com.norveto.linefans.dao.entity.DbTweetTopicReq;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.req.EditCourseReq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

// 草稿箱：课程草稿与发布草稿
public class DraftBoxActivity extends ActivitySupport {
	private ListView mListView;
	private LinearLayout draftbox_emptyview;
	private LinearLayout courseView_parent;
	DraftBoxAdapter adapter;
	/**
	 * Replaced in onCreate by the list returned from DbManager, which may be null.
	 */
	private List<DbTweetTopicReq> pengData = new ArrayList<DbTweetTopicReq>();
	private List<DbEditCourseReq> courseData = new ArrayList<DbEditCourseReq>();
	/**
	 * Extra key for the course draft's id sent to EditCourseActivity.
	 */
	public static final String DRAFTBOX_COURSE_ID = "COURSE_ID";
	
    /**
     * The constants from here down are the extra keys the post-draft button uses when starting
     * ImgSendActivity.
     */
    public static final String DRAFTBOXACTIVITY_ID = "ID";
    public static final String DRAFTBOXACTIVITY_VIDEOPATH = "VIDEOPATH";
	public static final String IS_OPEN_FROM_DRAFTBOX = "IS_OPEN_FROM_DRAFTBOX";
	public static final String TAG = "TAG";
	public static final String CONTENT = "CONTENT";
	public static final String IMAGE_PATH = "IMAGE_PATH";
	public static final String COURSE_TITLE = "COURSE_TITLE";
	public static final String HOW_ITEM = "HOW_ITEM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_draftbox,topContentView);
		mListView = (ListView) findViewById(R.id.draftBox_listView);
		draftbox_emptyview = (LinearLayout) findViewById(R.id.draftbox_emptyview);
		courseView_parent = (LinearLayout) findViewById(R.id.courseView_parent);
		setTopViewBackColour(R.color.follow_title_bar);
		setTopTitle("草稿箱");
		// Created before any data loads, so setData can be called on it whether or not drafts
		// exist.
		adapter = new DraftBoxAdapter();
		
		courseData = DbManager.loadAllCourseDraftBoxData();
		
		// A null result skips the course section entirely and leaves the empty view as it is.
		if(courseData != null) {
			for (int i = 0; i < courseData.size(); i++) {
				// Each course draft gets a freshly inflated row with no parent and no recycling,
				// unlike the ListView rows below.
				View courseView = LayoutInflater.from(this).inflate(R.layout.item_draftbox, null);
				ImageView image = (ImageView) courseView.findViewById(R.id.draftbox_image);
				TextView time = (TextView) courseView.findViewById(R.id.draftbox_time);
				Button button = (Button) courseView.findViewById(R.id.draftbox_button);
				final DbEditCourseReq item = courseData.get(i);
				time.setText((item.getCreatTime())+"");
				if(item != null ) {
					// getImg holds a short name that PengResUtil turns into a full picture URL for
					// ImageLoader.
					ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getImg()),image);
				}
			
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only cid, title, img and items are copied into the request; the draft's
						// database id travels separately as an intent extra.
						EditCourseReq retrunItem = new EditCourseReq();
						retrunItem.setCid(item.getCid());
						retrunItem.setTitle(item.getTitle());
						retrunItem.setImg(item.getImg());
						retrunItem.setItems(item.getItems());
						// Posted sticky because EventBus keeps sticky events, so
						// EditCourseActivity can still receive the request after it starts.
						EventBus.getDefault().postSticky(retrunItem);
						Intent intent = new Intent(DraftBoxActivity.this,EditCourseActivity.class);
						intent.putExtra("course_uitype", 3);
						intent.putExtra(DRAFTBOX_COURSE_ID, item.getId());
						context.startActivity(intent);
					}
				});
				// Inserting at index i keeps the on-screen order the same as courseData.
				courseView_parent.addView(courseView,i);
			}
			draftbox_emptyview.setVisibility(View.GONE);
		}
		
		// Post drafts, shown through the adapter.
		pengData = DbManager.loadAllDraftBoxData();
		if (pengData != null) {
			// The adapter keeps this same list reference rather than a copy.
			adapter.setData(pengData);
			draftbox_emptyview.setVisibility(View.GONE);
		}
		// Set even when the load returned null; the adapter then uses its own empty default list
		// and shows no rows.
		mListView.setAdapter(adapter);
	}

	/**
	 * Returns the text before the first ';', so "/a.jpg;/b.jpg" gives "/a.jpg"; a string with no
	 * ';' comes back whole.
	 */
	public String getFirstImage(String imagePath) {
		String[] str = imagePath.split(";");
		return str[0];
	}

	/**
	 * Binds post drafts to item_draftbox rows, reusing recycled rows through ViewHodler.
	 */
	public class DraftBoxAdapter extends BaseAdapter {
		private List<DbTweetTopicReq> data = new ArrayList<DbTweetTopicReq>();

		public void setData(List<DbTweetTopicReq> data) {
			this.data = data;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		/**
		 * The list position doubles as the row id.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler mHodler;
			// A new row inflates its views once and stores them in a holder tag; recycled rows
			// fetch the holder back instead of calling findViewById again.
			if (convertView == null) {
				mHodler=new ViewHodler();
				convertView = LayoutInflater.from(DraftBoxActivity.this).inflate(R.layout.item_draftbox, null);
				mHodler.image=(ImageView) convertView.findViewById(R.id.draftbox_image);
				mHodler.time=(TextView) convertView.findViewById(R.id.draftbox_time);
				mHodler.isCourse=(TextView) convertView.findViewById(R.id.draftbox_isCourse);
				mHodler.button=(Button) convertView.findViewById(R.id.draftbox_button);
				convertView.setTag(mHodler);
			}else{
				mHodler=(ViewHodler) convertView.getTag();
			}
			// The course label is hidden on every post-draft row.
			mHodler.isCourse.setVisibility(View.GONE);
			final DbTweetTopicReq item = data.get(position);
			// A null entry returns the row without binding any fields.
			if(item==null){
				return convertView;
			}
			String images = item.getImages();
			if (!TextUtils.isEmpty(images)) {
				String imagePath = getFirstImage(images);
				ImageLoaderOperate.getInstance(DraftBoxActivity.this).loaderImagenormal("file://"
						+ imagePath, mHodler.image);
			}
			// The time is set only when the draft has a non-empty creation time.
			if (!TextUtils.isEmpty(item.getCreatTime())) {
				mHodler.time.setText(item.getCreatTime()+"");
			}
			// The listener is reset on every bind, so a recycled row acts on its current position,
			// and the draft is read from data when the button is clicked.
			mHodler.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DraftBoxActivity.this,ImgSendActivity.class);
					intent.putExtra(IS_OPEN_FROM_DRAFTBOX, true);
					// The full semicolon-separated image list is passed on, not only the first
					// image shown in the row.
					intent.putExtra(IMAGE_PATH,data.get(position).getImages());
					intent.putExtra(CONTENT, data.get(position).getContent());
					intent.putExtra(TAG, data.get(position).getTag());
					// The draft's placeDesc is sent under the COURSE_TITLE key.
					intent.putExtra(COURSE_TITLE, data.get(position).getPlaceDesc());
					intent.putExtra(DRAFTBOXACTIVITY_ID, data.get(position).getId());
					intent.putExtra(DRAFTBOXACTIVITY_VIDEOPATH, data.get(position).getVideoPath());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's child views so getView can rebind them without looking them up again.
	 */
	class ViewHodler{
		Button button;
		ImageView image;
		TextView time;
		TextView isCourse;
	}

}
