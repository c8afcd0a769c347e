package com.norveto.linefans.holder.tag;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;

/** A tag the user searched before, layout tag_item_history_unit. */
public class TagHistoryHolder {
	/**
	 * Set by xUtils view injection, as in TagCatHolder; null before the row is injected.
	 */
	@ViewInject(R.id.tv_tag_title)
	public TextView tv_tag_title;
}
