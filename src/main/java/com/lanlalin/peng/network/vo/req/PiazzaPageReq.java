/*
 * Paged square list request: type picks a category (5 film, 6 music, 7 activity, 8 gossip, 9 trend
 * goods), fromId is the boundary id and size is the record count.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 广场列表请求
 * 
 */
@VoAnnotation(desc = "广场列表（分页）", module = "广场")
public class PiazzaPageReq extends Req {

	@VoProp(desc = "类型(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
	private int type;
	/**
	 * This field and size start at 0, because -1 and 20 are only annotation text.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;
	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;

	
	
	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	

}
