/*
 * Reply listing activities as a single list of PengActivity entries, set and read through one
 * getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 活动列表请求回复
 */
@VoAnnotation(desc="活动列表", module="活动")
public class PengActivityResp extends Resp {

	@VoProp(desc="活动数据列表", subItemType="PengActivity", optional=false)
	private List<PengActivity> activitys;

	public List<PengActivity> getActivitys() {
		return activitys;
	}

	public void setActivitys(List<PengActivity> activitys) {
		this.activitys = activitys;
	}
}
