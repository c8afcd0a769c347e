/*
 * Paged request for the crowdfunding list: page number, page size, crowdfunding type and a
 * from-id, with declared defaults 0, 20, 1 and 0.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 请求娱乐众筹列表
 */
@VoAnnotation(desc = "请求娱乐众筹列表", module = "众筹")
public class ChipsPageReq extends Req {

	@VoProp(defValue = "0", desc = "页码")
	private int pageNo;

	/**
	 * The 20 is only the annotation default; the Java int starts at 0 unless set.
	 */
	@VoProp(defValue = "20", desc = "每页数据（默认20）")
	private int pageSize;

	/**
	 * 1 lists entertainment crowdfunding and 2 fan-support crowdfunding.
	 */
	@VoProp(defValue = "1", desc = "众筹类型(1.娱乐众筹 2.粉丝应援众筹)")
	private int cType;

	@VoProp(defValue = "0", desc = "请求id")
	private long fromId;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCType() {
		return cType;
	}

	public void setCType(int cType) {
		this.cType = cType;
	}

}
