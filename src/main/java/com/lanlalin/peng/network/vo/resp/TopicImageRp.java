/*
 * One image inside a post: its address, its tags and its marks, each a String.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 帖子中的一张图片及其标签、标记。
 */
@VoAnnotation(desc = "帖子图片信息", module = "帖子")
public class TopicImageRp extends Resp {

	@VoProp(desc = "图片地址")
	private String img;

	/**
	 * tips holds JSON text that a caller must parse before use, while marks carries no such format
	 * note.
	 */
	@VoProp(desc = "图片标签(json)")
	private String tips;

	@VoProp(desc = "图片标记")
	private String marks;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getMarks() {
		return marks;
	}

	public void setMarks(String marks) {
		this.marks = marks;
	}
}
