/*
 * Returns a page of followed topic items with a return code: 0 for success, 1 for success with no
 * data, -1 for an error and 2 when the topic is not found.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "关注的碰信息推送", module = "关注")
public class SubscribeTopicPageResp extends Resp {

	public static final int retCode_success_no_data = 1;
	
	public static final int retCode_success = 0;
	
	public static final int retCode_error = -1;
	
	public static final int retCode_topic_not_found = 2;
	
	/**
	 * Do not treat 0 as failure here: an untouched field holds 0, which reads as retCode_success.
	 */
	@VoProp(desc = "返回码")
	private int returnCode;
	
	@VoProp(desc = "帖子信息", subItemType = "TopicItem")
	private List<TopicItem> items;

	public List<TopicItem> getItems() {
		return items;
	}

	public void setItems(List<TopicItem> items) {
		this.items = items;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	
}
