/*
 * Searches the tag library and opens a tag's image grid when a result is picked. Typing or
 * pressing Enter sends a keyword query through QueryHelper. onPackageReceived keeps only the reply
 * that matches the current text, maps its tag ids to cached tag entries and hands them to the
 * adapter along with the keyword. Clearing the field, or any edit that does not qualify for a
 * query, empties the results.
 */
package com.norveto.linefans.Activity.Tag;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TagSearchListAdaper;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.utils.LogUtil;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.QueryTagLibResp;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchTagActivity extends ActivitySupport {
	
	private static final long AutoSearchInterval = 1000;

	@ViewInject(R.id.searchkey)
	private AutoCompleteTextView searchkey;
	
	@ViewInject(R.id.listview_tag)
	private ListView listview_tag; 
	
	@ViewInject(R.id.title_edit_clear)
	private ImageButton title_edit_clear;
	
	private TagSearchListAdaper adapter = null;
	
	private long lastAutoSearchTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_tag);
		
		ViewUtils.inject(this);
		
		// The adapter is created with no data; results reach it only through setSearchResult.
		adapter = new TagSearchListAdaper(this,null);
		listview_tag.setAdapter(adapter);
		listview_tag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DbTaglibInfo taglib = adapter.getTagLib(position);
				LogUtil.pd("onItemClick position=" + position +" id=" + id);
				Bundle b = new Bundle();
				// The tag id is narrowed from long to int for the extra read by
				// TagImgGridActivity.
				b.putInt("tagId", (int)taglib.getTid());
				b.putString("tagTitle", taglib.getTitle());
				openActivity(TagImgGridActivity.class, b);
			}
		});
		
		searchkey.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				LogUtil.pd("beforeTextChanged s = " + temp);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				long now = System.currentTimeMillis();
				String keyword = s.toString().trim();
				// A query is sent only when the trimmed keyword is non-empty, is not equal to
				// temp, and at least AutoSearchInterval ms have passed since lastAutoSearchTime.
				// Any other edit, including clearing the field, empties the adapter.
				if (!keyword.equals(temp) && now - lastAutoSearchTime >= AutoSearchInterval && keyword.length() > 0) {
					QueryHelper.queryTaglib(SearchTagActivity.this, keyword);
				} else {
					adapter.clearData();
				}
			}
		});
		
		searchkey.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key action is not checked, so this runs on both key-down and key-up of
				// Enter. It queries each time the trimmed text is non-empty and returns true to
				// consume the key.
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					String keyword = searchkey.getText().toString().trim();
					if (keyword.length()>0) {
						QueryHelper.queryTaglib(SearchTagActivity.this, keyword);
					}
					return true;
			    }
			     return false;
			}
			
		});

	}

	@OnClick({R.id.title_edit_clear, R.id.title_back})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// 返回
			finish();
			break;
		case R.id.title_edit_clear:
			// 清除
			searchkey.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		
		}
		// No message is handled here; every message is reported as unhandled after the base class
		// has seen it.
		return false;
	}
	@Override
	public boolean onPackageReceived(Resp resp) {
		boolean ret = true;
		if (QueryTagLibResp.class.equals(resp.getClass())) {
			QueryTagLibResp tagLib = (QueryTagLibResp) resp;
			String curKw = searchkey.getText().toString().trim();
			// A reply for an older keyword is ignored but still counts as handled, so a slow
			// response cannot replace the results for newer text.
			if (tagLib.getKeyword().equals(curKw)) {
				List<DbTaglibInfo> tagLibs = new ArrayList<DbTaglibInfo>(); 
				if (tagLib.getInfos() != null) {
					for (TaglibInfo info : tagLib.getInfos()) {
						// Ids missing from taglibCache are skipped, so the result list can be
						// shorter than the reply.
						DbTaglibInfo tmp = CacheData.instance().taglibCache.get(info.getTid());
						if (tmp != null) {
							tagLibs.add(tmp);
						}
					}
				}
				adapter.setKeyword(tagLib.getKeyword());
				adapter.setSearchResult(tagLibs);
			}
		} else {
			ret = false;
		}
		return ret;
	}

}
