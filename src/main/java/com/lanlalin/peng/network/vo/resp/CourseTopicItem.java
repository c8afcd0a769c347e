/*
 * Response item for one topic inside a course. It holds an int id tid, a type code, one image, the
 * text, the place and the creation time.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 历程中的一个帖子。
 */
@VoAnnotation(desc = "历程帖子信息", module = "历程")
public class CourseTopicItem extends Resp {

	@VoProp(desc = "帖子id")
	private int tid;

	/**
	 * 0 means a picture topic and 1 a video topic; no other value is described.
	 */
	@VoProp(desc = "碰类型，0:普通的图片碰，1：视频碰")
	private int type;

	@VoProp(desc = "图片地址")
	private String image;

	@VoProp(desc = "内容")
	private String context;

	@VoProp(desc = "地点")
	private String address;

	/**
	 * A long timestamp whose unit and zone are not stated here, so compare it only with times from
	 * the same source.
	 */
	@VoProp(desc = "时间")
	private long createTime;

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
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
