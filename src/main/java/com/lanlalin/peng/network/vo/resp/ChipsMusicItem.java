/*
 * Response item for one song in a crowdfunding detail. It holds four strings, title, singerName,
 * cover and url, and has only getters and setters.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 众筹详情中的一首音乐。
 */
@VoAnnotation(desc = "众筹音乐信息", module = "众筹")
public class ChipsMusicItem extends Resp {

	@VoProp(desc = "歌曲名")
	private String title;

	@VoProp(desc = "歌手名")
	private String singerName;

	@VoProp(desc = "专辑封面地址")
	private String cover;

	/**
	 * Address of the audio itself, distinct from cover, which is the album art image.
	 */
	@VoProp(desc = "音乐地址")
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
