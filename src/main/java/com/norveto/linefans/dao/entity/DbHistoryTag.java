/*
 * Keeps the tags a user used recently. The title is the primary key and is not auto-incremented,
 * so saving the same title twice targets a single row.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;

/**
 * 用户近期使用的标签
 */

@Table(name = "DbHistoryTag")
public class DbHistoryTag implements PengEntity {
	@Id
	@NoAutoIncrement
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void beforeSave() {

	}

	@Override
	public void afterRead() {

	}

	
}
