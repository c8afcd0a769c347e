/*
 * One event of the events channel: its id, name, place, time text, picture and the address of the
 * web page that holds its details.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 活动频道中的一个活动，详情是一个网页。
 */
@VoAnnotation(desc = "活动", module = "活动")
public class PengActivity extends Resp {

	@VoProp(desc = "活动id")
	private int aid;

	@VoProp(desc = "活动名称")
	private String name;

	@VoProp(desc = "活动地点")
	private String place;

	/**
	 * time is free text, not a long timestamp like the createTime fields of the other items, so
	 * nothing here parses it.
	 */
	@VoProp(desc = "活动时间")
	private String time;

	@VoProp(desc = "活动图片")
	private String picture;

	/**
	 * Unlike the other fields it keeps an underscore, and its accessors getWeb_url and setWeb_url
	 * follow it. Renaming the field alone would break that pairing.
	 */
	@VoProp(desc = "活动详情网页地址")
	private String web_url;

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
