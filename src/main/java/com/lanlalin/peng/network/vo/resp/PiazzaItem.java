/*
 * One entry of the paged square list: an object id, name, cover image, creation time, source and
 * short intro, all plain bean properties tagged with VoProp.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 广场分页列表中的一项。
 */
@VoAnnotation(desc = "广场列表项", module = "广场")
public class PiazzaItem extends Resp {

	/**
	 * oid is a long here, while OrderItem uses an int oid. Values above 2147483647 fit only in
	 * this one.
	 */
	@VoProp(desc = "对象id")
	private long oid;

	@VoProp(desc = "名称")
	private String name;

	@VoProp(desc = "封面图")
	private String img;

	@VoProp(desc = "创建时间")
	private long createTime;

	@VoProp(desc = "来源")
	private String source;

	/**
	 * A short description text. Like every String field here, it is null if never set.
	 */
	@VoProp(desc = "简介")
	private String intro;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
