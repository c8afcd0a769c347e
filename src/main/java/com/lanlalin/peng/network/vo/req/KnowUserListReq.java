/*
 * Fieldless request for users the caller may find interesting, tagged with the follow module.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "获取可能感兴趣的用户列表", module = "关注")
public class KnowUserListReq extends Req {

}
