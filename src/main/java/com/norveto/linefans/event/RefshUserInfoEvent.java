/*
 * Payload-free event class; nothing but its type is carried.
 */
package com.norveto.linefans.event;

/**
 * 刷新个人用户信息
 */
public class RefshUserInfoEvent {

	public RefshUserInfoEvent() {
		
	}
}
