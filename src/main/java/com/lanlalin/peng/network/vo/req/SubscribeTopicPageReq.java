package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 请求关注频道的碰
 */
@VoAnnotation(module = "碰", desc = "请求关注频道的碰")
public class SubscribeTopicPageReq extends Req {

}
