package com.norveto.linefans.holder.tag;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

/** A hot tag with its count of posts, layout tag_item_hot_unit. */
public class TagHotHolder {
	/**
	 * Set by xUtils injection from the row view; null until injection has run.
	 */
	@ViewInject(R.id.tv_tag_title)
	public TextView tv_tag_title;
	@ViewInject(R.id.tv_tag_info)
	public TextView tv_tag_info;
}
