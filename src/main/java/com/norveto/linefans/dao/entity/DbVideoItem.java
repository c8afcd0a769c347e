/*
 * Keeps the video details of one video topic per row, keyed by a topic id that the caller sets
 * instead of an auto-increment id. The columns hold the cover, the publisher's id, the publish
 * time, the size in bytes and the server file name. All fields are plain columns, so the save and
 * read hooks are left empty.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;

/**
 * 数据库实体 视频碰的视频信息，一个话题一条
 */
@Table(name = "DbVideoItem")
public class DbVideoItem implements PengEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The topic id is the key, so saving the same topic's video again replaces its row.
	 */
	@Id
	@NoAutoIncrement
	private long tid;// 话题id

	@Column(column = "cover")
	private String cover;// 视频封面

	@Column(column = "publisher")
	private int publisher;// 发布人id

	@Column(column = "publishTime")
	private long publishTime;// 发布时间

	@Column(column = "size")
	private long size;// 视频大小(字节)

	@Column(column = "srvFile")
	private String srvFile;// 服务器上的视频文件名

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getPublisher() {
		return publisher;
	}

	public void setPublisher(int publisher) {
		this.publisher = publisher;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getSrvFile() {
		return srvFile;
	}

	public void setSrvFile(String srvFile) {
		this.srvFile = srvFile;
	}

	/**
	 * There is no transient field here, so nothing needs packing into a column before a save or
	 * unpacking after a read.
	 */
	@Override
	public void beforeSave() {

	}

	@Override
	public void afterRead() {

	}
}
