/*
 * Callback contract reporting a page change by position, and the display or click of a single
 * EmoticonBean.
 */
package com.norveto.linefans.ui.emoticons.view.I;

import com.norveto.linefans.ui.emoticons.bean.EmoticonBean;

public interface IView {
	public void onPageChangeTo(int position);
	public void onItemDisplay(EmoticonBean bean);
	public void onItemClick(EmoticonBean bean);
}
