/*
 * Response item for one music entry: int id mid, name, header pic, list cover img, artists, intro,
 * creation time, source and tags.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 音乐信息（音乐或IN乐指数榜单）。
 */
@VoAnnotation(desc = "音乐信息", module = "音乐")
public class MusicItem extends Resp {

	/**
	 * An int, the same type as the mid sent by MusicInfoReq, MusicDetailReq and MusicHotTopicsReq.
	 */
	@VoProp(desc = "音乐id")
	private int mid;

	@VoProp(desc = "名称")
	private String name;

	@VoProp(desc = "详情页头图")
	private String pic;

	@VoProp(desc = "列表封面图")
	private String img;

	/**
	 * Artist names joined by ";", split the same way as FilmItem.actors; for example, "X;Y" yields
	 * two names.
	 */
	@VoProp(desc = "艺人(以;分隔)")
	private String actors;

	@VoProp(desc = "简介")
	private String intro;

	/**
	 * Unlike FilmItem there is no startTime, so createTime is the only time value here.
	 */
	@VoProp(desc = "创建时间")
	private long createTime;

	@VoProp(desc = "来源")
	private String source;

	@VoProp(desc = "标签")
	private String tags;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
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

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
