/*
 * Requests one page of the support ranking for a single crowdfunding campaign, chosen by campaign
 * id and type. The page number, type and id are plain properties without range checks.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 支持榜单列表（分页）
 * 
 */
@VoAnnotation(module = "众筹", desc = "支持榜单列表（分页）")
public class SupportRankReq extends Req {

	@VoProp(desc = "页码")
	private int pageNo;

	/**
	 * The annotation's defValue does not change the Java field, so a new object holds 0, not 1,
	 * until setCtype is called.
	 */
	@VoProp(desc = "众筹类型(1.娱乐众筹 2.粉丝应援众筹)", defValue = "1")
	private int ctype;

	@VoProp(desc = "众筹id")
	private long cid;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getCtype() {
		return ctype;
	}

	public void setCtype(int ctype) {
		this.ctype = ctype;
	}

}
