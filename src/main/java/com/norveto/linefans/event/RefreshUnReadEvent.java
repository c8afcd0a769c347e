/*
 * Empty event class whose instances hold no fields or data.
 */
package com.norveto.linefans.event;

public class RefreshUnReadEvent {

	public RefreshUnReadEvent()
	{
		
	}
}
