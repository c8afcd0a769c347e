/*
 * Request codes for taking, picking from the gallery, and cropping photos.
 */
package com.norveto.linefans.utils;

public class RequestCode {
	public final static int PHOTO_GRAPH = 1;// 拍照
	public final static int PHOTO_STORE = 2;// 从图库选取
	public final static int PHOTO_CLIP = 3;// 裁剪
	public final static int PHOTO_STORE_GRAPH = 4;// 相片选取
}
