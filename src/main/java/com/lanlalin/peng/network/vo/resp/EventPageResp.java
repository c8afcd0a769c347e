/*
 * Returns a page of events with a return code. Besides 0 for error, 1 for success and 2 for
 * success with no data, it adds 3 for topic not found, a value the detail and info responses lack.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc="活动列表（分页）", module="活动")
public class EventPageResp extends Resp
{
	@VoProp(desc = "活动信息",subItemType="EventItem")
	private List<EventItem> list;

	/**
	 * Starts at 0, which is retCode_error, until set.
	 */
	@VoProp(desc = "返回码")
	private int retCode;
	
	public static final int retCode_success = 1;
	
	public static final int retCode_success_no_data = 2;
	
	public static final int retCode_error = 0;

	public static final int retCode_topic_not_found = 3;


	public List<EventItem> getList() {
		return list;
	}

	public void setList(List<EventItem> list) {
		this.list = list;
	}

	public int getRetCode() {
		return retCode;
	}


	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
	



}
