/*
 * Carries the parameters of a discovery-channel page request that covers both advertisement slots
 * and topics. It sends a pull direction plus one boundary id for each kind of item, and no code
 * here ties the direction to the constants or the two ids to each other.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "请求发现频道的碰(含广告位、碰)", module = "碰")
public class DiscoveryPageReq extends Req{
	/**
	 * Direction_Up equals the defValue "0" declared on direction, so an unset request reads as an
	 * upward pull.
	 */
	public static final int Direction_Up = 0;
	public static final int Direction_Down = 1;
	
	@VoProp(desc = "方向，有向上及向下两方向", defValue = "0")
	private int direction;
	
	/**
	 * Which advertisement supplies the boundary depends on direction: pulling up sends the newest
	 * one's id, pulling down the oldest.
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
}
