/*
 * Request body with one event id, eid, held as an int, sent together with the message type,
 * request id, uid and session from Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for the basic info of an event.
 */
@VoAnnotation(desc = "活动信息", module = "活动")
public class EventInfoReq extends Req {

	@VoProp(desc = "活动id")
	private int eid;

	public int getEid() {
		return eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

}
