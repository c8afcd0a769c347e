/*
 * Shows up to six recent tags saved for the current user and returns a chosen tag to the caller as
 * the "tag" extra. init loads the history from shared preferences and binds it to the list.
 * Tapping a row returns that tag directly, while the search bar opens SearchTag for a result. When
 * SearchTag answers with RESULT_OK, onActivityResult moves the tag to the front of the history,
 * writes it back under the same user-specific key, and finishes with that tag.
 */
package com.norveto.linefans.Activity.Tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.ScrollList;

import java.util.LinkedList;

public class AddTagActivity extends ActivitySupport implements View.OnClickListener {
	private TextView title_back;
	private LinearLayout ly_search;
	private ScrollList historyTagView;
	private LinkedList<String> historyTagList;
	private String historyStr;
	private CommonAdapter<String> historyAdapter; 

	public final static int TAG_RESULT_CODE = 1;
	public final static int TAG_REQUEST_CODE = 2;
	
	/**
	 * The context must be an Activity, because it is cast to start this screen for a result with
	 * request code 10.
	 */
	public static void launchActivity(Context mContext) {
		Intent intent = new Intent();
		intent.setClass(mContext, AddTagActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivityForResult(intent, 10);
	}
	
	public static void launchActivity(Context mContext, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, AddTagActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tag_add);
        
		init();
		initListener();
	}

	@Override
	public void init() {
		// History is stored as one string keyed by the current NetConfig.uid, with each entry
		// preceded by "%". For "%cat%dog" the split yields "", "cat" and "dog", and the empty
		// piece is skipped.
		historyStr = SharedPreferenceUtil.getInstance(this).getString("HISTORY_SERACH_TAG" + NetConfig.uid);
		historyTagView = (ScrollList) findViewById(R.id.tag_history_list);
		historyTagList = new LinkedList<String>();
		for (String temp : historyStr.split("%")) {
			// Only the first six non-empty entries are loaded, even if the saved string holds
			// more.
			if (!Utils.isEmptyOrNullStr(temp) && historyTagList.size() < 6) {
				historyTagList.add(temp);
			}
		}
		historyAdapter = new CommonAdapter<String>(this, historyTagList, R.layout.item_tag_history) {

			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tag_content, item);

			}

		};

		title_back = (TextView) findViewById(R.id.title_back);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		title_back.setVisibility(View.VISIBLE);
		historyTagView.setAdapter(historyAdapter);
	}

	@Override
	public void initListener() {
		ly_search.setOnClickListener(this);
		title_back.setOnClickListener(this);
		historyTagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		// This listener is registered after the empty one above, so it is the one that runs:
		// tapping a history row returns that tag without searching.
		historyTagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddTagActivity.this.finish(historyTagList.get(position));

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.ly_search:
			SearchTag.launchActivity(this, AddTagActivity.TAG_REQUEST_CODE);
			break;
		default:
			break;
		}
	}
	
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// Any request code is accepted here; only a RESULT_OK reply carrying a "tag" extra updates
    	// the history.
    	if (resultCode == Activity.RESULT_OK) { 
    		String tag = data.getStringExtra("tag");
    		// Removing an existing copy before addFirst keeps each tag in the list once and moves
    		// a reused tag to the top.
    		if (historyTagList.contains(tag)) {
    			historyTagList.remove(tag);
    		}
    		historyTagList.addFirst(tag);
    		// 更新缓存。
    		StringBuffer stb = new StringBuffer();
    		// Rebuilds the stored form with a leading "%" before each entry, matching the split in
    		// init.
    		for (String temp : historyTagList) {
    			stb.append("%");
    			stb.append(temp);
    		}
    		historyAdapter.notifyDataSetChanged();
    		SharedPreferenceUtil.getInstance(this).putString("HISTORY_SERACH_TAG" + NetConfig.uid, stb.toString());
    		this.finish(tag);
    	} 
    }
	
    public void finish(String tag) {
		Intent intent = new Intent();
		intent.putExtra("tag", tag);
		// The reply uses TAG_RESULT_CODE rather than Activity.RESULT_OK, so callers must test for
		// that code.
		setResult(AddTagActivity.TAG_RESULT_CODE, intent);
		this.finish();
	}
}
