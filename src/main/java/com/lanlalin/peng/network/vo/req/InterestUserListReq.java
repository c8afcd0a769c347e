/*
 * Requests users who may be of interest and adds no parameters beyond Req.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "获取可能感兴趣的用户列表", module = "关注")
public class InterestUserListReq extends Req {
}
