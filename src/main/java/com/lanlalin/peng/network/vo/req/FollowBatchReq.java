/*
 * Carries a batch of user ids to follow, or to unfollow when isUnFollow is set to 1, in a single
 * request.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "获取用户联系人列表", module = "用户")
public class FollowBatchReq extends Req {

	/**
	 * subItemType records the element type as NSNumber, a name separate from the Java Integer
	 * element type.
	 */
	@VoProp(desc = "用户id", optional = false, subItemType = "NSNumber")
	private List<Integer> ids;

	/**
	 * With 0 the list is followed; with 1 every id in the list is unfollowed.
	 */
	@VoProp(desc = "是否为取消关注 (1:是; 0：否)", defValue = "0")
	private int isUnFollow;

	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

	public int getIsUnFollow() {
		return isUnFollow;
	}

	public void setIsUnFollow(int isUnFollow) {
		this.isUnFollow = isUnFollow;
	}
}
