package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * Update of the user's info; callers set no fields of their own.
 */
@VoAnnotation(desc = "更新用户信息", module = "用户")
public class UpdateUserInfoReq extends Req {

}
