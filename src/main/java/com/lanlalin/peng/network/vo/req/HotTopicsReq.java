/*
 * Requests the topics of a crowdfunding or support campaign, sorted by hottest or newest. It
 * carries both page-number and boundary-id paging fields, so a caller can page either way.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "获取众筹话题", module = "众筹")
public class HotTopicsReq extends Req {
	@VoProp(desc = "众筹id")
	private long cid;

	/**
	 * The described values are 1 for crowdfunding and 2 for support, even though the field is a
	 * long.
	 */
	@VoProp(desc = "类型（1:众筹;2:应援）")
	private long cType;

	/**
	 * Set 1 to sort by hottest and 2 by newest.
	 */
	@VoProp(desc = "查询类型（1：最热;2:最新）")
	private int flag;

	@VoProp(desc = "每页数据量")
	private int pageSize;

	@VoProp(desc = "当前页码 从0开始")
	private int currentPage;

	@VoProp(desc = "边界")
	private int fromId;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	/**
	 * getCType/setCType and getcType/setcType read and write the same cType field, so a value set
	 * through one pair is returned by the other.
	 */
	public long getCType() {
		return cType;
	}

	public void setCType(long cType) {
		this.cType = cType;
	}

	public long getcType() {
		return cType;
	}

	public void setcType(long cType) {
		this.cType = cType;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
