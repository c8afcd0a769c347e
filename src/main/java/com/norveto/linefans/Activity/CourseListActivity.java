/*
 * Shows a pull-to-refresh list of courses, loaded from the server ten at a time, and opens a
 * tapped course in EditCourseActivity. The "isFromHome" intent extra chooses which request type is
 * sent. Both request types are answered with a FollowCoursePageResp, whose items are appended to
 * dataList; the adapter then shares that list by reference. fromID is the paging cursor: -1 for a
 * fresh load, then the response's last id for each following page. Pulling down clears the list
 * and resets the cursor, while pulling up loads the page after the cursor.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.req.CoursePageReq;
import com.lanlalin.peng.network.vo.req.FollowCoursePageReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.FollowCoursePageResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends ActivitySupport
{

	/**
	 * Holds every page received so far. After the first successful page the adapter holds this
	 * same list object, so clearing it here also empties the adapter.
	 */
	private List<CourseItem> dataList = new ArrayList<CourseItem>();
	/**
	 * Paging cursor sent as fromCourseId. -1 asks for the first page, and each non-null response
	 * overwrites it with its last id whatever its return code.
	 */
	private long fromID = -1;

	private PullToRefreshListView mPullToRefreshListView;

	private CourseListAdapter adapter;

	/**
	 * Set from the "isFromHome" extra: true sends CoursePageReq, false sends FollowCoursePageReq.
	 */
	private boolean isFromHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LayoutInflater.from(this).inflate(R.layout.activity_supporter, topContentView);
		setTopTitle("历程");

		isFromHome = getIntent().getBooleanExtra("isFromHome", false);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.supporter_listview);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A full reload empties the shared list and refreshes the view so stale rows
				// vanish. It then resets the cursor before requesting the first ten items.
				dataList.clear();
				adapter.notifyDataSetChanged();
				fromID = -1;
				getFollowCourseViewData(10);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getFollowCourseViewData(10);
			}
		});
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The item is read through the list's own adapter so that the click position
				// matches whatever rows the list view wraps around CourseListAdapter.
				CourseItem item = (CourseItem) ((Adapter) parent.getAdapter()).getItem(position);
				if (item != null)
				{
					// Posted sticky so that EditCourseActivity can still receive the item after it
					// starts and registers.
					EventBus.getDefault().postSticky(item);
					Intent intent = new Intent(CourseListActivity.this, EditCourseActivity.class);
					int uId = CacheData.instance().getUserInfo().getUid();
					// UI type is 0 when the signed-in user's uid equals the course's uid,
					// otherwise 1. For example, uid 42 opening a course with uid 42 gets 0.
					int mType = 1;
					if (uId == item.getUid())
						mType = 0;
					intent.putExtra("course_uitype", mType);
					intent.putExtra("course_id", item.getCid());

					startActivity(intent);
				}
			}
		});
		adapter = new CourseListAdapter();
		mPullToRefreshListView.setAdapter(adapter);
		// Triggers the first load through the refresh listener, so onCreate sends no request
		// itself.
		mPullToRefreshListView.setRefreshing(true);
	}

	/**
	 * Builds the page request for the current source with the given size and the cursor in fromID.
	 * The two branches differ only in the request class.
	 */
	private void getFollowCourseViewData(int size)
	{
		if (isFromHome)
		{
			CoursePageReq req = new CoursePageReq();
			req.setSize(size);
			req.setFromCourseId(fromID);
			netPost(req, size);
		}
		else
		{
			FollowCoursePageReq req = new FollowCoursePageReq();
			req.setSize(size);
			req.setFromCourseId(fromID);
			netPost(req, size);
		}
	}

	private void netPost(Req req, int size)
	{
		NetPostTask task = new NetPostTask(this, req, NetConfig.logic_url);
		task.addVoListener(FollowCoursePageResp.class, new VoProcessor<FollowCoursePageResp>()
		{
			@Override
			public void processVo(FollowCoursePageResp resp)
			{
				// The refresh indicator is stopped first, so it ends even when the response is
				// null or carries an unhandled code.
				mPullToRefreshListView.onRefreshComplete();
				if (resp != null)
				{
					int retCode = resp.getRetCode();
					fromID = resp.getLastId();
					// Return code 0 reports a network error, 1 delivers a page to append and 2
					// means there is nothing more; any other code is ignored.
					switch (retCode)
					{
						case 0:
							showToast("网络异常");
							break;
						case 1:
							List<CourseItem> data = resp.getList();
							dataList.addAll(data);
							// Hands the activity's list to the adapter by reference, so later
							// appends and clears reach it directly.
							adapter.setListData(dataList);
							adapter.notifyDataSetChanged();
							break;
						case 2:
							showToast("暂无更多历程");
							break;
					}
				}
			}
		});
		task.execute();

	}

	/**
	 * Renders each CourseItem into a recycled row holding avatar, cover image, nickname, uid and
	 * title.
	 */
	class CourseListAdapter extends BaseAdapter
	{

		public List<CourseItem> dataList = new ArrayList<CourseItem>();

		public void setListData(List<CourseItem> dataList)
		{
			this.dataList = dataList;
		}

		public void clear()
		{
			dataList.clear();
		}

		@Override
		public int getCount()
		{
			return dataList.size();
		}

		@Override
		public CourseItem getItem(int position)
		{
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHodler mHodler;
			if (convertView == null)
			{
				mHodler = new ViewHodler();
				convertView = LayoutInflater.from(CourseListActivity.this).inflate(R.layout.layout_follow_course_item, null);
				mHodler.icon = (ImageView) convertView.findViewById(R.id.follow_course_icon);
				mHodler.image = (ImageView) convertView.findViewById(R.id.follow_course_image);
				mHodler.name = (TextView) convertView.findViewById(R.id.follow_course_name);
				mHodler.id = (TextView) convertView.findViewById(R.id.follow_course_id);
				mHodler.title = (TextView) convertView.findViewById(R.id.follow_course_title);

				mHodler.about = (LinearLayout) convertView.findViewById(R.id.follow_course_about);
				mHodler.more = (RelativeLayout) convertView.findViewById(R.id.more_course);

				convertView.setTag(mHodler);
			}
			else
			{
				mHodler = (ViewHodler) convertView.getTag();
			}
			// Reset on every bind because rows are recycled; only the row at position 0 shows the
			// about section.
			mHodler.about.setVisibility(View.VISIBLE);
			if (position > 0)
			{
				mHodler.about.setVisibility(View.GONE);
			}
			CourseItem item = dataList.get(position);
			// Appending "" turns a null title into the text "null" instead of passing null to
			// setText.
			mHodler.title.setText(item.getTitle() + "");
			String imageUri = PengResUtil.getPicUrlBySimName(item.getImg());
			ImageLoader.getInstance().displayImage(imageUri, mHodler.image);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHodler.image.getLayoutParams();
			// The cover fills the screen width at a 25:10 aspect. For example, a width of 1080
			// gives a height of 1080 * 10 / 25 = 432, using integer division.
			layoutParams.width = CacheData.instance().sw;
			layoutParams.height = layoutParams.width * 10 / 25;
			mHodler.image.setLayoutParams(layoutParams);
		
			mHodler.name.setText(item.getUserNick() + "");
			mHodler.id.setText(item.getUid() + "");

			String iconUri = PengResUtil.getPicUrlBySimName(item.getAvatar());
			ImageLoader.getInstance().displayImage(iconUri, mHodler.icon);
			mHodler.more.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHodler
		{
			ImageView icon;
			ImageView image;
			TextView name;
			TextView id;
			TextView title;
			LinearLayout about;
			RelativeLayout more;
		}
	}
}
