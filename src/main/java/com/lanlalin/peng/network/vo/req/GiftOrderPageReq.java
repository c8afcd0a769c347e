/*
 * Requests one page of gift exchange records using a boundary id and a page size.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "礼品兑换记录(分页)", module = "礼品")
public class GiftOrderPageReq extends Req {
	/**
	 * The documented defaults are -1 for the boundary and 20 for pageSize, yet Java starts both
	 * fields at 0.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;

	@VoProp(desc = "获取数据记录条数 默认：20")
	private int pageSize;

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
