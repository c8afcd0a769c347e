/*
 * One welfare slot: the id of a crowdfunding or an event, a type code saying which it is, and a
 * picture.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 详情页底部的福利位，点击后按type打开众筹或活动。
 */
@VoAnnotation(desc = "相关福利", module = "福利")
public class WelfareItem extends Resp {

	@VoProp(desc = "福利对象id(众筹id或活动id)")
	private long wid;

	/**
	 * wid is read by type: 1 or 2 make it a crowdfunding id and 3 an event id. For example, type 3
	 * with wid 42 means event 42.
	 */
	@VoProp(desc = "类型(1:娱乐众筹;2:应援众筹;3:活动)")
	private int type;

	@VoProp(desc = "图片")
	private String pic;

	public long getWid() {
		return wid;
	}

	public void setWid(long wid) {
		this.wid = wid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
