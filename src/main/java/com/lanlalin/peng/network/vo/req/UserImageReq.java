/*
 * Request body for one page of a user's pictures. userId and type choose the user and list, and
 * fromId is the page boundary.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Pictures of a user, paged by fromId; type 1 own pictures, 2 collected.
 */
@VoAnnotation(desc = "用户图片列表(分页)", module = "用户")
public class UserImageReq extends Req {

	@VoProp(desc = "用户id")
	private int userId;

	/**
	 * A long here, while every other paged request in this package uses an int fromId.
	 */
	@VoProp(desc = "边界")
	private long fromId;

	/**
	 * The default 0 is neither of the documented values.
	 */
	@VoProp(desc = "类型（1:发布;2:收藏）")
	private int type;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
