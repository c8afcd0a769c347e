package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 获取用户对应的众筹收货人信息（此协议无需额外参数，只使用uid）
 */
@VoAnnotation(desc = "获取用户对应的众筹收货人信息（此协议无需额外参数，只使用uid）", module = "众筹")
public class CrowdReceiverInfoReq extends Req {
}
