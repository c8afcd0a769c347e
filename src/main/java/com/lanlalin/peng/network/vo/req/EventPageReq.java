/*
 * Requests one page of the event list by boundary id and record count, without a page number.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "活动列表（分页）", module = "活动")
public class EventPageReq extends Req {
	/**
	 * The descriptors give -1 and 20 as defaults, but neither field has an initializer, so both
	 * are 0 until a setter runs.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
