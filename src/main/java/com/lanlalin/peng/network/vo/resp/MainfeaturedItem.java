/*
 * Response item for one featured slot. ptype gives the slot, pic the image, and type plus oid the
 * target that opens on tap.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 首页/广场运营位中的一项，点击时按type和oid跳转。
 */
@VoAnnotation(desc = "首页运营位项", module = "首页运营位")
public class MainfeaturedItem extends Resp {

	@VoProp(desc = "位置类型(1:焦点轮播)")
	private int ptype;

	@VoProp(desc = "图片")
	private String pic;

	/**
	 * For example, type 5 with oid 12 points at the film with id 12. Codes 5 to 7 match the film,
	 * music and event codes of CommentReq.type.
	 */
	@VoProp(desc = "跳转类型(1:帖子;2:历程;3:娱乐众筹;4:应援众筹;5:电影;6:音乐;7:活动)")
	private int type;

	@VoProp(desc = "跳转对象id")
	private int oid;

	public int getPtype() {
		return ptype;
	}

	public void setPtype(int ptype) {
		this.ptype = ptype;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}
}
