// Stand-in for the app's servers: one user account as the store keeps it.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.UserInfo;

public class Account {
	public final int uid;
	public final String mobile;
	public final String hxPasw;
	public String nickname;
	public String avatar;
	public int sex;
	/** The intro (UpdateUserInfoReq). */
	public String info;
	/** Set by UpdatePassWordReq; SMS login does not need it. */
	public String password;
	/** The web site account it linked (RelationAccountReq, PengWebOneKeyRegisterReq), or null. */
	public WebAccount web;
	/** Changes on every login; requests carry it with the uid. */
	public String sessionId;
	/** Changes on every SMS login; an older passport is stale. */
	public String passport;

	Account(int uid, String mobile, String hxPasw) {
		this.uid = uid;
		this.mobile = mobile;
		this.hxPasw = hxPasw;
	}

	/** A new account has no nickname until CompleteAccountInfoReq sets one. */
	public boolean isComplete() {
		return nickname != null && nickname.length() > 0;
	}

	public UserInfo toUserInfo() {
		UserInfo info = new UserInfo();
		info.setUid(uid);
		info.setNickname(nickname);
		info.setAvatar(avatar);
		info.setSex(sex);
		info.setInfo(this.info);
		info.setSessionId(sessionId);
		info.setPassport(passport);
		info.setHxPasw(hxPasw);
		info.setPengWebBindInfo(web == null ? null : web.toBindInfo());
		return info;
	}
}
