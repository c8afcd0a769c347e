/*
 * Database row for one ad slot in the discovery channel, stored through xUtils' annotated table
 * mapping. The row is keyed by the slot id and holds a post id, an image string and a creation
 * time. The PengEntity save and read hooks do nothing here. ComparatorByTime orders slots for
 * display by creation time.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.norveto.linefans.dao.inf.PengEntity;

import java.util.Comparator;

/**
 * 数据库实体 发现频道广告位
 */
@Table(name = "DbDiscoveryAd")
public class DbDiscoveryAd implements PengEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is not generated by the database, so it must be set before the row is saved.
	 */
	@Id
	@NoAutoIncrement
	private long aid;// 广告位id

	@Column(column = "tid")
	private long tid;// 帖子id

	@Column(column = "img")
	private String img;// 图片

	@Column(column = "createTime")
	private long createTime;// 创建时间

	public long getAid() {
		return aid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public void beforeSave() {

	}

	@Override
	public void afterRead() {

	}

	/**
	 * Orders newest first: with creation times 100 and 200, v2.compareTo(v1) is negative for the
	 * 200 row, so it comes first.
	 */
	public static Comparator<DbDiscoveryAd> ComparatorByTime = new Comparator<DbDiscoveryAd>() {
		@Override
		public int compare(DbDiscoveryAd ad1, DbDiscoveryAd ad2) {
			Long v1 = ad1.getCreateTime();
			Long v2 = ad2.getCreateTime();
			return v2.compareTo(v1);
		}
	};
}
