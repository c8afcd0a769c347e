package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * One uploaded image of a TweetTopicReq (an element of its imageList, not a request itself).
 */
@VoAnnotation(desc = "发帖图片", module = "帖子")
public class TopicImageRq {

	/**
	 * Not a Req subclass, so it carries no msgType, rid, uid or sessionId.
	 */
	@VoProp(desc = "图片地址")
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
