// Stand-in for the Easemob chat SDK (not served): sign-in always succeeds, nothing goes over the network,
// conversations and sent messages stay in memory per signed-in user and per peer user name.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		synchronized (this) {
			currentUser = username;
		}
		// The password is ignored and onSuccess runs at once on the caller's thread; Easemob
		// checks the sign-in on its server and calls back later.
		callback.onSuccess();
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
		}
		callback.onSuccess();
	}

	/** Null when nobody is signed in. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** The signed-in user's conversation with username, created empty on first use. */
	public synchronized EMConversation getConversation(String username) {
		Map<String, EMConversation> conversations = conversationsByUser.get(currentUser);
		if (conversations == null) {
			conversations = new HashMap<String, EMConversation>();
			conversationsByUser.put(currentUser, conversations);
		}
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** The signed-in user's conversations by the other user's name. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		Map<String, EMConversation> conversations = conversationsByUser.get(currentUser);
		return conversations == null ? new HashMap<String, EMConversation>() : new HashMap<String, EMConversation>(conversations);
	}

	/** Stores the message in the conversation with its receipt user and reports it sent. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		getConversation(message.getTo()).addMessage(message);
		message.status = EMMessage.Status.SUCCESS;
		callback.onSuccess();
	}
}
