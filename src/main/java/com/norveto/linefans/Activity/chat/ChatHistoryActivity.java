/*
 * Lists the chat conversations that hold at least one message, asks for each partner's profile,
 * and fills the rows in as profiles arrive. The conversations and users lists are filled together,
 * so a row's position indexes both. onPackageReceived finds a profile's row by looking up its uid
 * in users. A tap opens ChatActivity with that uid and whatever profile the row has so far.
 */
package com.norveto.linefans.Activity.chat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.ui.easemob.applib.adapter.ChatAllHistoryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录: the signed-in user's conversations that hold messages, each with the other user's
 * profile once it comes (UserInfoReq); a row opens the chat.
 */
public class ChatHistoryActivity extends ActivitySupport {

	private final List<MyEMConversation> conversations = new ArrayList<MyEMConversation>();
	/** The other user's chat name (uid) of each conversation, in the same order. */
	private final List<String> users = new ArrayList<String>();
	private ChatAllHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("聊天记录");
		ListView list = new ListView(this);
		topContentView.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		for (Map.Entry<String, EMConversation> entry : EMChatManager.getInstance().getAllConversations().entrySet()) {
			if (entry.getValue().getMsgCount() > 0) {
				MyEMConversation conversation = new MyEMConversation();
				conversation.emConversation = entry.getValue();
				conversations.add(conversation);
				users.add(entry.getKey());
				// Each key must be a numeric uid, since it is parsed here for the profile request;
				// the answers come later through onPackageReceived.
				QueryHelper.syncUserInfo(this, Integer.parseInt(entry.getKey()));
			}
		}
		adapter = new ChatAllHistoryAdapter(this);
		adapter.setData(conversations);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// userInfo is still null when the profile has not arrived yet; ChatActivity then
				// titles the chat with the uid.
				ChatActivity.lauchActivity(ChatHistoryActivity.this, users.get(position), adapter.getItem(position).userInfo);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from a chat: its last message and unread count have changed.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onPackageReceived(Resp resp) {
		// A UserInfo whose uid is, say, 42 is matched against the string "42". Any other response
		// type, or an unknown uid, gives -1 and falls through to the base class.
		int row = UserInfo.class.equals(resp.getClass()) ? users.indexOf(((UserInfo) resp).getUid() + "") : -1;
		if (row >= 0) {
			conversations.get(row).userInfo = (UserInfo) resp;
			adapter.notifyDataSetChanged();
			return true;
		}
		return super.onPackageReceived(resp);
	}
}
