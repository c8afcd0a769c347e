/*
 * One user who liked a post: the like record's id plus the user's id, nickname and avatar.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 帖子点赞列表中的一个用户。
 */
@VoAnnotation(desc = "点赞用户信息", module = "帖子")
public class ZanUserInfo extends Resp {

	/**
	 * zanid identifies the like record (a long) and uid the user who made it (an int), so the two
	 * must not be mixed when matching items.
	 */
	@VoProp(desc = "点赞id")
	private long zanid;

	@VoProp(desc = "用户id")
	private int uid;

	@VoProp(desc = "用户昵称")
	private String nickname;

	@VoProp(desc = "头像")
	private String avatar;

	public long getZanid() {
		return zanid;
	}

	public void setZanid(long zanid) {
		this.zanid = zanid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
