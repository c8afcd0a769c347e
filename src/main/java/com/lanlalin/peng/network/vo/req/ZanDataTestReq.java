/*
 * Request value object with no fields of its own, annotated as a paged query for the users who
 * liked a topic.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "获取帖子点赞用户列表(分页)", module = "帖子")
public class ZanDataTestReq extends Req {
}
