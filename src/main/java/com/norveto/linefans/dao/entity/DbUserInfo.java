/*
 * Caches the follow relation between the signed-in user and another user, one row per uid. The uid
 * is the key as given, not a generated id. The static factory copies both values from a network
 * UserInfo, and the save and read hooks have nothing to convert.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.resp.UserInfo;

/**
 * 数据库实体 用户信息缓存（关注关系）
 */
@Table(name = "DbUserInfo")
public class DbUserInfo implements PengEntity {

	private static final long serialVersionUID = 1L;

	@Id
	@NoAutoIncrement
	private int uid;// 用户id

	@Column(column = "relation")
	private int relation;// 关注关系(0:无关系 1:被关注 2:关注 3:双向关注 4:黑名单)

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	@Override
	public void beforeSave() {

	}

	@Override
	public void afterRead() {

	}

	/**
	 * Returns null for null input or if copying throws.
	 */
	public static DbUserInfo from(UserInfo info) {
		if (info == null) {
			return null;
		}
		DbUserInfo dbInfo;
		try {
			dbInfo = new DbUserInfo();
			dbInfo.setUid(info.getUid());
			dbInfo.setRelation(info.getRelation());
		} catch (Exception e) {
			// Any exception during the copy discards the half-filled object, so callers get either
			// a whole row or null.
			dbInfo = null;
		}
		return dbInfo;
	}
}
