/*
 * Request body holding only the user's intro text, info, plus the base Req fields; avatar,
 * nickname and sex belong to CompleteAccountInfoReq.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Update of the user's info: the intro ModifyInfoActivity edits.
 */
@VoAnnotation(desc = "更新用户信息", module = "用户")
public class UpdateUserInfoReq extends Req {

	@VoProp(desc = "简介")
	private String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
