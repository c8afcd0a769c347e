/*
 * Request body for one page of a user's follow or follower list. userId picks the user, type the
 * list, size the page length and fromId the boundary.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Follow list (type 0) or follower list (type 1) of a user, paged by fromId.
 */
@VoAnnotation(desc = "用户关注/粉丝列表(分页)", module = "关注")
public class UserFollowPageReq extends Req {

	@VoProp(desc = "用户id")
	private int userId;

	@VoProp(desc = "边界")
	private int fromId;

	@VoProp(desc = "类型（0:关注;1:被关注）")
	private int type;

	/**
	 * Named size rather than the pageSize used by the other paged requests here, so code that
	 * builds this request must set it through setSize.
	 */
	@VoProp(desc = "每页数据量")
	private int size;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
