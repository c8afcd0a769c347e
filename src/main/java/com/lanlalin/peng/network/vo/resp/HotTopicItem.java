/*
 * Holds one post entry inside a response: its id, whether it is an image or a video post, the
 * image and optional video data, its attached comments, and its like count and state. Each field
 * is a plain property read and written through a matching getter and setter, and its VoProp
 * annotation carries the description and any default value the field is declared with.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 *
 * 帖子信息
 *
 */
@VoAnnotation(desc="帖子信息",module="帖子")

public class HotTopicItem extends Resp {
	@VoProp(desc="tid")
	private long tid;	
	/**
	 * The annotation gives 0 for an ordinary image post and 1 for a video post, with "0" as the
	 * default.
	 */
	@VoProp(defValue="0",desc="碰类型，0:普通的图片碰，1：视频碰")
	private int type;
	/**
	 * Marked optional with default "nil", so a response may carry no video data at all.
	 */
	@VoProp(defValue="nil",optional=true,desc="视频信息")
	private VideoItem videoInfo;
	@VoProp(desc="图片信息")
	private String image;
	/**
	 * The annotation names TopicevaluateItem as the element type, matching the list's generic
	 * type.
	 */
	@VoProp(desc="评论信息 ",subItemType="TopicevaluateItem")
	private List<TopicevaluateItem> evals;
	@VoProp(desc="赞数量 ")
	private long zanCnt;
	/**
	 * The annotation gives 1 for liked and 0 for not liked; the setter does not check the value,
	 * so any other int is stored unchanged.
	 */
	@VoProp(desc="点赞状态 (1:已点赞 ;0:没有点赞)")
	private int isZan;
	public long getTid() {
		return tid;
	}
	public void setTid(long tid) {
		this.tid = tid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public VideoItem getVideoInfo() {
		return videoInfo;
	}
	public void setVideoInfo(VideoItem videoInfo) {
		this.videoInfo = videoInfo;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public List<TopicevaluateItem> getEvals() {
		return evals;
	}
	public void setEvals(List<TopicevaluateItem> evals) {
		this.evals = evals;
	}
	public long getZanCnt() {
		return zanCnt;
	}
	public void setZanCnt(long zanCnt) {
		this.zanCnt = zanCnt;
	}
	public int getIsZan() {
		return isZan;
	}
	public void setIsZan(int isZan) {
		this.isZan = isZan;
	}
		 
}
