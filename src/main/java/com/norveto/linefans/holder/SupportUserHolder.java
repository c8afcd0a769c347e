/*
 * Holds a supporter row's icon, name and amount views; without annotations, they are set by hand.
 */
package com.norveto.linefans.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class SupportUserHolder {
	public ImageView iv_supportuser_icon;
	public TextView tv_supportuser_name;
	public TextView tv_supportuser_money;

}
