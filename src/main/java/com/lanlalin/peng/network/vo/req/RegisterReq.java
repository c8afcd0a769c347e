/*
 * Account registration request carrying phone, country code, password, channel, device OS and
 * device token, each described by a VoProp annotation with escape and optional flags.
 */
package com.lanlalin.peng.network.vo.req;

import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "帐号注册", module = "帐号")
public class RegisterReq extends Req {

		/**
		 * Phone and country are the only fields flagged escape = true; deviceOS and deviceToken
		 * set it to false, and the rest leave it unset.
		 */
		@VoProp(desc = "手机号码", escape = true, optional = false)
		private String phone;

		/**
		 * Holds a country dialing code as a string, for example 86 for China.
		 */
		@VoProp(desc = "国家代号，如86表示中国", escape = true, optional = false)
		private String country;

		@VoProp(desc = "密码", optional = false)
		private String pasw;

		/**
		 * chanel is the only optional field; its default, lanlalin, lives only in the annotation.
		 */
		@VoProp(defValue = "lanlalin", desc = "渠道号",optional = true)
		private String chanel;

		/**
		 * Defaults to ios in the annotation but is still non-optional, and the field itself stays
		 * null until setDeviceOS is called.
		 */
		@VoProp(defValue = "ios", desc = "操作系统，android/ios", escape = false, optional = false)
		private String deviceOS;

		@VoProp(desc = "设备唯一标识", escape = false, optional = false)
		private String deviceToken;

		public String getDeviceToken() {
			return deviceToken;
		}

		public void setDeviceToken(String deviceToken) {
			this.deviceToken = deviceToken;
		}

		public String getDeviceOS() {
			return deviceOS;
		}

		public void setDeviceOS(String deviceOS) {
			this.deviceOS = deviceOS;
		}
	

		public String getChanel() {
			return chanel;
		}

		public void setChanel(String chanel) {
			this.chanel = chanel;
		}

		public String getPasw() {
			return pasw;
		}

		public void setPasw(String pasw) {
			this.pasw = pasw;
		}

		public String getCountry() {
			return country;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

}
