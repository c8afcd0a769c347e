/*
 * Describes one page of a topic list response: a return code, the current page number and page
 * total, the post entries, and a list of tag strings. The three RetCode constants give the values
 * retCode is declared to take, so callers can compare getRetCode() against them instead of against
 * bare numbers.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 *
 * 获取众筹话题列表（分页）
 *
 */
@VoAnnotation(desc = "获取众筹话题列表（分页）", module = "众筹")
public class HotTopicsResp extends Resp {

	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;

	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;
	
	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;

	/**
	 * The declared values are 1 for success, 2 for success with no data and 0 for failure, so code
	 * 2 separates an empty page from a failed request.
	 */
	@VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
	private int retCode;

	@VoProp(desc = "当前页码")
	private int pageNo;

	@VoProp(desc = "分页总数")
	private int totalPage;

	/**
	 * The annotation names TopicItem as the element type, matching the list's generic type.
	 */
	@VoProp(desc = "帖子列表", subItemType = "TopicItem")
	private List<TopicItem> items;
	
	/**
	 * Unlike the other fields this one has no private modifier, so code in the same package can
	 * reach it without the accessors.
	 */
	@VoProp(desc = "标签列表（字符串数组）")
	List<String> keys;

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

	public List<TopicItem> getItems() {
		return items;
	}

	public void setItems(List<TopicItem> items) {
		this.items = items;
	}

	public List<String> getKeys() {
		return keys;
	}

	public void setKeys(List<String> keys) {
		this.keys = keys;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

}
