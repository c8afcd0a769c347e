/*
 * Request for the daily check-in in the P coin module; it carries no fields.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;

@VoAnnotation(desc = "每日的签到", module = "p币")
public class DailySignInReq extends Req {
}
