package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 请求众筹列表（运营位）
 */
@VoAnnotation(desc = "请求娱乐众筹列表（运营位）", module = "众筹")
public class ChipsAdvertiseReq extends Req {
}
