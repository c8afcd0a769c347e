/*
 * Holds the header of one news item as plain getter/setter pairs: title, creation time, source and
 * tags, each described by a VoProp annotation.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 资讯信息（八卦、潮品）。
 */
@VoAnnotation(desc = "资讯信息", module = "资讯")
public class NewsItem extends Resp {

	@VoProp(desc = "标题")
	private String title;

	/**
	 * Kept as a long number, and it stays 0 if never set.
	 */
	@VoProp(desc = "创建时间")
	private long createTime;

	@VoProp(desc = "来源")
	private String source;

	/**
	 * A single String rather than a collection, so any splitting into separate tags is left to
	 * whoever reads it.
	 */
	@VoProp(desc = "标签")
	private String tags;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
