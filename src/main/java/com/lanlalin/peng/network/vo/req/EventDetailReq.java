package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the detail part of an event (articles, actors ...).
 */
@VoAnnotation(desc = "活动详情", module = "活动")
public class EventDetailReq extends Req {

	/**
	 * Same eid as EventInfoReq; info and detail are fetched by separate requests.
	 */
	@VoProp(desc = "活动id")
	private int eid;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

}
