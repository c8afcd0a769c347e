/*
 * Event pairing a cover string with a Bitmap; both are null until set.
 */
package com.norveto.linefans.event;

import android.graphics.Bitmap;

public class SelectCoverEvent {
	public SelectCoverEvent() {
		
	}
	
	public String cover;
	public Bitmap bitmap;

}
