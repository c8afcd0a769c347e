package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * SocketPing返回
 */
@VoAnnotation(desc="SocketPing返回", module="帐号")
public class PingResp extends Resp {

}
