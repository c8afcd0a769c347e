/*
 * Request body carrying one activity id, aid, sent together with the message type, request id, uid
 * and session fields it inherits from Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Toggles the user's focus on an activity.
 */
@VoAnnotation(desc = "关注/取消关注活动", module = "活动")
public class ActivityFocusReq extends Req {

	@VoProp(desc = "活动id")
	private int aid;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

}
