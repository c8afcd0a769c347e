/*
 * Event class with no fields; its instances carry no payload.
 */
package com.norveto.linefans.event;

public class RefshCourseEvent {

	public RefshCourseEvent() {
		
	}
}
