/*
 * Bundles several Resp objects into one Resp and keeps a parallel list of their simple class
 * names, so index i of voNames names the class of element i of combined.
 */
package com.lanlalin.peng.network.vo;

import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.ArrayList;
import java.util.List;

@VoAnnotation(desc = "组合包", module = "公共")
public class PengCombined extends Resp {

	@VoProp(desc = "包列表", optional = false, subItemType = "Resp")
	private List<Resp> combined = new ArrayList<Resp>();

	@VoProp(desc = "包类名", optional = false, subItemType = "String")
	private List<String> voNames = new ArrayList<String>();

	public List<Resp> getCombined() {
		return combined;
	}

	/**
	 * Keeps the given list as is and rebuilds voNames from it; a null list throws in the loop.
	 */
	public void setCombined(List<Resp> combined) {
		this.combined = combined;

		// 构建类名称
		voNames.clear();
		for (Resp vo : combined) {
			voNames.add(vo.getClass().getSimpleName());
		}
	}

	/**
	 * Sets the item's msgType to its simple class name, then appends the item and that name at the
	 * same index.
	 */
	public void addVO(Resp vo) {
		// 自动赋类型
		vo.setMsgType(vo.getClass().getSimpleName());

		combined.add(vo);
		voNames.add(vo.getClass().getSimpleName());
	}

	public List<String> getVoNames() {
		return voNames;
	}

	public void setVoNames(List<String> voNames) {
		this.voNames = voNames;
	}
}
