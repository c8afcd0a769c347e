/*
 * Carries the emoticon keyboard's layout and its emoticon list, as read from the emoticon database
 * by EmoticonsUtils.getBuilder.
 */
package com.norveto.linefans.ui.emoticons.utils;

import com.norveto.linefans.ui.emoticons.bean.EmoticonBean;

import java.util.List;

/**
 * 表情键盘的配置：一页的行数、每行的表情数，和表情集里的表情（含删除键），由 EmoticonsUtils.getBuilder 从表情库读出.
 */
public class EmoticonsKeyboardBuilder {

	private final int line;
	private final int row;
	private final List<EmoticonBean> emoticons;

	public EmoticonsKeyboardBuilder(int line, int row, List<EmoticonBean> emoticons) {
		this.line = line;
		this.row = row;
		this.emoticons = emoticons;
	}

	/** 一页的行数 */
	public int getLine() {
		return line;
	}

	/** 每行的表情数 */
	public int getRow() {
		return row;
	}

	/**
	 * The list is returned as held, in database _id order. In the default set that puts the delete
	 * key last.
	 */
	public List<EmoticonBean> getEmoticons() {
		return emoticons;
	}
}
