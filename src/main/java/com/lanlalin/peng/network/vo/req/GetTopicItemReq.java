/*
 * Requests the full details of one topic identified by its long id tid, the only field this class
 * adds to Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "获取帖子详细信息", module = "帖子")
public class GetTopicItemReq extends Req {

	@VoProp(desc = "帖子id")
	private long tid;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

}
