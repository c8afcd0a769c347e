package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 用户关注列表中的一项（UserFollowingResp.infos）；目前没有调用方读取其字段。
 */
@VoAnnotation(desc = "关注用户信息", module = "用户中心")
public class UserInfoFollowing extends Resp {
}
