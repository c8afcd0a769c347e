/*
 * Value holder for one comment under a topic. It holds the commenter's portrait, username, nick
 * and VIP level, the comment's floor, msg, zanCnt and evalTime, and optionally the floor and text
 * of a comment it is attached to. Unlike the response classes, it neither extends Resp nor carries
 * metadata annotations.
 */
package com.lanlalin.peng.network.vo.resp;

public class TopicEvaluaterVO {
	//头像
	public String portrait = null;
	
	private int floor;
	

	private String username;
	
	private int userVipLevel;
	
	private String nick;
	
	/**
	 * It starts at -1 and attachEvaluate starts at null, so an instance that never receives
	 * setAttachFloor can be told apart from one attached to floor 0.
	 */
	private int attachFloor = -1;
	
	private String attachEvaluate = null;
	
	private int zanCnt = 0;
	
	private String msg;
	
	/**
	 * Kept as a long exactly as set; nothing in this class converts it or checks its unit.
	 */
	private long evalTime;
	
	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getUserVipLevel() {
		return userVipLevel;
	}

	public void setUserVipLevel(int userVipLevel) {
		this.userVipLevel = userVipLevel;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getAttachFloor() {
		return attachFloor;
	}

	public void setAttachFloor(int attachFloor) {
		this.attachFloor = attachFloor;
	}

	public String getAttachEvaluate() {
		return attachEvaluate;
	}

	public void setAttachEvaluate(String attachEvaluate) {
		this.attachEvaluate = attachEvaluate;
	}

	public int getZanCnt() {
		return zanCnt;
	}

	public void setZanCnt(int zanCnt) {
		this.zanCnt = zanCnt;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public long getEvalTime() {
		return evalTime;
	}

	public void setEvalTime(long evalTime) {
		this.evalTime = evalTime;
	}
	
}
