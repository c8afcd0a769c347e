/*
 * Request body for posting a comment. oid and type together pick the object being commented on,
 * msg holds the text, and the base Req fields identify the caller.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 发表评论：对电影、音乐、活动等对象发表评论或回复，回复为 CommentResp（NetUtils.comment 发送）.
 */
@VoAnnotation(desc = "发表评论", module = "评论")
public class CommentReq extends Req {

	@VoProp(desc = "对象id")
	private long oid;

	/**
	 * Only the codes listed in the description are documented, and nothing in this class checks
	 * the value before it is sent.
	 */
	@VoProp(desc = "类型:(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
	private int type;

	/**
	 * Starts at -1 so a new comment quotes no floor; call setFocusFloor with the id of the comment
	 * being answered to turn it into a reply.
	 */
	@VoProp(desc = "评论引用楼层(被回复的评论id 默认:不引用 -1)")
	private int focusFloor = -1;

	@VoProp(desc = "评论内容")
	private String msg;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFocusFloor() {
		return focusFloor;
	}

	public void setFocusFloor(int focusFloor) {
		this.focusFloor = focusFloor;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
