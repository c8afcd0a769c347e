/*
 * Requests one page of a user's crowdfunding entries. The user is named by id or by mobile number,
 * and a flag chooses between the paid list and the followed list. All five values are plain
 * properties.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 请求用户众筹列表(分页)
 * 
 */
@VoAnnotation(module = "众筹", desc = "请求用户众筹列表(分页)")
public class UserChipsPageReq extends Req {

	@VoProp(desc = "碰用户id")
	private long pengId;
	
	@VoProp(desc = "碰用户id")
	private String mobile;

	/**
	 * The defValue attributes do not set the Java fields, so a new object has pageSize 0 rather
	 * than 20, and flag 0 rather than 1, until their setters are called.
	 */
	@VoProp(defValue = "0", desc = "页码")
	private int pageNo;

	@VoProp(defValue = "20", desc = "每页数据（默认20）")
	private int pageSize;
	
	/**
	 * 1 selects paid entries and 2 selects followed ones; setFlag accepts any int.
	 */
	@VoProp( desc = "请求类型(1:支付;2：关注)",defValue = "1")
	private int flag;

	public long getPengId() {
		return pengId;
	}

	public void setPengId(long pengId) {
		this.pengId = pengId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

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

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
