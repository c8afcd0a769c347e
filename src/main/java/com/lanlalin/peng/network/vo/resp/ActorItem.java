/*
 * Response item holding one artist as three strings: the avatar, the display name, and typeStr,
 * the role text shown next to them.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 相关艺人，频道详情页的艺人横向列表使用。
 */
@VoAnnotation(desc = "相关艺人", module = "艺人")
public class ActorItem extends Resp {

	@VoProp(desc = "头像")
	private String avatar;

	@VoProp(desc = "艺人名称")
	private String name;

	/**
	 * Free text such as a role name, not a numeric code; this class does not map or check it.
	 */
	@VoProp(desc = "艺人类型描述(如主演、导演)")
	private String typeStr;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
}
