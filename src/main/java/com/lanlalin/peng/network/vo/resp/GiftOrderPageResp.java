/*
 * Response for one page of gift redemption records, held as a list of OrderItem; subItemType names
 * that element type for the annotation.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 礼品兑换记录（分页）。
 */
@VoAnnotation(desc = "礼品兑换记录（分页）", module = "礼品")
public class GiftOrderPageResp extends Resp {

	@VoProp(desc = "兑换记录", subItemType = "OrderItem")
	private List<OrderItem> items;

	public List<OrderItem> getItems() {
		return items;
	}

	public void setItems(List<OrderItem> items) {
		this.items = items;
	}
}
