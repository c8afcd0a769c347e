/*
 * Requests history messages, paging backward from the last message id the client holds.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求历史消息列表", module = "消息")
public class HistoryPmsgReq extends Req {
	/**
	 * For example, lastId = -1 asks for the newest messages, while a real id pages on from that
	 * message.
	 */
	@VoProp(desc = "客户端中最后一条历史消息的id，用于分页,给-1代表拿最新的")
	private long lastId;

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
}
