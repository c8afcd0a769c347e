/*
 * Event pairing an avater string with a Bitmap, both initially null.
 */
package com.norveto.linefans.event;

import android.graphics.Bitmap;

/**
 * 选择头像
 *
 */
public class SelectHeadEvent {
	
	public SelectHeadEvent() {
		
	}
	
	public String avater;
	public Bitmap bitmap;

}
