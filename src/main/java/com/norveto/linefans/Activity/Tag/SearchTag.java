/*
 * Searches the tag library as the user types and returns the picked tag to the caller with
 * RESULT_OK and a "tag" extra. Each non-empty text change sends a query through QueryHelper.
 * onPackageReceived turns the reply into a list of titles; when no title equals the keyword, the
 * list is headed by an add-tag entry built from that keyword. With no network the list is first
 * reset to just an add-tag entry, and a reply with result code 1 or -1 yields the same single
 * entry, so the user can still create a new tag. Tapping a row strips the add-tag prefix if
 * present and finishes.
 */
package com.norveto.linefans.Activity.Tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.CommonAdapter;
import com.norveto.linefans.adapter.ViewHolder;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.QueryTagLibResp;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;

import java.util.LinkedList;
import java.util.List;

public class SearchTag extends ActivitySupport implements View.OnClickListener {

	private AutoCompleteTextView searchkey;

	private ListView tag_list;

	private ImageButton title_edit_clear;

	private TextView title_back;

	private CommonAdapter<String> searchAdapter;

	private List<String> searchList;

	private List<TaglibInfo> tagList;

	private QueryTagLibResp currentResp;

	public static final int RESULT_SERCH_SUCC = 273;
	public static final int RESULT_ADD_TAG = 274;

	public static final int MAX_SIZE = 15;

	/**
	 * The context must be an Activity, and the caller's requestCode comes back unchanged in its
	 * onActivityResult.
	 */
	public static void launchActivity(Context mContext, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, SearchTag.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tag_search);

		init();
		initListener();
	}

	@Override
	public void init() {
		title_back = (TextView) findViewById(R.id.title_back);
		tag_list = (ListView) findViewById(R.id.tag_list);
		searchList = new LinkedList<String>();
		searchAdapter = new CommonAdapter<String>(this, searchList,
				R.layout.item_tag_serach) {
			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.tag_content, item);
			}
		};
		tag_list.setAdapter(searchAdapter);
		searchkey = (AutoCompleteTextView) findViewById(R.id.searchkey);
		title_edit_clear = (ImageButton) findViewById(R.id.title_edit_clear);
	}

	@Override
	public void initListener() {
		searchkey.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// When offline, the list is replaced by a single add-tag entry for the current
				// text, and the query below is still sent for non-empty text.
				if (!isNetworkConnected()) {
					searchList.clear();
					searchList.add("添加标签："
							+ searchkey.getText().toString());
					searchAdapter.resetDataSource(searchList);
				}
				// Empty text clears the list instead of sending a query.
				if (Utils.isEmptyOrNullStr(s.toString())) {
					searchAdapter.removeDate();
				} else {
					queryTag(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tag_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Only the first row can be the add-tag entry. substring(5) drops its
				// five-character prefix, so "添加标签：cat" returns "cat".
				if (position == 0
						&& searchList.get(position).startsWith("添加标签")) {
					intent.putExtra("tag", searchList.get(position).substring(5,
							searchList.get(position).length()));
				} else {
					intent.putExtra("tag", searchList.get(position));
				}
				setResult(Activity.RESULT_OK, intent);
				finish();

			}
		});
		title_edit_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				searchkey.setText("");
			}
		});
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	public void queryTag(String keyWord) {
		QueryHelper.getTagList(this, keyWord);
	}

	public void addTag() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	@Override
	public boolean onPackageReceived(final Resp resp) {
		boolean b = false;
		if (QueryTagLibResp.class.equals(resp.getClass())) {
			searchList.clear();
			// Result code 1 or -1 yields only the add-tag entry, built from the field text rather
			// than from the response keyword.
			if (((QueryTagLibResp) resp).getResultCode() == 1
					|| ((QueryTagLibResp) resp).getResultCode() == -1) {
				LinkedList<String> temp = new LinkedList<String>();
				temp.add("添加标签：" + searchkey.getText().toString());
				searchList = temp;
			} else {
				// runOnUiThread runs this block at once only when called on the UI thread.
				// Otherwise the block is queued, and replaceItems below receives searchList as it
				// stands at that moment.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinkedList<String> temp = new LinkedList<String>();
						boolean isExist = false;
						for (TaglibInfo info : ((QueryTagLibResp) resp)
								.getInfos()) {
							temp.add(info.getTitle());
							if (info.getTitle().equals(
									((QueryTagLibResp) resp).getKeyword())) {
								isExist = true;
							}
						}
						// A title equal to the keyword means the tag already exists, so no add-tag
						// entry is put first. Otherwise the entry is prepended: keyword "cat" with
						// titles "cats" and "catalog" gives the add entry, then "cats", then
						// "catalog".
						if (!isExist) {
							temp.addFirst("添加标签："
									+ ((QueryTagLibResp) resp).getKeyword());
						}
						searchList = temp;
						tagList = ((QueryTagLibResp) resp).getInfos();
					}
				});
			}
			searchAdapter.replaceItems(searchList);
			currentResp = (QueryTagLibResp) resp;
			b = true;
		}
		return b;
	}

	/**
	 * Returns false when there is no active network; otherwise returns whether the network is
	 * connected or connecting.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnectedOrConnecting();
		}
		return false;
	}
}
