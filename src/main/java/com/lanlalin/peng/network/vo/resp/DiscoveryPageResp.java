/*
 * Returns one page of the discovery channel as a list of advertising slots and a list of posts. It
 * also carries the paging direction and the boundary id used for each list. Direction_Up and
 * Direction_Down are the two values the direction field is documented to take.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "发现频道", module = "碰")
public class DiscoveryPageResp extends Resp {

	public static final int Direction_Up = 0;

	public static final int Direction_Down = 1;


	@VoProp(desc = "广告运营位数据", subItemType = "DiscoveryAd")
	private List<DiscoveryAd> advertises;

	@VoProp(desc = "碰列表", subItemType = "TopicItem")
	private List<TopicItem> items;

	/**
	 * Defaults to 0, which equals Direction_Up.
	 */
	@VoProp(defValue = "0", desc = "方向，有向上及向下两方向")
	private int direction;

	/**
	 * Boundary for the ad list: pulling up uses the aid of the client's newest slot, pulling down
	 * the aid of its oldest; the post list follows the same rule with tid.
	 */
	@VoProp(desc = "广告位边界值Aid，当向上拉时，边界值为客户端时间最大的广告位的Aid；向下拉时，边界值为客户端时间最小的广告位的Aid", defValue = "-1")
	private long fromAdvertiseId;

	@VoProp(desc = "碰边界值Tid,当向上拉时，边界值为客户端时间最大的碰的Tid；向下拉时，边界值为客户端时间最小的碰的Tid", defValue = "-1")
	private long fromTopicId;

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public long getFromAdvertiseId() {
		return fromAdvertiseId;
	}

	public void setFromAdvertiseId(long fromAdvertiseId) {
		this.fromAdvertiseId = fromAdvertiseId;
	}

	public long getFromTopicId() {
		return fromTopicId;
	}

	public void setFromTopicId(long fromTopicId) {
		this.fromTopicId = fromTopicId;
	}

	public List<TopicItem> getItems() {
		return items;
	}

	public void setItems(List<TopicItem> items) {
		this.items = items;
	}

	public List<DiscoveryAd> getAdvertises() {
		return advertises;
	}

	public void setAdvertises(List<DiscoveryAd> advertises) {
		this.advertises = advertises;
	}
}
