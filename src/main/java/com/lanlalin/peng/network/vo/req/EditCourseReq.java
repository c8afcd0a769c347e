/*
 * Carries the data to create or edit a course: its id, title, cover image and the list of topic
 * items it contains. All four fields are marked non-optional in their VoProp metadata, and a cid
 * of 0 is described as adding a new course.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;

import java.util.List;

@VoAnnotation(desc = "编辑历程", module = "历程")
public class EditCourseReq extends Req {

	@VoProp(desc = "历程id(0:新增) ", optional = false)
	private int cid;

	@VoProp(desc = "标题 ", optional = false)
	private String title;

	@VoProp(desc = "封面 ", optional = false)
	private String img;

	/**
	 * subItemType also records the element type as the string CourseTopicItem, because Java erases
	 * the generic parameter at runtime.
	 */
	@VoProp(desc = "历程帖子信息", optional = false, subItemType = "CourseTopicItem")
	private List<CourseTopicItem> items;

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

	public List<CourseTopicItem> getItems() {
		return items;
	}

	/**
	 * The list reference is stored as given, so later changes made by the caller show through
	 * getItems.
	 */
	public void setItems(List<CourseTopicItem> items) {
		this.items = items;
	}

}
