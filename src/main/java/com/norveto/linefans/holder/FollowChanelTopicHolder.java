/*
 * Holds every view of one followed-topic row: the author block, topic text and counts, a thumbnail
 * strip with cover and video mark, a tag flow layout, praise, comment and share areas, and two
 * comment previews. xUtils fills each annotated field from the view id named in its @ViewInject.
 */
package com.norveto.linefans.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;
import com.norveto.linefans.view.FlowLayout;

public class FollowChanelTopicHolder {

	@ViewInject(R.id.icon_user)
	public ImageView icon_user;

	@ViewInject(R.id.userNick)
	public TextView userNick;

	@ViewInject(R.id.address)
	public TextView address;

	@ViewInject(R.id.address_icon)
	public ImageView address_icon;

	@ViewInject(R.id.bt_imgview_concern)
	public Button bt_imgview_concern;

	@ViewInject(R.id.tv_topic_content)
	public TextView tv_topic_content;

	@ViewInject(R.id.tv_good_number)
	public TextView tv_good_number;

	@ViewInject(R.id.tv_pic_number)
	public TextView tv_pic_number;

	/**
	 * Container for the topic's thumbnail images. Cover and video mark follow, so a row can show a
	 * cover with a marker for video content.
	 */
	@ViewInject(R.id.thumbnails_layout_follow_item)
	public LinearLayout thumbnails_layout;

	@ViewInject(R.id.iv_topic_cover)
	public ImageView iv_topic_cover;

	@ViewInject(R.id.peng_follow_video_mark)
	public ImageView video_mark;

	@ViewInject(R.id.tv_tag_all)
	public FlowLayout tv_tag_all;

	/**
	 * The praise and comment counts shown in the action bar. They are separate from tv_good_number
	 * and tv_pic_number above.
	 */
	@ViewInject(R.id.topic_detile_zan_count)
	public TextView topic_detile_zan_count;

	@ViewInject(R.id.topic_detile_comment_count)
	public TextView topic_detile_comment_count;

	@ViewInject(R.id.follpw_chanel_comment_text)
	public TextView follpw_chanel_comment_text;

	@ViewInject(R.id.follow_chanel_zan)
	public ImageView follow_chanel_zan;

	@ViewInject(R.id.follow_item_comment_layout)
	public LinearLayout follow_item_comment_layout;

	@ViewInject(R.id.topic_detile_zan_layout)
	public LinearLayout topic_detile_zan_layout;

	@ViewInject(R.id.topic_detile_comment_layout)
	public LinearLayout topic_detile_comment_layout;

	@ViewInject(R.id.topic_detile_share_layout)
	public LinearLayout topic_detile_share_layout;

	/**
	 * Fields suffixed 1 and 2 form two parallel comment previews. Each has its own layout, icon,
	 * name, floor and content view.
	 */
	@ViewInject(R.id.follow_item_comment_layout1)
	public RelativeLayout follow_item_comment_layout1;
	@ViewInject(R.id.follow_item_comment_layout2)
	public RelativeLayout follow_item_comment_layout2;

	@ViewInject(R.id.follpw_chanel_comment_icon1)
	public ImageView follpw_chanel_comment_icon1;
	@ViewInject(R.id.follpw_chanel_comment_icon2)
	public ImageView follpw_chanel_comment_icon2;

	@ViewInject(R.id.follpw_chanel_comment_name1)
	public TextView follpw_chanel_comment_name1;
	@ViewInject(R.id.follpw_chanel_comment_name2)
	public TextView follpw_chanel_comment_name2;

	@ViewInject(R.id.follpw_chanel_comment_floor1)
	public TextView follpw_chanel_comment_floor1;
	@ViewInject(R.id.follpw_chanel_comment_floor2)
	public TextView follpw_chanel_comment_floor2;

	@ViewInject(R.id.follpw_chanel_comment_content1)
	public TextView follpw_chanel_comment_content1;
	@ViewInject(R.id.follpw_chanel_comment_content2)
	public TextView follpw_chanel_comment_content2;

	public LinearLayout ll_praise_btn;

}
