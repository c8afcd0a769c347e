/*
 * Summarises one post in a tag's or a user's picture list: its id, one image address with the
 * count of images, the post kind, text, place and publish time.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 标签或用户图片列表中的一个帖子。
 */
@VoAnnotation(desc = "标签帖子信息", module = "帖子")
public class TagTopicItem extends Resp {

	@VoProp(desc = "帖子id")
	private long topicId;

	@VoProp(desc = "图片地址")
	private String imageUrl;

	/**
	 * imageCnt counts all of the post's images while imageUrl holds only one address. A count
	 * above 1 therefore means the post has more images than this item carries.
	 */
	@VoProp(desc = "图片数量")
	private int imageCnt;

	/**
	 * Only 0 (picture post) and 1 (video post) are documented. An unset int also reads as 0, which
	 * is a picture post.
	 */
	@VoProp(desc = "碰类型，0:普通的图片碰，1：视频碰")
	private int type;

	@VoProp(desc = "内容")
	private String content;

	@VoProp(desc = "地点")
	private String address;

	@VoProp(desc = "发布时间")
	private long createTime;

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getImageCnt() {
		return imageCnt;
	}

	public void setImageCnt(int imageCnt) {
		this.imageCnt = imageCnt;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
