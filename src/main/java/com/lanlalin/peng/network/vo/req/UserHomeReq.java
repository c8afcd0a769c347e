/*
 * Request body with the id of the user whose home page is wanted, userId, which is separate from
 * the caller's own uid inherited from Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for another user's home page data.
 */
@VoAnnotation(desc = "用户主页", module = "用户")
public class UserHomeReq extends Req {

	@VoProp(desc = "用户id")
	private int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
