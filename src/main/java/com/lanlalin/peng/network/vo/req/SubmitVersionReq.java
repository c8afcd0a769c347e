/*
 * Reports the client's version details: version code and name, operating system, device token,
 * database version and channel. Only versionName is marked optional. The static getters at the end
 * return the same two operating-system constants that are also public fields.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 提交终端版本号
 * 
 */
@VoAnnotation(module = "登录", desc = "提交客户端版本信息")
public class SubmitVersionReq extends Req {

	/**
	 * The version is kept as text such as "1.0.39" and is not parsed into numbers here.
	 */
	@VoProp(desc = "版本号，如 1.0.39")
	private String versionCode;

	@VoProp(desc = "版本名字", optional = true)
	private String versionName;

	@VoProp(desc = "操作系统，Android/IOS")
	private String deviceOS;

	@VoProp(desc = "设备唯一标识")
	private String deviceToken;

	/**
	 * As an int this starts at 0, so a request that never calls setDbVersion reports database
	 * version 0.
	 */
	@VoProp(desc = "数据库版本标识")
	private int dbVersion;
	
	@VoProp(desc = "渠道")
	private String chanel;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getDeviceOS() {
		return deviceOS;
	}

	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public int getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(int dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getChanel() {
		return chanel;
	}

	public void setChanel(String chanel) {
		this.chanel = chanel;
	}

	/**
	 * This returns the same string as the public constant DeviceOS_Android, so callers can use
	 * either one.
	 */
	public static String getDeviceosAndroid() {
		return DeviceOS_Android;
	}

	public static String getDeviceosIos() {
		return DeviceOS_IOS;
	}

	public static final String DeviceOS_Android = "Android";

	public static final String DeviceOS_IOS = "IOS";

}
