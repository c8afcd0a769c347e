/*
 * Carries paging parameters for an event's topic list: the event id, a page size, a zero-based
 * page number and a boundary id.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "活动列表（分页）", module = "活动")
public class EventHotTopicsReq extends Req {
	@VoProp(desc = "活动id")
	private int eid;

	@VoProp(desc = "每页数据量")
	private int pageSize;

	/**
	 * Pages start at 0, so the third page is sent as currentPage = 2.
	 */
	@VoProp(desc = "当前页码 从0开始")
	private int currentPage;

	/**
	 * fromId is an int here, while several sibling requests use long boundary ids.
	 */
	@VoProp(desc = "边界")
	private int fromId;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

}
