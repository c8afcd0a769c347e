/*
 * Records which topics belong to which channel list, discovery or follow. The row key is a string
 * built from the type and topic id in beforeSave, so one topic can have one row per channel type.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;

/**
 * 分类话题索引实体 </br>
 * 用于记录话题和频道的关系</br>
 */
@Table(name = "DbChanelTopic")
public class DbChanelTopic implements PengEntity {

	
	/**
	 * Type value for the discovery channel, which is also the default for a new instance.
	 */
	public static final int type_discovery=1;
	public static final int type_follow=2;
	
	@Id
	@NoAutoIncrement
	private String id;//主键type-tid
	@Column(column = "tid")
	private long tid;// 话题ID
	@Column(column = "type")
	private int type=type_discovery; //默认是1频道发现 2 关注频道
	

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	@Override
	public void beforeSave() {
		// Builds the key as "type-tid", so type 2 with tid 57 gives "2-57". Set type and tid
		// before saving, or the key is built from the old values.
		id=String.format("%d-%d", type,tid);
		
	}

	@Override
	public void afterRead() {

	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "DbChanelTopic [id=" + id + ", tid=" + tid + ", type=" + type
				+ "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
