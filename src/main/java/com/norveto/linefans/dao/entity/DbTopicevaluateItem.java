/*
 * Stores one comment on a topic, copied from the network TopicevaluateItem by from. DbTopicItem
 * loads these rows through its finder on topicId. A unique index on topicId and floor is created
 * with the table, so each topic can hold each floor number only once.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;

/**
 * 数据库对象实体 评论实体对象
 */

@Table(name = "TopicevaluateItem", 
execAfterTableCreated = "CREATE UNIQUE INDEX floor_uiq ON TopicevaluateItem(topicId,floor)")
public class DbTopicevaluateItem implements PengEntity {

	/**
	 * Marked as the id and also the first column of the unique floor index. It links the comment
	 * to DbTopicItem.tid.
	 */
	@Id
	private long topicId;// 评论话题id

	@Column(column = "cmder")
	private String cmder;// 评论者昵称

	/**
	 * A second comment with the same topicId and floor conflicts with the unique index floor_uiq.
	 */
	@Column(column = "floor")
	private int floor;// 楼层

	@Column(column = "evalTime")
	private long evalTime;// 评论时间

	@Column(column = "msg")
	private String msg;// 评论内容

	@Column(column = "portrait")
	private String portrait;// 评论者头像

	/**
	 * Copied unchanged from the source item by from.
	 */
	@Column(column = "attachFloor")	
	private int attachFloor;
	
	

	public long getTopicId() {
		return topicId;
	}

	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}

	public String getCmder() {
		return cmder;
	}

	public void setCmder(String cmder) {
		this.cmder = cmder;
	}

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public long getEvalTime() {
		return evalTime;
	}

	public void setEvalTime(long evalTime) {
		this.evalTime = evalTime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	@Override
	public void beforeSave() {

	}

	@Override
	public void afterRead() {

	}


	public int getAttachFloor() {
		return attachFloor;
	}

	public void setAttachFloor(int attachFloor) {
		this.attachFloor = attachFloor;
	}

	/**
	 * Returns null for null input or any failure while copying. DbTopicItem.from logs such entries
	 * and skips them.
	 */
	public static DbTopicevaluateItem from(TopicevaluateItem item) {
		if (item == null) {
			return null;
		}
		DbTopicevaluateItem ditem;
		try {
			ditem = new DbTopicevaluateItem();
			ditem.setCmder(item.getCmder());
			ditem.setFloor(item.getFloor());
			ditem.setTopicId(item.getTopicId());
			ditem.setEvalTime(item.getEvalTime());
			ditem.setMsg(item.getMsg());
			ditem.setPortrait(item.getPortrait());
			ditem.setAttachFloor(item.getAttachFloor());
		} catch (Exception e) {
			ditem = null;
		}

		return ditem;
	}
}
