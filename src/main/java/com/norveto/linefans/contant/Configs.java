/*
 * Holds public, mutable static cache durations for content lists, content details, images,
 * comments and a default.
 */
package com.norveto.linefans.contant;

public class Configs {
	
	// 内容列表缓存时间
	public static int Content_ListCacheTime =5;
	// 内容详情缓存时间
	public static int Content_ContentCacheTime =4320;
	// 图片资源缓存时间
	public static int ImageCacheTime = 21600;
	// 默认缓存时间
	public static int Content_DefaultCacheTime =4320;

	// 评论缓存时间
	public static int DiscussCacheTime = 60;

}
