/*
 * One user's profile, relation to the viewer, coin balance, session and login credentials, and
 * optional binding info, held as bean properties with VoProp descriptions. AccountBalanceActivity
 * reads uid from the cached instance.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 用户信息：登录返回、用户主页、用户列表中的用户；本地以 JSON 缓存（CacheData）。
 */
@VoAnnotation(desc = "用户信息", module = "帐号")
public class UserInfo extends Resp {

	/**
	 * If this class goes through Java serialization, this fixed value stops the runtime from
	 * deriving a UID from the class shape. Added fields then no longer make older serialized
	 * copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	@VoProp(desc = "用户id")
	private int uid;

	@VoProp(desc = "用户昵称")
	private String nickname;

	@VoProp(desc = "头像")
	private String avatar;

	/**
	 * By the annotated codes, 1 is male and 0 is female. An unset int also reads as 0.
	 */
	@VoProp(desc = "性别(1:男 0:女)")
	private int sex;

	@VoProp(desc = "城市")
	private String city;

	@VoProp(desc = "个人简介")
	private String info;

	/**
	 * Values 0 to 4 as annotated. 3 is the two-way case, combining 1 (followed by) and 2
	 * (following).
	 */
	@VoProp(desc = "关注关系(0:无关系 1:被关注 2:关注 3:双向关注 4:黑名单)")
	private int relation;

	@VoProp(desc = "P币数")
	private int coin;

	/**
	 * sessionId, passport and hxPasw are login credentials returned at sign-in. Any code that logs
	 * or stores this object carries them along.
	 */
	@VoProp(desc = "会话id")
	private String sessionId;

	@VoProp(desc = "登录凭证")
	private String passport;

	@VoProp(desc = "环信密码")
	private String hxPasw;

	/**
	 * Left null when there is no binding, so readers must check for null first.
	 */
	@VoProp(desc = "碰碰网帐号绑定信息(未绑定为空)")
	private PengWebBindInfo pengWebBindInfo;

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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getHxPasw() {
		return hxPasw;
	}

	public void setHxPasw(String hxPasw) {
		this.hxPasw = hxPasw;
	}

	public PengWebBindInfo getPengWebBindInfo() {
		return pengWebBindInfo;
	}

	public void setPengWebBindInfo(PengWebBindInfo pengWebBindInfo) {
		this.pengWebBindInfo = pengWebBindInfo;
	}
}
