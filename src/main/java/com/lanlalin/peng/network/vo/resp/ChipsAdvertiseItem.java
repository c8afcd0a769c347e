/*
 * Describes one crowdfunding entry in an operations slot: its id, its type and its first-screen
 * image path, each with a getter and setter.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "众筹信息（运营位）", module = "众筹")
public class ChipsAdvertiseItem extends Resp {

	@VoProp(desc = "众筹id")
	private int chipsId;

	/**
	 * defValue makes 1, entertainment crowdfunding, the default type; 2 means fan support.
	 */
	@VoProp(defValue = "1", desc = "众筹类型(1.娱乐众筹 2.粉丝应援众筹)")
	private int type;

	@VoProp(desc = "首屏图片路径")
	private String screenPath;

	public int getChipsId() {
		return chipsId;
	}

	public void setChipsId(int chipsId) {
		this.chipsId = chipsId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getScreenPath() {
		return screenPath;
	}

	public void setScreenPath(String screenPath) {
		this.screenPath = screenPath;
	}
}
