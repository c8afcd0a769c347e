/*
 * Holds a topic update row's four text views, which callers assign by hand.
 */
package com.norveto.linefans.holder;

import android.widget.TextView;

public class TopicUpdateHolder {
	public TextView tv_topic_name;
	public TextView tv_top;
	public TextView tv_topic_time;
	public TextView tv_topic_content;

}
