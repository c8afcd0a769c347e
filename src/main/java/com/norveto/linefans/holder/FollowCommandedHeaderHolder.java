/*
 * Holds the four invite-source rows of a recommended-follow header, one per source, bound by
 * xUtils through their ids.
 */
package com.norveto.linefans.holder;

import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

public class FollowCommandedHeaderHolder {
	@ViewInject(R.id.rl_sina)
	public RelativeLayout rl_sina;
	@ViewInject(R.id.rl_contact)
	public RelativeLayout rl_contact;
	@ViewInject(R.id.rl_wechat)
	public RelativeLayout rl_wechat;
	@ViewInject(R.id.rl_qq)
	public RelativeLayout rl_qq;

}
