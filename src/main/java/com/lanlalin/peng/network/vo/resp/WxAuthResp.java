/*
 * Result of a WeChat authorisation: the openid identifying the authorising user, plus an error
 * code and message.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "客户端直接给微信的请求，对应微信支付SDK提供的PayReq", module =  "支付")
public class WxAuthResp extends Resp{
    @VoProp(desc = "授权用户唯一标识")
    private String openid;
    /**
     * 0 is success and -1 means WeChat returned nothing. Any other value is WeChat's own code, and
     * errorMsg then holds its message.
     */
    @VoProp(desc = "错误码，0表示成功，-1代表微信无返回，其它为微信返回的错误码")
    private int errorCode;
    @VoProp(desc = "错误信息，当不为0时，为微信返回的错误信息")
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
