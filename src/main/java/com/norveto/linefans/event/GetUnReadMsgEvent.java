/*
 * Empty event class with no fields, carrying only its type.
 */
package com.norveto.linefans.event;

/**
 * 获取未读消息
 */
public class GetUnReadMsgEvent {

	public GetUnReadMsgEvent() {
		
	}
}
