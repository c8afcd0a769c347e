/*
 * Describes one tag by its tid, title, imgCnt and pengCnt, and serves as the element type of
 * SearchResult's list.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoProp;

public class TaglibInfo extends Resp {
	
	@VoProp(desc = "标签id")
	private long tid;
	
	@VoProp(desc = "标签标题")
	private String title;
	
	/**
	 * The counts are long, while counters such as zanCnt in TopicEvaluaterVO are int, so large tag
	 * totals fit without narrowing.
	 */
	@VoProp(desc = "图片的数量")
	private long imgCnt;
	
	@VoProp(desc = "碰的数量")
	private long pengCnt;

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
	
}
