/*
 * Lets the user pick one course from a list fetched from the server. onCreate inflates the layout
 * and starts the request. On success, the response's item list goes both into the items field and
 * into the adapter. Tapping the right title text reads the list view's checked position and looks
 * it up in that same items list. The chosen CourseItem is then posted on the default EventBus, and
 * the screen closes.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.SingleView;
import com.lanlalin.peng.network.vo.req.CourseOptionsReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.CourseOptionsResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseActivity extends ActivitySupport {

	private ListView listView;
	/**
	 * Must always hold the same list the adapter shows, because PickNum indexes it by the list
	 * view's checked position.
	 */
	private List<CourseItem>items = new ArrayList<CourseItem>();
	private MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater.from(this).inflate(R.layout.activity_select_course, topContentView);
		setTopTitle("选择历程");
    	setTopRightText("确定");
    	TextView tv_title_right_text =(TextView) findViewById(R.id.tv_title_right_text);
    	tv_title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PickNum();
			}
		});
    	listView = (ListView)findViewById(R.id.select_course_listview);
    	adapter = new MyAdapter();
    	listView.setAdapter(adapter);
    	
    	getImageData();
	}

	private void getImageData() {
		CourseOptionsReq rq = new CourseOptionsReq();
		// The dialog returned by showSharedDialog stays up until the response handler dismisses
		// it.
		NetPostTask pt = new NetPostTask(showSharedDialog(), rq,
				NetConfig.logic_url);
		pt.addVoListener(CourseOptionsResp.class, new VoProcessor<CourseOptionsResp>() {
			@Override
			public void processVo(final CourseOptionsResp resp) {
				// The response is handled on the UI thread because it dismisses the dialog and
				// updates the adapter.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						SelectCourseActivity.this.dismissProgressDialog();
						// A null response only dismisses the dialog; no toast is shown.
						if (resp != null) {
							// Only a return code of 1 counts as success; any other code shows a
							// failure toast.
							if (1 == resp.getRetCode()) {
								items = resp.getItems();
								adapter.setData(items);
								adapter.notifyDataSetChanged();
							} else {
								showToast("请求数据失败");
							}
						}
					}
				});
			}
		});
		pt.execute();
	}
	
	private void PickNum() {
		// getCheckedItemPosition depends on the list view's choice mode and gives -1 when no row
		// is checked.
		int position = listView.getCheckedItemPosition();
		if (-1 != position) {
			CourseItem item = items.get(position);
			// Subscribers to CourseItem on the default bus receive the chosen course before this
			// screen finishes.
			EventBus.getDefault().post(item);
			finish();
		} else {
			showToast("请选择历程");
		}
	}
	
	/**
	 * The adapter starts with an empty list, so it shows no rows until data arrives. setData does
	 * not refresh the view, so callers must call notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter{
		private List<CourseItem> items = new ArrayList<CourseItem>();
		public void setData(List<CourseItem> items) {
			this.items = items;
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
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Row views are reused SingleView instances; only a new one is created when no
			// recycled view is offered.
			if (null == convertView) {
				convertView = new SingleView(SelectCourseActivity.this);
			}
			CourseItem item = items.get(position);
			((SingleView)convertView).setTitle(item.getTitle());
			((SingleView)convertView).setImage(item.getImg());
			return convertView;
		}
	}
}
