/*
 * The video of a video post: cover image, the publisher's user id, publish time, file size and the
 * file name on the server.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 视频碰的视频信息。
 */
@VoAnnotation(desc = "视频信息", module = "帖子")
public class VideoItem extends Resp {

	@VoProp(desc = "视频封面")
	private String cover;

	/**
	 * publisher is an int user id, matching the int uid of UserInfo, not a nickname.
	 */
	@VoProp(desc = "发布人id")
	private int publisher;

	@VoProp(desc = "发布时间")
	private long publishTime;

	/**
	 * Size in bytes as a long, so files over 2147483647 bytes (about 2 GB) still fit.
	 */
	@VoProp(desc = "视频大小(字节)")
	private long size;

	@VoProp(desc = "服务器上的视频文件名")
	private String srvFile;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getPublisher() {
		return publisher;
	}

	public void setPublisher(int publisher) {
		this.publisher = publisher;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getSrvFile() {
		return srvFile;
	}

	public void setSrvFile(String srvFile) {
		this.srvFile = srvFile;
	}
}
