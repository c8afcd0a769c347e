/*
 * Flattens one entry of the discovery feed into a single record: post id, title, content, image,
 * author id, nickname and avatar, like state and count, image count and a type code. The type
 * field tells apart the four kinds of entry named by the AD_TYPE, TOPIC_TYPE, COURSE_TYPE and
 * VIDEO_TYPE constants, which the static getters simply return. The nested comparator sorts
 * entries newest first by createTime.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.Comparator;

@VoAnnotation(desc = "发现频道", module = "碰")
public class DiscoveryTopicItem extends Resp {

	@VoProp(desc = "帖子id")
	private long tid;

	@VoProp(desc = "图片")
	private String img;

	@VoProp(desc = "创建时间")
	private long createTime;

	@VoProp(desc = "标题")
	private String title;

	@VoProp(desc = "内容")
	private String content;

	/**
	 * Only 1 to 4 match a constant; the int default of 0 matches none, so an item whose type was
	 * never set equals none of the four kinds.
	 */
	@VoProp(desc = "类型（1:帖子运营位；2：帖子；3:历程运营位置；4:帖子视频）")
	private int type;

	/**
	 * Stored as an int, not a boolean: 1 when liked, 0 otherwise, per its annotation.
	 */
	@VoProp(desc = "点赞状态 (1:已点赞 ;0:没有点赞)")
	private int isZan;

	@VoProp(desc = "赞数量 ")
	private long zanCnt;

	@VoProp(desc = "发布人id")
	private int userId;

	@VoProp(desc = "用户头像 ")
	private String avatar;

	@VoProp(desc = "发布人昵称")
	private String userNick;

	@VoProp(desc = "图片数量 ")
	private long imageCnt;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsZan() {
		return isZan;
	}

	public void setIsZan(int isZan) {
		this.isZan = isZan;
	}

	public long getZanCnt() {
		return zanCnt;
	}

	public void setZanCnt(long zanCnt) {
		this.zanCnt = zanCnt;
	}

	public long getImageCnt() {
		return imageCnt;
	}

	public void setImageCnt(long imageCnt) {
		this.imageCnt = imageCnt;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Static accessors for the type constants below; each returns its constant unchanged, so
	 * AD_TYPE and getAdType() give the same value.
	 */
	public static int getAdType() {
		return AD_TYPE;
	}

	public static int getTopicType() {
		return TOPIC_TYPE;
	}

	public static int getCourseType() {
		return COURSE_TYPE;
	}

	public static int getVideoType() {
		return VIDEO_TYPE;
	}

	public static final int AD_TYPE = 1;//广告位

	public static final int TOPIC_TYPE = 2; //碰

	public static final int COURSE_TYPE = 3; //历程

	public static final int VIDEO_TYPE = 4; //视频

	/**
	 * Orders items by descending createTime, the same as DiscoveryAd.ComparatorByTime: an item
	 * created at 300 sorts before one created at 250, because rhs is compared to lhs.
	 */
	public static class ComparatorByTime implements Comparator<DiscoveryTopicItem> {
		@Override
		public int compare(DiscoveryTopicItem lhs, DiscoveryTopicItem rhs) {
			Long l = lhs.getCreateTime();
			Long r = rhs.getCreateTime();
			return r.compareTo(l);
		}
	}


}
