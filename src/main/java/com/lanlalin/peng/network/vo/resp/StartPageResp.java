/*
 * Lists start-page advertisement items together with a return code. Success comes in two forms: 1
 * with items and 2 with no data, while 0 is an error.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "启动页广告列表", module = "启动页")
public class StartPageResp extends Resp{
	
	public static final int retCode_success = 1;
	
	public static final int retCode_error = 0;
	
	/**
	 * The numbering differs from SubscribeTopicPageResp, where success with no data is 1 and plain
	 * success is 0, so these constants cannot be swapped across classes.
	 */
	public static final int retCode_success_no_data = 2;
	
	@VoProp(desc = "返回码")
	private int retCode;
	
	@VoProp(desc = "广告列表", subItemType = "StartPageItem")
	private List<StartPageItem> items;

	public List<StartPageItem> getItems() {
		return items;
	}

	public void setItems(List<StartPageItem> items) {
		this.items = items;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
}
