/*
 * Asks to follow the single user identified by targetUid, or to unfollow that user when isUnFollow
 * is 1.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "关注某个用户", module = "关注")
public class FollowReq extends Req {

	/**
	 * This uid is an int, unlike the long ids used for topics in sibling requests.
	 */
	@VoProp(desc = "关注对象的uid")
	private int targetUid;

	@VoProp(desc = "是否为取消关注 (1:是; 0：否)", defValue = "0")
	private int isUnFollow;

	public int getIsUnFollow() {
		return isUnFollow;
	}

	public void setIsUnFollow(int isUnFollow) {
		this.isUnFollow = isUnFollow;
	}

	public int getTargetUid() {
		return targetUid;
	}

	public void setTargetUid(int targetUid) {
		this.targetUid = targetUid;
	}

}
