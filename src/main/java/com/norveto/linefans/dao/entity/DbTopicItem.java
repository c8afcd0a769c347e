/*
 * Caches topic data from the network in a local table. from converts a TopicItem: it flattens the
 * tags into a ";"-joined id string, fills the shared tag cache, saves any video info at once, and
 * attaches the image and comment lists in memory. beforeSave joins the in-memory image list into
 * the images column. afterRead splits images and tag again, reloads image rows from the database
 * and tags from the shared cache, so a tag comes back only if that cache already holds it.
 * Comments are linked to this row through the finder field on topicId.
 */
package com.norveto.linefans.dao.entity;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.inf.PengEntity;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.DateUtils;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.VideoItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 数据库 话题实体，主要用于缓存话题数据<br>
 */
@Table(name = "TopicItem")
public class DbTopicItem implements PengEntity {

	@Id
	@NoAutoIncrement
	private long tid;// 话题Id

	@Column(column = "userId")
	private int userId;// 话题创建者id

	@Column(column = "userNick")
	private String userNick;// 话题创建者昵称

	@Column(column = "content")
	private String content;// 话题内容

	@Column(column = "latitude")
	private double latitude;

	@Column(column = "longitude")
	private double longitude;

	@Column(column = "placeDesc")
	private String placeDesc;// 经纬度地址

	@Column(column = "isZan")
	private boolean isZan;// 是否赞

	@Column(column = "type")
	private int type; // 话题类型 0图片 1视频

	@Column(column = "createTime")
	private long createTime;// 话题创建时间

	/**
	 * Semicolon-joined image addresses. beforeSave rebuilds this from db_imageList, so a value set
	 * directly is overwritten when the item is saved.
	 */
	@Column(column = "images")
	private String images;// 图片列表

	@Column(column = "city")
	private String city;// 城市

	@Column(column = "district")
	private String district;// 行政区

	@Column(column = "province")
	private String province;// 省

	/**
	 * Semicolon-joined tag ids such as "12;40", not titles. afterRead resolves each id through the
	 * tag cache.
	 */
	@Column(column = "tag")
	private String tag;// 标签;分隔

	@Column(column = "zanCnt")
	private long zanCnt;// 点赞数量

	@Column(column = "cmdCnt")
	private long cmdCnt;

	@Column(column = "avatar")
	private String avatar;

	@Column(column="Ptid")
	private String Ptid;

	/**
	 * Not stored as a column. from fills it, or afterRead rebuilds it from images.
	 */
	@Transient
	private List<DbTopicImageRp> db_imageList;

	/**
	 * Not stored. from fills it, or afterRead rebuilds it by looking up each id from tag in the
	 * tag cache.
	 */
	@Transient
	private List<DbTaglibInfo> db_taglibInfo;

	/**
	 * Loaded from the TopicevaluateItem rows whose topicId equals this tid.
	 */
	@Finder(targetColumn = "topicId", valueColumn = "tid")
	private List<DbTopicevaluateItem> db_evals;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	/**
	 * Content is stored exactly as given and is unescaped with CommonUtil.unescapeNode only when
	 * read through this getter.
	 */
	public String getContent() {
		return CommonUtil.unescapeNode(content);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPlaceDesc() {
		return placeDesc;
	}

	public void setPlaceDesc(String placeDesc) {
		this.placeDesc = placeDesc;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getZanCnt() {
		return zanCnt;
	}

	public void setZanCnt(long zanCnt) {
		this.zanCnt = zanCnt;
	}

	public long getCmdCnt() {
		return cmdCnt;
	}

	public void setCmdCnt(long cmdCnt) {
		this.cmdCnt = cmdCnt;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}


	public String getPtid() {
		return Ptid;
	}

	public void setPtid(String ptid) {
		Ptid = ptid;
	}

	@Override
	public void beforeSave() {
		// Two images "a.jpg" and "b.jpg" give images "a.jpg;b.jpg". A null or empty list sets the
		// column to null.
		if (db_imageList != null && db_imageList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < db_imageList.size(); i++) {
				if (i != 0) {
					sb.append(";");
				}
				sb.append(db_imageList.get(i).getImg());
			}

			images = sb.toString();
			System.out.println(images);
		} else {
			images = null;
		}

	}

	@Override
	public void afterRead() {
		// Each address is looked up as a DbTopicImageRp row through the shared DbUtils. A
		// DbException is printed and that address is skipped.
		if(images!=null&&images.trim().length()>0){
			String[] sa = images.split(";");
			
			DbUtils db = CacheData.instance().getDbUtils();
			db_imageList = new ArrayList<DbTopicImageRp>();
			for (String imgKey : sa) {
				DbTopicImageRp drp;
				try {
					drp = db.findFirst(Selector.from(DbTopicImageRp.class).where("img", "=", imgKey));
					db_imageList.add(drp);

				} catch (DbException e) {
					e.printStackTrace();
				}
			}	
		}
		
		// An id that does not parse, or that is not in the cache, is skipped, so this list can be
		// shorter than the stored string.
		if (tag != null && tag.trim().length() > 0) {
			String[] sa = tag.split(";");
			db_taglibInfo = new ArrayList<DbTaglibInfo>();
			for (String s : sa) {
				try {
					long tagId = Long.parseLong(s);
					DbTaglibInfo dbTaglib = CacheData.instance().taglibCache.get(tagId);
					if (dbTaglib != null) {
						db_taglibInfo.add(dbTaglib);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Returns null for null input or for any exception during the conversion.
	 */
	public static DbTopicItem from(TopicItem item) {
		if (item == null) {
			return null;
		}
		DbTopicItem ditem;
		try {
			ditem = new DbTopicItem();
			ditem.setTid(item.getTid());
			ditem.setContent(item.getContent());
			// Latitude and longitude are set to 0 and are not copied from the source item.
			ditem.setLatitude(0);
			ditem.setLongitude(0);
			ditem.setPlaceDesc(item.getPlaceDesc());
			ditem.setCity(item.getCity());
			ditem.setDistrict(item.getDistrict());
			ditem.setProvince(item.getProvince());
			ditem.setZan(item.getIsZan() == 1);
			ditem.setType(item.getType());
			ditem.setPtid(item.getPtid());
			// Type 1 is video. Its info is saved at once through DbManager under this topic's tid,
			// even though the topic itself is not saved here.
			if (item.getType() == 1) {
				VideoItem videoItem = item.getVideoInfo();
				if (videoItem != null) {
					DbVideoItem dbVideoItem = new DbVideoItem();
					dbVideoItem.setCover(videoItem.getCover());
					dbVideoItem.setPublisher(videoItem.getPublisher());
					dbVideoItem.setPublishTime(videoItem.getPublishTime());
					dbVideoItem.setSize(videoItem.getSize());
					dbVideoItem.setSrvFile(videoItem.getSrvFile());
					dbVideoItem.setTid(item.getTid());
					DbManager.persistVideoItem(dbVideoItem);
				}
			}
			ditem.db_taglibInfo = new ArrayList<>();
			StringBuilder tagStr = new StringBuilder();
			if (item.getTags() != null) {
				for (int i = 0; i < item.getTags().size(); i++) {
					TaglibInfo taglib = item.getTags().get(i);
					DbTaglibInfo dTaglib = DbTaglibInfo.from(taglib);
					if (dTaglib != null) {
						// Every converted tag goes into the shared cache so that afterRead can
						// resolve its id later.
						CacheData.instance().taglibCache.put(dTaglib.getTid(), dTaglib);
						ditem.db_taglibInfo.add(dTaglib);
						// The separator depends on the source index i, so tags at i=0 and i=1 with
						// ids 12 and 40 give "12;40".
						if (i != 0) {
							tagStr.append(";");
						}
						tagStr.append(dTaglib.getTid());
					}

				}
			}
			// If no tag converted, the string is empty and tag stays null.
			String ts = tagStr.toString().trim();
			if (ts.length() > 0) {
				ditem.setTag(ts);
			}

			// Both counts go through an int cast before they are stored in the long fields.
			ditem.setZanCnt((int) item.getZanCnt());
			ditem.setCmdCnt((int) item.getCmdCnt());
			ditem.setUserId(item.getUserId());
			ditem.setUserNick(item.getUserNick());
			ditem.setCreateTime(item.getCreateTime());
			ditem.setAvatar(item.getAvatar());

			// 中转话题实体动态json图片
			List<DbTopicImageRp> db_imageList = new ArrayList<DbTopicImageRp>();
			// Images that fail to convert are logged and skipped. The list is attached only when
			// the source list is non-null; otherwise db_imageList stays null and beforeSave writes
			// null to images.
			if (item.getImageList() != null) {
				for (TopicImageRp rp : item.getImageList()) {
					DbTopicImageRp drp = DbTopicImageRp.from(rp);
					if (drp == null) {
						LogUtils.e("DbTopicImageRp transfer error");
						continue;
					}
					db_imageList.add(drp);
				}

				ditem.setDb_imageList(db_imageList);
			}
			
			
			ditem.isZan = item.getIsZan() > 0;
			// 中转评论列表
			List<DbTopicevaluateItem> db_evals = new ArrayList<DbTopicevaluateItem>();
			// Comments are converted in the same way. db_evals stays null when the source has no
			// list.
			if (item.getEvals() != null) {
				for (TopicevaluateItem eval : item.getEvals()) {
					DbTopicevaluateItem deval = DbTopicevaluateItem.from(eval);
					if (deval == null) {
						LogUtils.e("DbTopicevaluateItem transfer error");
						continue;
					}
					db_evals.add(deval);
				}

				ditem.setDb_evals(db_evals);
			}
		} catch (Exception e) {
			ditem = null;
		}

		return ditem;
	}

	public List<DbTopicImageRp> getDb_imageList() {
		return db_imageList;
	}

	public void setDb_imageList(List<DbTopicImageRp> db_imageList) {
		this.db_imageList = db_imageList;
	}

	public List<DbTopicevaluateItem> getDb_evals() {
		return db_evals;
	}

	public void setDb_evals(List<DbTopicevaluateItem> db_evals) {
		this.db_evals = db_evals;
	}

	@Override
	public String toString() {
		return "DbTopicItem [tid=" + tid + ", content=" + content + DateUtils.Long2StringDetail(createTime) + "]";
	}

	public List<DbTaglibInfo> getDb_taglibInfo() {
		return db_taglibInfo;
	}

	public void setDb_taglibInfo(List<DbTaglibInfo> db_taglibInfo) {
		this.db_taglibInfo = db_taglibInfo;
	}

	public boolean isZan() {
		return isZan;
	}

	public void setZan(boolean isZan) {
		this.isZan = isZan;
	}

	/**
	 * Sorts newest first by comparing item2's time with item1's, so items created at 100 and 200
	 * are ordered with 200 first.
	 */
	public static Comparator<DbTopicItem> ComparatorByTime = new Comparator<DbTopicItem>() {
		@Override
		public int compare(DbTopicItem item1, DbTopicItem item2) {
			Long v1 = item1.getCreateTime();
			Long v2 = item2.getCreateTime();
			return v2.compareTo(v1);
		}
	};
}
