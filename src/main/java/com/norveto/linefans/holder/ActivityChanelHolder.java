/*
 * Holds the views of one activity row: a picture, time and location icons, a new marker, and name,
 * time and place text, filled by xUtils from each @ViewInject id.
 */
package com.norveto.linefans.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class ActivityChanelHolder {
	
	@ViewInject(R.id.iv_picture)
	public ImageView iv_picture;
	@ViewInject(R.id.iv_time)
	public ImageView iv_time;
	@ViewInject(R.id.iv_location)
	public ImageView iv_location;
	@ViewInject(R.id.iv_new)
	public ImageView iv_new;
	@ViewInject(R.id.tv_name)
	public TextView tv_name;
	@ViewInject(R.id.tv_time)
	public TextView tv_time;
	@ViewInject(R.id.tv_place)
	public TextView tv_place;

}
