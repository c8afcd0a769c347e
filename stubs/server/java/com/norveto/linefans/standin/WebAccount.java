// Stand-in for the app's servers: one account of the web site (碰碰网) that an app account can link.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.PengWebBindInfo;

public class WebAccount {
	public final String webUid;
	public final String login;
	/** Null for one opened by one-key register: it cannot be linked by password. */
	public final String password;
	public final String nickname;
	/** The app account linked to it, or 0. */
	public int boundUid;

	WebAccount(String webUid, String login, String password, String nickname) {
		this.webUid = webUid;
		this.login = login;
		this.password = password;
		this.nickname = nickname;
	}

	/** As UserInfo.pengWebBindInfo shows it for the linked app account. */
	public PengWebBindInfo toBindInfo() {
		PengWebBindInfo info = new PengWebBindInfo();
		info.setPengUid(boundUid);
		info.setPengWebUid(webUid);
		info.setPengWebNickname(nickname);
		return info;
	}
}
