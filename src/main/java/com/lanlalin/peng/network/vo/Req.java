package com.lanlalin.peng.network.vo;

/**
 * 请求对象父类; ReqEncoder fills these fields before the request is sent as JSON.
 */
public class Req {

	/* 请求消息的类型(类的简单名) */
	private String msgType;

	/* 请求ID, 响应的relativeReqId与之对应 */
	private String rid;

	/* 当前用户id */
	private int uid;

	/* 登录会话 */
	private String sessionId;

	/**
	 * Unset, uid reads as 0 and the three strings stay null, since an int field can never be
	 * absent.
	 */
	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
