/*
 * Shows a "历程" screen whose list holds a fixed set of four rows, each drawn from the same item
 * layout with the same background image. The back arrow in the title bar closes the screen. The
 * nested adapter keeps its own list and recycles row views through a view holder stored in each
 * row's tag.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

import java.util.ArrayList;
import java.util.List;

public class OtherCourseActivity extends ActivitySupport  {
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ViewUtils.inject(this);
		LayoutInflater.from(this).inflate(R.layout.activity_my_course, topContentView);
		setTopTitle("历程");
	    ImageView back=(ImageView) findViewById(R.id.iv_title_left_img);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ListView mListView=(ListView) findViewById(R.id.my_licheng_listview);
		// The string values are never displayed; only the number of entries matters, giving four
		// rows.
		List<String> data=new ArrayList<String>();
		data.add("1");
		data.add("1");
		data.add("1");
		data.add("1");
		MyCourseListViewAdapter adapter=new MyCourseListViewAdapter();
		adapter.setData(data);
		mListView.setAdapter(adapter);
	}
	class MyCourseListViewAdapter extends BaseAdapter {
		private List<String> data=new ArrayList<String>();
		/**
		 * Appends to the existing list rather than replacing it, so calling it twice would double
		 * the rows.
		 */
		public void setData(List<String> list){
			data.addAll(list);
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
			 // Row ids are just positions, so they are not stable if the data changes.
			 return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler mHodler = null;
			// A new row view is inflated only when none is recycled; the holder cached in the tag
			// avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(OtherCourseActivity.this).inflate(
						R.layout.item_my_course, null);
				mHodler=(new ViewHodler());
				mHodler.image=(ImageView) convertView.findViewById(R.id.item_mylicheng_image);
				convertView.setTag(mHodler);
			} else {
				mHodler = (ViewHodler) convertView.getTag();
			}
			// Each row gets the same background regardless of position or data.
			mHodler.image.setBackgroundResource(R.drawable.bg_show_image);
			return convertView;
		}
	  class ViewHodler{
		ImageView image;
		TextView title;//描述
	}
		
	}
	
}
