/*
 * Carries one message entry as a plain data holder extending Resp, where each getter and setter
 * only reads or assigns its field, with no checks or conversion. The fields form four groups: the
 * target topic (topicId, topicCover, cmdFloor); the entry state (type, cmdStatu, isRead, modTime,
 * pid); the evaler group (evaler, evalerNick, evalerPortraint, cmdMsg, attachUserNick); and the
 * zaner group (zaner, zanerNick, zanerPortraint). The codes in the VoProp desc strings are not
 * checked, so any value of the field's type can be stored.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "消息条目", module = "消息")
public class PmsgItem extends Resp {

	/**
	 * Only the value 0 is described, and a new instance holds 0 until setType is called.
	 */
	@VoProp(desc = "类型，0-评论消息")
	private short type;
	@VoProp(desc = "消息对应的帖子id")
	private long topicId;
	@VoProp(desc = "评论类型消息-对应帖子的楼层")
	private int cmdFloor;
	/**
	 * Defaults to 0, so an item whose status is never set reads as newly added rather than
	 * deleted.
	 */
	@VoProp(desc = "消息-状态：0-新增 1-已删")
	private byte cmdStatu;
	/**
	 * Stored as a raw long with no conversion, so the class does not fix the unit or epoch of the
	 * time value.
	 */
	@VoProp(desc = "记录最后修改时间，如果是创建则为创建时间，如果创建后删除则为删除时间")
	private long modTime;
	/**
	 * Defaults to 0, so a new item reads as unread until setIsRead(1) is called.
	 */
	@VoProp(desc = "是否已读：0-未读 1-已读 。 如果客户端反馈已读的话，这里标识为1")
	private byte isRead;
	@VoProp(desc = "碰的封面图")
	private String topicCover;
	@VoProp(desc = "评论者的头像")
	private String evalerPortraint;
	@VoProp(desc = "点赞者的头像")
	private String zanerPortraint;
	@VoProp(desc = "评论信息")
	private String cmdMsg;
	@VoProp(desc = "流水号")
	private long pid;
    @VoProp(desc = "评论者id")
    private long evaler;
    @VoProp(desc = "评论者昵称")
    private String evalerNick;
    /**
     * This and the other String fields stay null until their setter runs, so readers must allow
     * for null.
     */
    @VoProp(desc = "评论为回复评论类型时，此处不为空。表示回复的评论的用户的昵称。。 -_-b 好费省喔～～")
    private String attachUserNick;
    @VoProp(desc = "点赞者id")
    private long zaner;
    @VoProp(desc = "点赞者昵称")
    private String zanerNick;

	public short getType() {
		return type;
	}
	public void setType(short type) {
		this.type = type;
	}
	public long getTopicId() {
		return topicId;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public int getCmdFloor() {
		return cmdFloor;
	}
	public void setCmdFloor(int cmdFloor) {
		this.cmdFloor = cmdFloor;
	}
	public byte getCmdStatu() {
		return cmdStatu;
	}
	public void setCmdStatu(byte cmdStatu) {
		this.cmdStatu = cmdStatu;
	}
	public long getModTime() {
		return modTime;
	}
	public void setModTime(long modTime) {
		this.modTime = modTime;
	}
	public byte getIsRead() {
		return isRead;
	}
	public void setIsRead(byte isRead) {
		this.isRead = isRead;
	}
	public String getTopicCover() {
		return topicCover;
	}
	public void setTopicCover(String topicCover) {
		this.topicCover = topicCover;
	}
	public String getEvalerPortraint() {
		return evalerPortraint;
	}
	public void setEvalerPortraint(String evalerPortraint) {
		this.evalerPortraint = evalerPortraint;
	}
	public String getCmdMsg() {
		return cmdMsg;
	}
	public void setCmdMsg(String cmdMsg) {
		this.cmdMsg = cmdMsg;
	}
	public long getPid() {
		return pid;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}
	public long getEvaler() {
		return evaler;
	}
	public void setEvaler(long evaler) {
		this.evaler = evaler;
	}
	public String getEvalerNick() {
		return evalerNick;
	}
	public void setEvalerNick(String evalerNick) {
		this.evalerNick = evalerNick;
	}
	public String getAttachUserNick() {
		return attachUserNick;
	}
	public void setAttachUserNick(String attachUserNick) {
		this.attachUserNick = attachUserNick;
	}
	public long getZaner() {
		return zaner;
	}
	public void setZaner(long zaner) {
		this.zaner = zaner;
	}
	public String getZanerNick() {
		return zanerNick;
	}
	public void setZanerNick(String zanerNick) {
		this.zanerNick = zanerNick;
	}
	public String getZanerPortraint() {
		return zanerPortraint;
	}
	public void setZanerPortraint(String zanerPortraint) {
		this.zanerPortraint = zanerPortraint;
	}


}
