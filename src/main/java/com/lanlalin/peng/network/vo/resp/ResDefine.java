/*
 * Delivers startup configuration that holds one value, the resource server URL, behind a plain
 * getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "一些初始配置", module = "登录")
public class ResDefine extends Resp {
	/**
	 * The explicit null is the same as the default, so getResourceServerUrl returns null until the
	 * setter is called.
	 */
	@VoProp(desc="资源服务器url")
	private String resourceServerUrl = null;

	public String getResourceServerUrl() {
		return resourceServerUrl;
	}

	public void setResourceServerUrl(String resourceServerUrl) {
		this.resourceServerUrl = resourceServerUrl;
	}
}
