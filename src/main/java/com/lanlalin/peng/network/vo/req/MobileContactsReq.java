/*
 * Request that looks up the user's contacts by phone number, carrying the numbers as a list of
 * strings.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "获取用户联系人列表(根据手机号)", module = "用户")
public class MobileContactsReq extends Req {

	/**
	 * Marked non-optional, and the setter stores the given reference itself, so later changes to
	 * that list show through this request.
	 */
	@VoProp(desc = "电话号码", optional = false)
	private List<String> mobileList;

	public List<String> getMobileList() {
		return mobileList;
	}

	public void setMobileList(List<String> mobileList) {
		this.mobileList = mobileList;
	}
	
}
