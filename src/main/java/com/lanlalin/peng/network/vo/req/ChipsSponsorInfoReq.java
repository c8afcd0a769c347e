/*
 * Request body with one crowdfunding id, cid, plus the inherited Req fields: message type, request
 * id, the caller's uid and session.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the sponsor of a crowdfunding project.
 */
@VoAnnotation(desc = "获取众筹发起人信息", module = "众筹")
public class ChipsSponsorInfoReq extends Req {

	@VoProp(desc = "众筹id")
	private int cid;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

}
