/*
 * Holds one recommended user's views: icon, name, description text and concern button, each bound
 * by xUtils from its @ViewInject id.
 */
package com.norveto.linefans.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class FollowRecommandedUnitHolder {
	@ViewInject(R.id.iv_follow_usericon)
	public ImageView iv_follow_usericon;
	@ViewInject(R.id.tv_following_name)
	public TextView tv_following_name;
	@ViewInject(R.id.tv_following_des)
	public TextView tv_following_des;
	@ViewInject(R.id.bt_imgview_concern)
	public Button bt_imgview_concern;
}
