/*
 * Groups the featured content of the home page into five lists of MainfeaturedItem: a focus
 * carousel and category carousels for film, music, events and course, next to a return code. The
 * retCode constants list the codes that field may carry, and the two Direction constants sit
 * beside them as fixed values. Only getters and setters act on the data.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 首页的运营位
 *
 */

@VoAnnotation(desc="首页运营位",module="首页运营位")
public class MainfeaturedResp extends Resp {
	/**
	 * All five lists share MainfeaturedItem as their element type, both in the generic type and in
	 * the annotation, so the focus carousel and each category carousel use the same item shape.
	 */
	@VoProp(desc="焦点轮播",subItemType="MainfeaturedItem")
	private List<MainfeaturedItem> topList;
	@VoProp(desc="分类轮播(电影)",subItemType="MainfeaturedItem")
	private List<MainfeaturedItem> filmList;
	@VoProp(desc="分类轮播(音乐)",subItemType="MainfeaturedItem")
	private List<MainfeaturedItem> musicList;
	@VoProp(desc="分类轮播(活动)",subItemType="MainfeaturedItem")
	private List<MainfeaturedItem> eventList;
	@VoProp(desc="分类轮播(历程)",subItemType="MainfeaturedItem")
	private List<MainfeaturedItem> courseList;
	/**
	 * Compare against the retCode_ constants below: 1 for success, 0 for error, 2 for success
	 * without data and 3 for topic not found.
	 */
	@VoProp(desc="返回码")
	private int retCode;
	public static final int retCode_success=1;	
	public static final int retCode_error=0;
	public static final int retCode_success_no_data=2;
	public static final int retCode_topic_not_found=3;
	
	/**
	 * Down is 1 and up is 0, kept as named constants next to the return codes.
	 */
	public static final int Direction_Down=1;
	public static final int Direction_Up=0;
	
	public List<MainfeaturedItem> getTopList() {
		return topList;
	}
	public void setTopList(List<MainfeaturedItem> topList) {
		this.topList = topList;
	}
	public List<MainfeaturedItem> getFilmList() {
		return filmList;
	}
	public void setFilmList(List<MainfeaturedItem> filmList) {
		this.filmList = filmList;
	}
	public List<MainfeaturedItem> getMusicList() {
		return musicList;
	}
	public void setMusicList(List<MainfeaturedItem> musicList) {
		this.musicList = musicList;
	}
	public List<MainfeaturedItem> getEventList() {
		return eventList;
	}
	public void setEventList(List<MainfeaturedItem> eventList) {
		this.eventList = eventList;
	}
	public List<MainfeaturedItem> getCourseList() {
		return courseList;
	}
	public void setCourseList(List<MainfeaturedItem> courseList) {
		this.courseList = courseList;
	}
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	
	
	
}
