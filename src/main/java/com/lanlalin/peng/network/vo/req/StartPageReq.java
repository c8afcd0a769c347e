package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 启动页广告列表
 */
@VoAnnotation(module="启动页",desc="启动页广告列表")
public class StartPageReq extends Req {

}
