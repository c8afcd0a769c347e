/*
 * Requests one page of topics under a tag, starting from a boundary id and limited to pageSize
 * records.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "获取标签获取帖子列表(分页)", module = "标签")
public class GetTagTopicPageReq extends Req {
	@VoProp(desc = "标签id")
	private int tagId;

	/**
	 * -1 is the documented default boundary and 20 the documented pageSize, but as Java fields
	 * both start at 0 until a setter runs.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int pageSize;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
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
