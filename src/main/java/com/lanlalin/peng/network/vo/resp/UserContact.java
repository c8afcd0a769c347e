package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

/**
 * 联系人列表中的一项（ContactListResp.contacts）；目前没有调用方读取其字段。
 */
@VoAnnotation(desc = "联系人信息", module = "点赞")
public class UserContact extends Resp {
}
