/*
 * Carries everything a client sends to publish a post: text, tags, location, images, course id and
 * video transfer id. Each field is marked required, and each is a plain property stored as given.
 * The text field is flagged with escape in its VoProp. The value of videoTransId decides whether
 * the post counts as a video.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 发布帖子请求结构
 * 
 */
@VoAnnotation(module = "帖子", desc = "发布帖子")
public class TweetTopicReq extends Req {

	@VoProp(desc = "内容", escape = true, optional = false)
	private String content;

	/**
	 * This is a raw array, and getTag returns the same array object, so any change a caller makes
	 * to it also changes this request.
	 */
	@VoProp(desc = "标签", optional = false)
	private String[] tag;

	/**
	 * This is an int flag rather than a boolean, 1 for yes and 0 for no. Because it starts at 0,
	 * the location counts as not default unless it is set.
	 */
	@VoProp(desc = "是否位置默认 （1:是；0：不是）", optional = false)
	private int isDefaultLocation;

	/**
	 * Both coordinates start at 0.0 when they are not set, so an unset location reads as 0.0
	 * latitude and 0.0 longitude.
	 */
	@VoProp(desc = "纬度", optional = false)
	private double latitude;

	@VoProp(desc = "经度", optional = false)
	private double longitude;

	@VoProp(desc = "位置描述", optional = false)
	private String placeDesc;

	/**
	 * When the post is a video, only one entry should be sent, and it serves as the cover image.
	 * The list is stored as a reference and not copied.
	 */
	@VoProp(desc = "图片及其信息，如果是视频的话，这里只取一张，作为封面。所以视频不要传多张过来哦", optional = false, subItemType = "TopicImageRq")
	private List<TopicImageRq> imageList;

	@VoProp(desc = "历程id", optional = false)
	private int courseId;

	/**
	 * A value of -1 means a normal post. Any value of 0 or more marks the post as a video. The
	 * field defaults to -1, so a post is normal unless an id is set.
	 */
	@VoProp(desc = "视频传输id，默认值-1，当此值大于等于0时，补认为该碰是一个碰视频", optional = false, defValue = "-1")
	private int videoTransId = -1;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getTag() {
		return tag;
	}

	public void setTag(String[] tag) {
		this.tag = tag;
	}

	public int getIsDefaultLocation() {
		return isDefaultLocation;
	}

	public void setIsDefaultLocation(int isDefaultLocation) {
		this.isDefaultLocation = isDefaultLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPlaceDesc() {
		return placeDesc;
	}

	public void setPlaceDesc(String placeDesc) {
		this.placeDesc = placeDesc;
	}

	public List<TopicImageRq> getImageList() {
		return imageList;
	}

	public void setImageList(List<TopicImageRq> imageList) {
		this.imageList = imageList;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getVideoTransId() {
		return videoTransId;
	}

	/**
	 * For example, setVideoTransId(0) makes the post a video, while setVideoTransId(-1) keeps it a
	 * normal post.
	 */
	public void setVideoTransId(int videoTransId) {
		this.videoTransId = videoTransId;
	}

}
