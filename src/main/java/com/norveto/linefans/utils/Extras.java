/*
 * String constants that callers use as keys for passing values between screens. Sender and
 * receiver match a value only by the exact string, so the string, not the constant name, is what
 * must stay stable. Each key must also differ from every other key, or two names would read the
 * same entry.
 */
package com.norveto.linefans.utils;

/** 标签类. */
public class Extras {
	/** 发送消息请求类型消息参数. */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";

	/** 上传视频的path路径. */
	public static final String EXTRA_VIDEO_PATH = "video_path";

	/** 剪切视频的宽度. */
	public static final String EXTRA_VIDEO_CROP_W = "video_crop_w";

	/** 剪切视频的高度. */
	public static final String EXTRA_VIDEO_CROP_H = "video_crop_h";

	/** 上传视频层添加标签.标签源为我的已创建 Intent数据类型为arraylist. */
	public static final String EXTRA_CHANNEL_ID = "channel_id";

	/** 上传视频层添加标签.标签源为我的已创建 Intent数据类型为arraylist. */
	public static final String EXTRA_CHANNEL_TITLE = "channel_title";

	/** 上传视频层添加标签.标签源为系统标签 Intent数据类型为arraylist. */
	public static final String EXTRA_CHANNEL_TAGS = "channel_tags";

	/** 上传视频层界面跳转类型 . */
	public static final String EXTRA_CHANNEL_TYPE = "channel_type";

	/** 上传视频层界面跳转子类型 . */
	public static final String EXTRA_CHANNEL_SUB_TYPE = "channel_sub_type";

	/** 上传视频层查询关键字 . */
	public static final String EXTRA_SEARCHL_TITLE = "searsh_title";

	/** 上传视频层封面图片剪切宽 . */
	public static final String EXTRA_ASPECTRATIO_X = "aspectratio_x";

	/** 上传视频层封面图片剪切高 . */
	public static final String EXTRA_ASPECTRATIO_Y = "aspectratio_y";

	/** 上传视频层跟进类型 . 0：普通跟进，1：课程跟进，2：社区 */
	public static final String EXTRA_FOLLW_TYPE = "follw_type";

	/** 上传视频层跟进类型 . 0：普通客户 */
	public static final String EXTRA_CLIP_TYPE = "clpi_type";

	/** 上传视频层界面跳转id. */
	public static final String EXTRA_CHIPS_ID = "chips_id";

	/** 上传视频层界面跳转类型 . */
	public static final String EXTRA_CHIPS_TYPE = "chips_type";

	/** 上传视频层界面跳转标题 */
	public static final String EXTRA_CHIPS_TITLE = "chips_title";

	/** 上传视频层界面跳转微博 */
	public static final String EXTRA_CHIPS_WEIBO = "chips_weibo";

	/** 分析界面标题 . */
	public static final String EXTRA_TOP_TITLE = "toop_title";

	/**
	 * Changing the spelling of any value here breaks readers that still use the old string, even
	 * if the constant name stays the same.
	 */
	public static final String EXTRA_COURSE_CHECKTYPE = "course_checktype";
	
	/** 课程中心封面url . */
	public static final String EXTRA_COURSE_COVER_URL = "course_cover_url";
	
	/** 课程中心封面title . */
	public static final String EXTRA_COURSE_COVER_TITLE = "course_cover_title";
	
	/** 课程中心ownername . */
	public static final String EXTRA_COURSE_OWNERNAME = "course_ownername";

	/** 摄像界面跳转类型 课程摄像0 评论摄像1. */
	public static final String EXTRA_CAMERA_TYPE = "camera_type";

	/** 摄像界面result 0：不发club，1:发布club. */
	public static final String EXTRA_CAMERA_ADD_PUBLISH = "camera_add_publish";

	/** 眾筹支付ID. */
	public static final String EXTRA_CROWDFUN_PAY_ID = "crowfun_pay_id";

	/** 用户信息，跳转到个人首页. */
	public static final String EXTRA_USER_ID = "user_id";
	/**
	 * Declared under the same heading as EXTRA_USER_ID, and together with the next line it forms
	 * the user group of keys.
	 */
	public static final String EXTRA_USER_AVATAR = "user_avatar";
	public static final String EXTRA_USER_INFO = "user_info";
	
	/** 课程历史lastuserid. */
	public static final String EXTRA_COURSE_UID = "course_uid";
	
	/** 课程历史playtype. */
	public static final String EXTRA_COURSE_UITYPE = "course_uitype";
	
	/** 课程历史courseid. */
	public static final String EXTRA_COURSE_ID = "course_id";

	/** 彭圈首页跳转到IM. */
	public static final String EXTRA_PENG_TYPE = "peng_type";
	
	
	/** 剪切后图片. */
	public static final String EXTRA_BITMAP = "bitmap";

	/** 剪切比例. */
	public static final String EXTRA_CROP_ASPECTRATIO = "crop_aspectratio";

	/**
	 * Like every field here, this is a compile-time String constant. Other classes get the value
	 * inlined, so they must be recompiled if it changes.
	 */
	public static final String EXTRA_HTTP_URL = "http_url";
}
