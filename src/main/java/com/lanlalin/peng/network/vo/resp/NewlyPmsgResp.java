/*
 * Returns a batch of unread messages with what a caller needs to request the next batch: the id of
 * the last unread message and a flag telling whether the end of the list was reached.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 
 * 未读消息列表
 * 
 */
@VoAnnotation(desc = "未读消息列表", module = "消息")
public class NewlyPmsgResp extends Resp {
	@VoProp(desc = "最新未读消息", subItemType = "PmsgItem")
	private List<PmsgItem> newlyMsgs;

	/**
	 * Per the annotation, the id of the last unread message in this batch, used for paging.
	 */
	@VoProp(desc = "最后一条未读消息的id，用于分页")
	private long lastId;

	/**
	 * 0 means the end of the list is not reached yet and 1 means it is, so a caller can stop
	 * paging once it reads 1.
	 */
	@VoProp(desc = "是否到达了列表尾端,0未到尾端，1已到尾端")
	private int ending;

	public List<PmsgItem> getNewlyMsgs() {
		return newlyMsgs;
	}

	public void setNewlyMsgs(List<PmsgItem> newlyMsgs) {
		this.newlyMsgs = newlyMsgs;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public int getEnding() {
		return ending;
	}

	public void setEnding(int ending) {
		this.ending = ending;
	}
}
