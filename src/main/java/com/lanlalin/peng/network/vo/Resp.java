/*
 * Base class for response objects: it holds the message type name and the id of the request being
 * answered, and is Serializable so it can be sent by Java serialization.
 */
package com.lanlalin.peng.network.vo;

import java.io.Serializable;

/**
 * 响应对象父类
 */
public class Resp implements Serializable {

	private static final long serialVersionUID = 1L;

	/* 响应消息的类型 */
	private String msgType;

	/* 该返回与哪个请求相关(即请求ID) */
	private String relativeReqId;

	public String getRelativeReqId() {
		return relativeReqId;
	}

	public void setRelativeReqId(String relativeReqId) {
		this.relativeReqId = relativeReqId;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
