/*
 * Event carrying a single int channel value, zero by default.
 */
package com.norveto.linefans.event;

public class SelectChannelEvent {
	public SelectChannelEvent(){
		
	}
	public int channel;
}
