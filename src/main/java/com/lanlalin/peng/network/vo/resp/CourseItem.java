/*
 * Response item describing a course by its int id cid, title and cover img. It also holds the
 * creator's uid, nickname and avatar in the same object, so no separate user object is needed to
 * show them.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 一个历程（标题、封面及创建人）。
 */
@VoAnnotation(desc = "历程信息", module = "历程")
public class CourseItem extends Resp {

	@VoProp(desc = "历程id")
	private int cid;

	@VoProp(desc = "历程标题")
	private String title;

	@VoProp(desc = "历程封面")
	private String img;

	/**
	 * This uid is the creator's, stored as a field of this response class; it is unrelated to the
	 * uid that requests inherit from Req.
	 */
	@VoProp(desc = "创建人id")
	private int uid;

	@VoProp(desc = "创建人昵称")
	private String userNick;

	@VoProp(desc = "创建人头像")
	private String avatar;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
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
}
