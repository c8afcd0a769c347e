/*
 * Holds a praise list row's user icon and nickname, both bound by xUtils through @ViewInject ids.
 */
package com.norveto.linefans.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class TopicZanHolder {
	@ViewInject(R.id.icon_user)
	public ImageView icon_user;

	@ViewInject(R.id.userNick)
	public TextView userNick;
}
