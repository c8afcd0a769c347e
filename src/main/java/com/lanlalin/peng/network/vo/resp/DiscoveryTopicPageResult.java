/*
 * Returns a page of discovery entries together with the id of the last one and the paging
 * direction. Its result code separates success with data (1) from success with no data (2) and
 * from failure (0). Its direction values are the same as those of DiscoveryPageResp.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "发现频道", module = "碰")
public class DiscoveryTopicPageResult extends Resp {

	@VoProp(desc = "碰列表", subItemType = "DiscoveryTopicItem")
	private List<DiscoveryTopicItem> list;

	/**
	 * Holds the id of the last entry fetched, which is the boundary for the next page.
	 */
	@VoProp(desc = "边界值 为获取的最后一条数据的id")
	private long lastId;

	@VoProp(defValue = "0", desc = "方向，有向上及向下两方向(0:上;1:下)")
	private int direction;

	/**
	 * Starts at 0, which is RetCode_Fail, until set.
	 */
	@VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
	private int retCode;

	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;

	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;

	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;

	public final static int Direction_Up = 0;

	public final static int Direction_Down = 1;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public List<DiscoveryTopicItem> getList() {
		return list;
	}

	public void setList(List<DiscoveryTopicItem> list) {
		this.list = list;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

}
