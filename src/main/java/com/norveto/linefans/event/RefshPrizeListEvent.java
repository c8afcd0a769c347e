/*
 * Empty event type; instances are distinguished only by their class.
 */
package com.norveto.linefans.event;

public class RefshPrizeListEvent {
	public RefshPrizeListEvent() {
		
	}
}
