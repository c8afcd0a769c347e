/*
 * Event class without fields, so instances carry no information.
 */
package com.norveto.linefans.event;

/**
 * 刷新图片
 */
public class RefshUserPicEvent {

	public RefshUserPicEvent() {
		
	}
}
