/*
 * Holds a followed user row's icon, name text and follow-state button, which xUtils binds through
 * each field's view id.
 */
package com.norveto.linefans.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class FollowingHolder {

	@ViewInject(R.id.iv_follow_usericon)
	public ImageView iv_follow_usericon;
	@ViewInject(R.id.tv_following_name)
	public TextView tv_following_name;
	@ViewInject(R.id.btn_follow_station)
	public Button btn_follow_station;
}
