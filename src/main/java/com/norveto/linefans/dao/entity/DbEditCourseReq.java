/*
 * Stores one unpublished course draft as a row of the DbEditCourseReq table through xUtils
 * annotations. The topic items are transient, so they reach the table only as Gson JSON in
 * itemsJson: beforeSave writes that text from items and afterRead rebuilds items from it. Items
 * therefore survive a round trip only if beforeSave runs before each write and afterRead runs
 * after each read.
 */
package com.norveto.linefans.dao.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;

import java.util.List;

/**
 * 数据库实体 草稿箱中未发布的历程
 */
@Table(name = "DbEditCourseReq")
public class DbEditCourseReq implements PengEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Auto-increment: a new draft keeps 0 until saved; a draft reopened from the draft box carries
	 * its id, so saving it again replaces that row.
	 */
	@Id
	private long id;

	@Column(column = "userId")
	private int userId;// 草稿所属用户id

	@Column(column = "cid")
	private int cid;// 历程id(0:新增)

	@Column(column = "title")
	private String title;// 标题

	@Column(column = "img")
	private String img;// 封面

	@Column(column = "creatTime")
	private String creatTime;// 保存日期 yyyy-MM-dd

	@Column(column = "itemsJson")
	private String itemsJson;// items 的 JSON，beforeSave 写入，afterRead 还原

	@Transient
	private List<CourseTopicItem> items;// 历程帖子信息

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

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

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public List<CourseTopicItem> getItems() {
		return items;
	}

	public void setItems(List<CourseTopicItem> items) {
		this.items = items;
	}

	@Override
	public void beforeSave() {
		// A null list stores null rather than the JSON text "null". An empty list stores "[]",
		// which afterRead turns back into an empty list.
		itemsJson = items == null ? null : new Gson().toJson(items);
	}

	@Override
	public void afterRead() {
		// The TypeToken subclass carries the full generic type, so Gson builds CourseTopicItem
		// objects rather than maps. A null column leaves items null.
		items = itemsJson == null ? null
				: new Gson().<List<CourseTopicItem>>fromJson(itemsJson, new TypeToken<List<CourseTopicItem>>() {
				}.getType());
	}
}
