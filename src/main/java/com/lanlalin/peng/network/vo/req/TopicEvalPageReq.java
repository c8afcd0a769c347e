/*
 * Requests a page of comments on one post, starting after a boundary id and holding up to pageSize
 * entries. All three values are plain properties.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "帖子", desc = "获取帖子评论列表(分页)")
public class TopicEvalPageReq extends Req {

	@VoProp(desc = "帖子id")
	private long topicId;

	/**
	 * The described default of -1 is not applied by Java: a new object holds 0 here until
	 * setFromId is called, and the same holds for pageSize and its described default of 20.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int pageSize;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
