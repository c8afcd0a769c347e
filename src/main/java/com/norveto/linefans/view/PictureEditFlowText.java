/*
 * LinearLayout subclass that adds nothing beyond a constructor for code.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.widget.LinearLayout;

public class PictureEditFlowText extends LinearLayout{

	public PictureEditFlowText(Context context) {
		super(context);
	}
}
