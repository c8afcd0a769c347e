/*
 * Paged music list request: type chooses music (1) or the IN music index (2), fromId is the
 * boundary id and size is the record count.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "音乐列表（分页）", module = "音乐")
public class MusicPageReq extends Req {

	@VoProp(desc = "音乐类型(1:音乐;2:IN乐指数)")
	private int type;
	/**
	 * Both this and size start at 0, because the defaults -1 and 20 appear only in annotation
	 * text.
	 */
	@VoProp(desc = "边界值id, 默认:-1")
	private long fromId;
	@VoProp(desc = "获取数据记录条数 默认：20")
	private int size;

	public int getType(){
		return type;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	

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

}
