/*
 * Event carrying a public int count, unCnt, which is zero unless set.
 */
package com.norveto.linefans.event;

public class RefshUnReadIconEvent {
	public RefshUnReadIconEvent() {
		
	}
	public int unCnt;
}
