/*
 * Stores one unpublished topic draft per row: its text, tags, place, local image and video paths,
 * owner and save date. While editing, image paths are held as the list db_imageList; in the table
 * they are the single text column images. beforeSave joins the list with ';' and afterRead splits
 * it back. There is no setter for images, so the column changes only through the list and
 * beforeSave.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.norveto.linefans.dao.inf.PengEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库实体 草稿箱中未发布的碰
 */
@Table(name = "DbTweetTopicReq")
public class DbTweetTopicReq implements PengEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Auto-increment: a new draft keeps 0 until saved; a draft reopened from the draft box carries
	 * its id, so saving it again replaces that row.
	 */
	@Id
	private long id;

	@Column(column = "userId")
	private int userId;// 草稿所属用户id

	@Column(column = "content")
	private String content;// 内容

	@Column(column = "tag")
	private String tag;// 标签;分隔

	@Column(column = "placeDesc")
	private String placeDesc;// 位置描述

	@Column(column = "images")
	private String images;// 本地图片路径;分隔

	@Column(column = "videoPath")
	private String videoPath;// 本地视频路径

	@Column(column = "creatTime")
	private String creatTime;// 保存日期 yyyy-MM-dd

	@Transient
	private List<String> db_imageList;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPlaceDesc() {
		return placeDesc;
	}

	public void setPlaceDesc(String placeDesc) {
		this.placeDesc = placeDesc;
	}

	/**
	 * Returns the joined text, which stays null on a new object until beforeSave runs.
	 */
	public String getImages() {
		return images;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public List<String> getDb_imageList() {
		return db_imageList;
	}

	public void setDb_imageList(List<String> db_imageList) {
		this.db_imageList = db_imageList;
	}

	@Override
	public void beforeSave() {
		// Image paths are stored joined by ';', e.g. "a.jpg;b.jpg"; an empty or null list stores null.
		if (db_imageList != null && db_imageList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < db_imageList.size(); i++) {
				// The separator goes before every element but the first, so a single path is
				// stored as itself with no ';'.
				if (i != 0) {
					sb.append(";");
				}
				sb.append(db_imageList.get(i));
			}
			images = sb.toString();
		} else {
			images = null;
		}
	}

	@Override
	public void afterRead() {
		// A fresh list is made on every read, so the list is never null after afterRead. A null or
		// blank column gives an empty list.
		db_imageList = new ArrayList<String>();
		if (images != null && images.trim().length() > 0) {
			// The fixed-size list from Arrays.asList is copied into the ArrayList, so it can still
			// grow; "a.jpg;b.jpg" reads back as two paths.
			db_imageList.addAll(Arrays.asList(images.split(";")));
		}
	}
}
