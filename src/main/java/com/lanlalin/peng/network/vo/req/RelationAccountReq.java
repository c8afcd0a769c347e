/*
 * Links another account to the user, sending that account's login name, password and account type,
 * all marked non-optional.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "账号关联", module = "用户")
public class RelationAccountReq extends Req {

	@VoProp(desc = "用户网站账号（会员呢称/邮箱/手机号码）", optional = false)
	private String account;
	@VoProp(desc = "用户网站密码", optional = false)
	private String password;
	/**
	 * 1 is the pengpeng website, 2 QQ, 3 Weibo and 4 WeChat; an int that is never set holds 0,
	 * which is outside that range.
	 */
	@VoProp(desc = "账号类型( 1：碰碰网、2：QQ、3：微博、4：微信）", optional = false)
	private int type;
	

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	


}
