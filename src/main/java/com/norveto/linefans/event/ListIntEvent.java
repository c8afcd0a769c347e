/*
 * Event wrapping a public Integer list that starts empty, not null.
 */
package com.norveto.linefans.event;

import java.util.ArrayList;
import java.util.List;

public class ListIntEvent {
	public ListIntEvent() {
		
	}
	public List<Integer> list = new ArrayList<Integer>();
}
