/*
 * Request value object for checking a WeChat login authorization. It carries the code returned
 * after a successful SendAuth.Req call and the client operating system, and the two string
 * constants give the accepted OS values.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "微信授权验证请求", module = "登录")
public class WxAuthReq extends Req {

    @VoProp(desc = "微信Api发送SendAuth.Req成功后返回的code", optional = true)
    private String code;

    // ----------------------------------------------------------------------------
    // 设备类型

    @VoProp(desc = "客户端操作系统: Android/IOS", optional = true)
    private String deviceOS;

    /**
     * Exact spellings for deviceOS; for example, setDeviceOS(DeviceOS_Android) sends "Android".
     */
    @VoProp(desc = "设备类型-Android")
    public static final String DeviceOS_Android = "Android";

    @VoProp(desc = "设备类型-IOS")
    public static final String DeviceOS_IOS = "IOS";

    public WxAuthReq() {

    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }
}
