/*
 * Holds the link between an app account and a web account: the web account's id, nickname and
 * avatar as strings, plus an int app uid. The fields are independent and nothing here checks that
 * they belong together.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 碰碰网帐号绑定信息
 */
@VoAnnotation(desc="碰碰网帐号绑定信息", module="Account")
public class PengWebBindInfo extends Resp {

	/**
	 * Per its description reserved and possibly unused; it reads as 0 when not set.
	 */
	@VoProp(desc="碰App的帐号，预留，可不使用")
	private int pengUid;
	
	/**
	 * Unlike pengUid this id is a String, so it stays null until set.
	 */
	@VoProp(desc="碰碰网的帐号")
	private String pengWebUid;
	
	@VoProp(desc="碰碰网的昵称")
	private String pengWebNickname;
	
	@VoProp(desc="碰碰网的头像")
	private String pengWebAvatar;

	public int getPengUid() {
		return pengUid;
	}

	public void setPengUid(int pengUid) {
		this.pengUid = pengUid;
	}
	
	public String getPengWebUid() {
		return pengWebUid;
	}

	public void setPengWebUid(String pengWebUid) {
		this.pengWebUid = pengWebUid;
	}

	public String getPengWebNickname() {
		return pengWebNickname;
	}

	public void setPengWebNickname(String pengWebNickname) {
		this.pengWebNickname = pengWebNickname;
	}

	public String getPengWebAvatar() {
		return pengWebAvatar;
	}

	public void setPengWebAvatar(String pengWebAvatar) {
		this.pengWebAvatar = pengWebAvatar;
	}
	
	
}
