package com.norveto.linefans.Activity.chat;

import com.easemob.chat.EMConversation;
import com.lanlalin.peng.network.vo.resp.UserInfo;

/** One row of the chat history: the conversation with a user and that user's profile (null until loaded). */
public class MyEMConversation {
	public UserInfo userInfo;
	/**
	 * Never null in the rows built by ChatHistoryActivity.
	 */
	public EMConversation emConversation;
}
