/*
 * Request that carries a crowdfunding id and a type code to fetch that project's details, with the
 * same fields as ChipsDetailReq.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 获取众筹详细信息
 */
@VoAnnotation(desc = "获取众筹详细信息", module = "众筹")
public class ChipsInfoReq extends Req {

	@VoProp(desc = "众筹id")
	private long cid;

	/**
	 * 1 means crowdfunding and 2 a fan-support campaign.
	 */
	@VoProp(desc = "类型（1:众筹;2:应援）")
	private long cType;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public long getCType() {
		return cType;
	}

	public void setCType(long cType) {
		this.cType = cType;
	}

}
