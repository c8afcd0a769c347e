package com.norveto.linefans.holder.tag;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

/** Section header row of the tag list (history / hot), layout tag_item_cat. */
public class TagCatHolder {
	/**
	 * Set by xUtils view injection when the row is injected; null before that.
	 */
	@ViewInject(R.id.tv_cat_name)
	public TextView tv_cat_name;
}
