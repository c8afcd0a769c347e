package com.norveto.linefans.holder.tag;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

/** One tag search result with its count of pictures, layout tag_search_unit. */
public class TagSearchUnitHolder {
	/**
	 * Set by xUtils injection from the row view; null until injection has run.
	 */
	@ViewInject(R.id.tv_tag_title)
	public TextView tv_tag_title;
	@ViewInject(R.id.tv_tag_info)
	public TextView tv_tag_info;
}
