/*
 * Carries one page of a music list: the music entries, a type telling which list they belong to,
 * and a return code. The four retCode constants add topic-not-found as 3 to the usual success,
 * error and no-data codes.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 *
 * 音乐列表返回分页信息
 *
 */
@VoAnnotation(desc = "音乐列表（分页）", module = "音乐")
public class MusicPageResp extends Resp {

	@VoProp(desc = "返回码")
	private int retCode;

	public static final int retCode_success_no_data = 2;

	public static final int retCode_success = 1;

	public static final int retCode_error = 0;

	public static final int retCode_topic_not_found = 3;

	@VoProp(desc = "音乐信息", subItemType = "MusicItem")
	private List<MusicItem> list;

	/**
	 * Per the annotation, 1 means the music list and 2 the IN music index list; the setter does
	 * not check the value.
	 */
	@VoProp(desc = "音乐类型(1:音乐;2:IN乐指数)")
	private int type;

	public List<MusicItem> getList() {
		return list;
	}

	public void setList(List<MusicItem> list) {
		this.list = list;
	}

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
