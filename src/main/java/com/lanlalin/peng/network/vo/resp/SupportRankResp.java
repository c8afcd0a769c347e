/*
 * Paged ranking of supporting users: retCode reports the outcome, pageNo and totalPage place the
 * current page, and users holds that page's WebUserInfo entries.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "支持榜单列表（分页）", module = "众筹")
public class SupportRankResp extends Resp{
	
	/**
	 * Code 2 is still a success, so a success test that accepts both RetCode_Success and
	 * RetCode_No_Data handles an empty page.
	 */
	@VoProp(desc = " 成功 没有数据")
	public static final int RetCode_No_Data = 2;
	
	@VoProp(desc = "成功")
	public static final int RetCode_Success = 1;
	
	@VoProp(desc = "失败")
	public static final int RetCode_Fail = 0;
	
	@VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
	private int retCode;
	
	@VoProp(desc = "当前页码")
	private int pageNo;
	
	/**
	 * Compare with pageNo to decide whether more pages remain; this class itself does not check
	 * that pageNo stays within totalPage.
	 */
	@VoProp(desc = "分页总数")
	private int totalPage;
	
	@VoProp(desc = "信息", subItemType = "WebUserInfo")
	private List<WebUserInfo> users;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<WebUserInfo> getUsers() {
		return users;
	}

	public void setUsers(List<WebUserInfo> users) {
		this.users = users;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
}
