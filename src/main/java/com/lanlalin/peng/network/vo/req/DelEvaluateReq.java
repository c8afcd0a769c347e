/*
 * Request in the post module that carries one comment id, stored in the field named tid.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "发表评论", module = "帖子")
public class DelEvaluateReq extends Req {
	/** 评论ID */
	@VoProp(desc = "评论ID ")
	private long tid;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

}
