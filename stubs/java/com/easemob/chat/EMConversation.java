// Stand-in for the Easemob chat SDK (not served): the messages exchanged with one user, kept in memory in time order.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String username) {
		this.username = username;
	}

	public synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	/** A copy of all the messages, oldest first. */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** Null when the conversation holds no message. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Up to pageSize messages older than startMsgId, oldest first; empty when startMsgId is the
	 * oldest message or is not in this conversation.
	 */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		int end = 0;
		while (end < messages.size() && !messages.get(end).getMsgId().equals(startMsgId)) {
			end++;
		}
		if (end == messages.size()) {
			return new ArrayList<EMMessage>();
		}
		return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
	}
}
