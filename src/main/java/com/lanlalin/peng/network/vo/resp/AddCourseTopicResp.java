/*
 * Response value object returning one course topic item together with a return code, whose three
 * constants are declared first.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc="历程帖子信息",module="历程")
public class AddCourseTopicResp extends Resp{

	@VoProp(desc="失败")
	public final static int RetCode_Fail = 0;
	/**
	 * The numbering is 0 fail, 1 success and 2 success with no data, so check retCode before
	 * relying on item.
	 */
	@VoProp(desc=" 成功 没有数据")
	public final static int RetCode_No_Data = 2;
	@VoProp(desc="成功")
	public final static int RetCode_Success = 1;
	@VoProp(desc="返回code (1成功 2成功没有数据 0失败)")
	private int retCode;
	@VoProp(desc="历程帖子信息")
	private CourseTopicItem item;
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public CourseTopicItem getItem() {
		return item;
	}
	public void setItem(CourseTopicItem item) {
		this.item = item;
	}
	
	
}
