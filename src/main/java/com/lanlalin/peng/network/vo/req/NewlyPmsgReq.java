/*
 * Request for unread messages, paged by the id of the last unread message the client holds.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求未读消息列表", module = "消息")
public class NewlyPmsgReq extends Req {

	/**
	 * Pass -1 for the newest messages; a field that is never set holds 0, not -1.
	 */
	@VoProp(desc = "客户端中最后一条未读消息的id，用于分页,给-1代表拿最新的")
	private long lastId;

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	

	

	

}
