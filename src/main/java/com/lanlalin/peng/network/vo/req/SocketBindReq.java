/*
 * A Req subtype with no fields of its own, tagged for opening a socket session.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(module = "帐号", desc = "建立SocketSession连接")
public class SocketBindReq extends Req {

}
