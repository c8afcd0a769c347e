/*
 * Carries one password string for a password change; the annotation marks this request as
 * superseded by ResetPasswordReq.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(module = "帐号", desc = "用户密码修改,已经过期，请使用ResetPasswordReq")
public class UpdatePassWordReq extends Req {

	@VoProp(desc = "密码")
	private String password; // 密码

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
