/*
 * Builds a discovery picture wall from two sources, promoted ads and topics, and turns each into a
 * WallPaper whose tap opens a topic's detail page. The adapter keeps its own copies of both lists,
 * skips any entry whose id it already holds, and re-sorts each list with its entity's
 * ComparatorByTime after every add. The public constructor fills the inherited advertisePapers and
 * commonPapers lists and then calls resetShowSource; later additions go through addWallPaper
 * instead.
 */
package com.norveto.linefans.adapter;

import android.view.View;

import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dao.entity.DbDiscoveryAd;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.wall.PictureWallAdapter;
import com.norveto.linefans.view.wall.WallPaper;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于发现模块的适配器
 * */
public class DiscoveryChanelAdapter extends PictureWallAdapter {
	/**
	 * Ads and topics held here for the duplicate checks and for the min and max id getters.
	 */
	private List<DbDiscoveryAd> ads = new LinkedList<DbDiscoveryAd>();
	private List<DbTopicItem> topics = new LinkedList<DbTopicItem>();

	/**
	 * Linear scan by id, so each add costs time in proportion to the size of the list.
	 */
	public boolean containsAd(long aid) {
		for (DbDiscoveryAd ad : ads) {
			if (ad.getAid() == aid) {
				return true;
			}
		}
		return false;
	}

	public boolean containsTopic(long tid) {
		for (DbTopicItem topic : topics) {
			if (topic.getTid() == tid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * These four getters return the id at one end of the sorted list, or -1 when the list is
	 * empty; which end holds the largest id depends on ComparatorByTime.
	 */
	public long getMinAId() {
		return ads.size() == 0 ? -1 : ads.get(ads.size() - 1).getAid();
	}

	public long getMaxAId() {
		return ads.size() == 0 ? -1 : ads.get(0).getAid();
	}

	public long getMinTid() {
		return topics.size() == 0 ? -1 : topics.get(topics.size() - 1).getTid();
	}

	public long getMaxTid() {
		return topics.size() == 0 ? -1 : topics.get(0).getTid();
	}

	/**
	 * A null ad is ignored; for a duplicate id nothing is added, but the list is still re-sorted
	 * and logged.
	 */
	public void addAdvertise(DbDiscoveryAd ad) {
		if (ad == null) {
			return;
		}
		if (!containsAd(ad.getAid())) {
			ads.add(ad);
			addWallPaper(transfer(ad));
		}
		Collections.sort(ads, DbDiscoveryAd.ComparatorByTime);
		
		for(DbDiscoveryAd a: ads){
			LogUtil.pd("add ad... aid = " + a.getAid() + " orderTag = " + a.getCreateTime());
		}
	}

	public void addTopic(DbTopicItem topic) {
		if (topic == null) {
			return;
		}
		if (!containsTopic(topic.getTid())) {
			topics.add(topic);
			addWallPaper(transfer(topic));
		}
		Collections.sort(topics, DbTopicItem.ComparatorByTime);
	}

	/**
	 * Turns a topic into a common paper ordered by its creation time; a tap opens that topic's
	 * detail.
	 */
	private WallPaper transfer(final DbTopicItem topic) {
		WallPaper paper = new WallPaper();
		// Only the first image of the topic is used. A topic with no images gets no picture URL.
		if (!topic.getDb_imageList().isEmpty()) {
			// The image entry is cast to DbTopicImageRp, so the list must hold that type.
			paper.pictrueUrl = PengResUtil.getPicUrlBySimName(((DbTopicImageRp) topic.getDb_imageList().get(0)).getImg());
		}
		paper.type = WallPaper.Type.type_common;
		paper.orderTag = topic.getCreateTime();
		WallPaper.PaperListener pagerListener = new WallPaper.PaperListener() {

			@Override
			public void onClick(View v) {
				TaskHelper.openTopicDetailTask(context, topic.getTid());
			}

		};
		paper.listener = pagerListener;
		return paper;
	}

	/**
	 * An ad paper opens the topic named by the ad's tid.
	 */
	private WallPaper transfer(final DbDiscoveryAd ad) {
		WallPaper paper = new WallPaper();
		paper.pictrueUrl = PengResUtil.getPicUrlBySimName(ad.getImg());
		paper.type = WallPaper.Type.type_advertise;
		paper.orderTag = ad.getCreateTime();
		WallPaper.PaperListener pagerListener = new WallPaper.PaperListener() {

			@Override
			public void onClick(View v) {
				TaskHelper.openTopicDetailTask(context,ad.getTid());
			}

		};
		paper.listener = pagerListener;
		return paper;
	}

	/**
	 * Gives the base class no papers; the public constructor fills the paper lists itself.
	 */
	private DiscoveryChanelAdapter(ActivitySupport context, List<WallPaper> papers) {
		super(context, papers);
	}

	public DiscoveryChanelAdapter(ActivitySupport context, List<DbDiscoveryAd> ads, List<DbTopicItem> topics) {
		this(context, (List<WallPaper>) null);
		if(ads != null && ads.size() > 0){
			this.ads.addAll(ads);
		}
		if(topics != null && topics.size() > 0){
			this.topics.addAll(topics);
		}
		LogUtil.pd("初始化发现，运营位总计：" + this.ads.size()); 
		// Papers are built from the copies in their incoming order; the sorts below reorder only
		// the id lists, not the papers.
		for(DbDiscoveryAd ad: this.ads){ 
			advertisePapers.add(transfer(ad));
		}
		 
		for(DbTopicItem ti: this.topics){
			commonPapers.add(transfer(ti));
		}
		
		Collections.sort(this.ads, DbDiscoveryAd.ComparatorByTime);
		Collections.sort(this.topics, DbTopicItem.ComparatorByTime);
		resetShowSource();
	}
}
