/*
 * Lets the user type tag keywords, keeping a shared list of recent keywords and showing hot tags
 * for the current keyword. Pressing Enter moves the keyword to the front of CacheData's history,
 * stores it through DbManager and shows it in the adapter. Tag-library responses are matched
 * against the current text and turned into cached tag entries for the adapter. A tag-selection
 * message is forwarded to ImgSendActivity before this screen closes.
 */
package com.norveto.linefans.Activity.Tag;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TagListAdaper;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbHistoryTag;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.utils.LogUtil;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.QueryTagLibResp;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;

import java.util.ArrayList;
import java.util.List;

public class AddTagActivity2 extends ActivitySupport {
	public final static int msg_what_select_tag = 1;
	
	private static final long AutoSearchInterval = 1000;

	@ViewInject(R.id.et_tag_keyword)
	private EditText et_tag_keyword;
	
	@ViewInject(R.id.listview_tag)
	private ListView listview_tag; 
	
	@ViewInject(R.id.iv_return)
	private ImageView iv_return;
	
	private TagListAdaper adapter = null;
	
	private long lastAutoSearchTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_addtag);
		
		ViewUtils.inject(this);
		
		// The adapter shares the global history list from CacheData and starts with no hot tags.
		adapter = new TagListAdaper(this, CacheData.instance().historyTags, new ArrayList<DbTaglibInfo>());
		listview_tag.setAdapter(adapter);

		et_tag_keyword.addTextChangedListener(new TextWatcher() {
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
				System.currentTimeMillis();
				s.toString().trim();
			}
		});
		
		et_tag_keyword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key action is not checked, so this runs on both key-down and key-up of
				// Enter. By key-up the field has already been cleared, so the second pass only
				// consumes the event.
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					String keyword = et_tag_keyword.getText().toString().trim();
					if (keyword.length()>0) {
						// remove drops the first existing copy, so the contains check then passes.
						// The keyword is reinserted at the head and persisted again as a history
						// row.
						CacheData.instance().historyTags.remove(keyword); 
						if (!CacheData.instance().historyTags.contains(keyword)) {
							CacheData.instance().historyTags.add(0, keyword);
							DbHistoryTag htag = new DbHistoryTag();
							htag.setTitle(keyword);
							DbManager.peristHistoryTag(htag);
						}
						adapter.addHistoryTag(keyword);
						et_tag_keyword.setText("");
					}
					return true;
			    }
			     return false;
			}
			
		});

	}

	@OnClick({R.id.iv_return})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			// 返回
			finish();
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
		boolean ret = true;
		super.onMessageReceived(msg);
		switch (msg.what) {
		case msg_what_select_tag: {
			Message nm = Message.obtain();
			nm.what = 1;
			// The selected tag is passed on as text, with what set to 1, to ImgSendActivity
			// through the application, and then this screen closes.
			nm.obj = msg.obj.toString();
			getEimApplication().sendMsgToActivity(ImgSendActivity.class, nm);
			AddTagActivity2.this.finish();
			break;
		}
		default:
			ret = false;
		}
		return ret;
	}
	@Override
	public boolean onPackageReceived(Resp resp) {
		boolean ret = true;
		if (QueryTagLibResp.class.equals(resp.getClass())) {
			QueryTagLibResp tagLib = (QueryTagLibResp) resp;
			String curKw = et_tag_keyword.getText().toString().trim();
			// A response for a keyword other than the current trimmed text is dropped but still
			// reported as handled, so late replies to earlier typing cannot overwrite the list.
			if (tagLib.getKeyword().equals(curKw)) {
				List<DbTaglibInfo> hotInfos = new ArrayList<DbTaglibInfo>(); 
				if (tagLib.getInfos() != null) {
					for (TaglibInfo info : tagLib.getInfos()) {
						// Only tag ids already in taglibCache are shown. If ids 3 and 7 come back
						// and only 3 is cached, one hot tag is displayed.
						DbTaglibInfo tmp = CacheData.instance().taglibCache.get(info.getTid());
						if (tmp != null) {
							hotInfos.add(tmp);
						}
					}
				}
				adapter.setHotTags(hotInfos);
			}
		} else {
			ret = false;
		}
		return ret;
	}

}
