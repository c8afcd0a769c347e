/*
 * Request body holding the avatar, nickname and sex chosen to complete an account, sent along with
 * the base Req fields.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Sets avatar, nickname and sex after sign-up.
 */
@VoAnnotation(desc = "完善帐号信息", module = "帐号")
public class CompleteAccountInfoReq extends Req {

	/**
	 * Avatar is kept as a plain string, stored exactly as given with no check.
	 */
	@VoProp(desc = "头像")
	private String avatar;

	@VoProp(desc = "昵称")
	private String nickname;

	/**
	 * Stays 0 unless set; this class defines no sex codes and does not check the value.
	 */
	@VoProp(desc = "性别")
	private int sex;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
