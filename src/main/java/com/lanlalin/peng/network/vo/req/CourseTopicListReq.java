package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * Asks for a course and the topics in it.
 */
@VoAnnotation(desc = "获取历程的帖子列表", module = "历程")
public class CourseTopicListReq extends Req {

	/**
	 * cid here is a course id; ChipsSponsorInfoReq uses the same name for crowdfunding.
	 */
	@VoProp(desc = "历程id")
	private int cid;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

}
