/*
 * Result of a post-detail request: an int error code plus a TopicItem that holds the post itself.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 获取帖子详细信息的返回；errorCode 为 0 时 item 有效。
 */
@VoAnnotation(desc = "帖子详细信息", module = "帖子")
public class TopicItemResult extends Resp {

	@VoProp(desc = "错误码(0:成功)")
	private int errorCode;

	/**
	 * item is only meaningful when errorCode is 0. With any other code it must not be read as a
	 * post.
	 */
	@VoProp(desc = "帖子信息")
	private TopicItem item;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public TopicItem getItem() {
		return item;
	}

	public void setItem(TopicItem item) {
		this.item = item;
	}
}
