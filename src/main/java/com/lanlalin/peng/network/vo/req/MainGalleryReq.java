/*
 * Fieldless request for the home page images; all it carries is its VoAnnotation description.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "请求首页图片", module = "碰")
public class MainGalleryReq extends Req {

}
