/*
 * Describes one advertising slot in the discovery channel, pairing slot and post ids, an image and
 * a creation time with the post data itself. The nested comparator orders slots newest first by
 * that creation time.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.Comparator;

@VoAnnotation(desc = "发现频道广告位", module = "碰")
public class DiscoveryAd extends Resp {


	@VoProp(desc = "帖子数据")
	private TopicItem item;

	@VoProp(desc = "广告位id")
	private long aid;

	@VoProp(desc = "帖子id")
	private long tid;

	@VoProp(desc = "图片")
	private String img;

	@VoProp(desc = "创建时间")
	private long createTime;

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

	public TopicItem getItem() {
		return item;
	}

	public void setItem(TopicItem item) {
		this.item = item;
	}



	/**
	 * Sorts in descending createTime order by comparing rhs to lhs: with lhs at 100 and rhs at
	 * 200, 200.compareTo(100) is positive, so lhs goes after rhs.
	 */
	public static class ComparatorByTime implements Comparator<DiscoveryAd> {

		@Override
		public int compare(DiscoveryAd lhs, DiscoveryAd rhs) {
			// Boxing both times to Long makes compareTo available, which never overflows the way
			// subtracting two large longs could.
			Long l = lhs.getCreateTime();
			Long r = rhs.getCreateTime();
			return r.compareTo(l);
		}
	}

}
