/*
 * Caches tag-library entries keyed by the numeric tag id, each with a title and image and peng
 * counters. The static from method copies a network TaglibInfo into this entity, and DbTopicItem
 * puts the results into a shared cache.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;

@Table(name = "DbTaglibInfo")
public class DbTaglibInfo implements PengEntity {

	/**
	 * The key is the tag id taken from the response, not a value the database generates.
	 */
	@Id
	@NoAutoIncrement
	private long tid;
	@Column(column = "title")
	private String title;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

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

	@Column(column = "imgCnt")
	private long imgCnt;
	
	@Column(column = "pengCnt")
	private long pengCnt;
	

	public long getImgCnt() {
		return imgCnt;
	}

	public void setImgCnt(long imgCnt) {
		this.imgCnt = imgCnt;
	}

	public long getPengCnt() {
		return pengCnt;
	}

	public void setPengCnt(long pengCnt) {
		this.pengCnt = pengCnt;
	}
	
	
	/**
	 * Returns null for null input. Any exception while copying fields is printed and also gives
	 * null, so callers must null-check the result.
	 */
	public static DbTaglibInfo from(TaglibInfo info) {
		if (info == null) {
			return null;
		}
		DbTaglibInfo dbInfo = null;
		try {
			dbInfo=new DbTaglibInfo();
			dbInfo.setTid(info.getTid());
			dbInfo.setImgCnt(info.getImgCnt());
			dbInfo.setPengCnt(info.getPengCnt());
			dbInfo.setTitle(info.getTitle());
		} catch (Exception e) {
			e.printStackTrace();
			dbInfo = null;
		}
		return dbInfo;
	}


}
