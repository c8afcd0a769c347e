/*
 * Two event kinds: a blank NONE placeholder and a payment-return value.
 */
package com.norveto.linefans.event;

public enum EventType {

	/**
	 * 空白类型
	 */
	NONE,
	
	WEIXIN_PAY_RRETURN,
	
}
