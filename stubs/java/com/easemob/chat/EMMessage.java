// Stand-in for the Easemob chat SDK (not served): one chat message kept in memory.
package com.easemob.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VOICE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, SUCCESS, FAIL
	}

	public Direct direct;
	public Status status = Status.CREATE;

	private final Type type;
	private final String msgId = UUID.randomUUID().toString();
	private final long msgTime = System.currentTimeMillis();
	private final Map<String, Object> attributes = new HashMap<String, Object>();
	private MessageBody body;
	private String to;
	boolean unread;

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		this.unread = direct == Direct.RECEIVE;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	/** User name of the other side of the conversation the message belongs to. */
	public String getTo() {
		return to;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, JSONObject value) {
		attributes.put(key, value);
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	/** Returns null when the attribute is not set. */
	public JSONObject getJSONObjectAttribute(String key) {
		// A missing key, or a value that is not a JSONObject, gives null in this stub, unlike the
		// Easemob SDK, whose getJSONObjectAttribute throws EaseMobException.
		Object value = attributes.get(key);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}
}
