/*
 * A Req subtype with no fields, tagged under the post module; it sends only what Req holds.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(module = "帖子", desc = "获取帖子点赞用户列表(分页)")
public class TagDataTestReq extends Req {

}
