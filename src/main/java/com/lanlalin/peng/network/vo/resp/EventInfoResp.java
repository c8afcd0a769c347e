/*
 * Describes one event with its EventItem and a list of related welfare items. Its return code uses
 * 0 for error, 1 for success and 2 for success with no data.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc="活动介绍", module="活动")
public class EventInfoResp extends Resp
{
	@VoProp(desc = "相关福利",subItemType="WelfareItem")
	private List<WelfareItem> wList;
	
	@VoProp(desc = "活动信息",subItemType="EventItem")
	private EventItem item;
	
	public static final int retCode_error = 0;
	
	public static final int retCode_success = 1;
	
	public static final int retCode_success_no_data = 2;
	
	
	/**
	 * Starts at 0, which is retCode_error, until set.
	 */
	@VoProp(desc = "返回码")
	private int retCode;

	public EventItem getItem() {
		return item;
	}

	public void setItem(EventItem item) {
		this.item = item;
	}

	public List<WelfareItem> getwList() {
		return wList;
	}

	public void setwList(List<WelfareItem> wList) {
		this.wList = wList;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	
	
}
