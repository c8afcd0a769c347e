/*
 * Event carrying an intro string in a public field, null by default.
 */
package com.norveto.linefans.event;

public class EditIntroEvent {
	public EditIntroEvent() {
	}
	public String intro;
}
