/*
 * Empty event type; instances carry no data, only their class identity.
 */
package com.norveto.linefans.event;

/**
 * 完成出售图片/关闭图片页面
 */
public class FinishSellImageEvent {

	public FinishSellImageEvent() {
		
	}

}
