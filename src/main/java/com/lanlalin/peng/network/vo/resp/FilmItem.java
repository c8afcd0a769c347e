/*
 * Response item for one film: int id fid, name, header pic, list cover img, actors, intro, release
 * time, creation time, source and tags.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 电影信息。
 */
@VoAnnotation(desc = "电影信息", module = "电影")
public class FilmItem extends Resp {

	@VoProp(desc = "电影id")
	private int fid;

	@VoProp(desc = "电影名称")
	private String name;

	@VoProp(desc = "详情页头图")
	private String pic;

	@VoProp(desc = "列表封面图")
	private String img;

	/**
	 * Several names joined by semicolons. Splitting on ";" lists them, so "A;B" gives A and B, and
	 * an empty string gives one empty entry.
	 */
	@VoProp(desc = "演员(以;分隔)")
	private String actors;

	@VoProp(desc = "介绍")
	private String intro;

	/**
	 * Here startTime is the release date, unlike EventItem, where it marks when an event begins.
	 */
	@VoProp(desc = "上映时间")
	private long startTime;

	@VoProp(desc = "创建时间")
	private long createTime;

	@VoProp(desc = "来源")
	private String source;

	/**
	 * Tags are kept as one string, and no separator is stated for them.
	 */
	@VoProp(desc = "标签")
	private String tags;

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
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

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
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
