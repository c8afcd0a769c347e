/*
 * Response item for one event: a long id eid, name, two images, artists, place, intro and four
 * long time values. pic is the header on the detail page while img is the cover in lists, so each
 * screen must pick the one that fits.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 活动信息。
 */
@VoAnnotation(desc = "活动信息", module = "活动")
public class EventItem extends Resp {

	/**
	 * A long here, although EventInfoReq and EventDetailReq send eid as an int, so passing this
	 * value back needs a narrowing cast.
	 */
	@VoProp(desc = "活动id")
	private long eid;

	@VoProp(desc = "活动名称")
	private String name;

	@VoProp(desc = "详情页头图")
	private String pic;

	@VoProp(desc = "列表封面图")
	private String img;

	/**
	 * Kept as one string rather than a list; unlike FilmItem and MusicItem, no separator is stated
	 * for it.
	 */
	@VoProp(desc = "相关艺人")
	private String actors;

	@VoProp(desc = "活动地点")
	private String place;

	@VoProp(desc = "介绍")
	private String intro;

	/**
	 * holdingTime, startTime and endTime are separate longs; nothing here checks that the start
	 * comes before the end.
	 */
	@VoProp(desc = "举办时间")
	private long holdingTime;

	@VoProp(desc = "活动开始时间")
	private long startTime;

	@VoProp(desc = "活动结束时间")
	private long endTime;

	@VoProp(desc = "创建时间")
	private long createTime;

	public long getEid() {
		return eid;
	}

	public void setEid(long eid) {
		this.eid = eid;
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

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public long getHoldingTime() {
		return holdingTime;
	}

	public void setHoldingTime(long holdingTime) {
		this.holdingTime = holdingTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
