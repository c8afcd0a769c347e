/*
 * Holds one emoticon as an event type (a normal face or the delete key), the code written into
 * text, and an icon URI that EmoticonsUtils.getIconId resolves.
 */
package com.norveto.linefans.ui.emoticons.bean;

/**
 * 表情库里的一个表情：事件类型（普通表情或删除键）、发送时写进文本的表情码、图标地址.
 */
public class EmoticonBean {

	/**
	 * Only normal faces are matched against codes in text by EmoticonsRexgexUtils.
	 */
	public static final int FACE_TYPE_NORMAL = 0;
	/**
	 * The delete key, which the keyboard bar moves to the end of each page. In the default set its
	 * content is null.
	 */
	public static final int FACE_TYPE_DEL = 1;

	private int eventType;
	private String content;
	private String iconUri;

	public EmoticonBean(int eventType, String content, String iconUri) {
		this.eventType = eventType;
		this.content = content;
		this.iconUri = iconUri;
	}

	public int getEventType() {
		return eventType;
	}

	public String getContent() {
		return content;
	}

	public String getIconUri() {
		return iconUri;
	}
}
