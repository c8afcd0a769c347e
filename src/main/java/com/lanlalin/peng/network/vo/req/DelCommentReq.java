/*
 * Request body naming the comment to delete by its long id, cid, on top of the base Req user and
 * session fields.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Deletes one of the user's own comments.
 */
@VoAnnotation(desc = "删除评论", module = "评论")
public class DelCommentReq extends Req {

	@VoProp(desc = "评论id")
	private long cid;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

}
