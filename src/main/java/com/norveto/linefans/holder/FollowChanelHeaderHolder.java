/*
 * Holds a follow header's views: user icon, nickname, address text and a concern button, each
 * bound by xUtils through its @ViewInject id.
 */
package com.norveto.linefans.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class FollowChanelHeaderHolder {
	@ViewInject(R.id.icon_user)
	public ImageView icon_user;
	@ViewInject(R.id.userNick)
	public TextView userNick;
	@ViewInject(R.id.address)
	public TextView address;
	@ViewInject(R.id.bt_imgview_concern)
	public Button bt_imgview_concern;

}
