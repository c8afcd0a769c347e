/*
 * Request for a page of the user's P coin spend and earn log, sized by limit and positioned by the
 * oldest time the client already holds.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "P币消耗产出日志请求", module = "p币")
public class CoinLogReq extends Req {

	@VoProp(defValue = "0", desc = "一次最多拿多少条，由客户端控制，如果值为小于等于0，服务端给默认的20条")
	private int limit;

	/**
	 * Send the oldest held time to fetch older entries; -1 or 0 fetches the newest.
	 */
	@VoProp(defValue = "-1", desc = "客户端中p币日志的最早时间点，用于分页拉取;如果要拉最新的传-1或0均可")
	private long oldestTime;

	public long getOldestTime() {
		return oldestTime;
	}

	public void setOldestTime(long oldestTime) {
		this.oldestTime = oldestTime;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
