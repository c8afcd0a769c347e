/*
 * Holds a topic comment row's user icon, nickname, floor number and comment text, which xUtils
 * binds by view id.
 */
package com.norveto.linefans.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class TopicEvalHolder {
	@ViewInject(R.id.icon_user)
	public ImageView icon_user;

	@ViewInject(R.id.userNick)
	public TextView userNick;

	@ViewInject(R.id.comment_floor)
	public TextView comment_floor;

	@ViewInject(R.id.comment_content)
	public TextView comment_content;

}
