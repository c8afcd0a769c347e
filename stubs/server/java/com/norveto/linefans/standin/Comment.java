// Stand-in for the app's servers: one comment (评论) on a topic or on a square item, as the store keeps it.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;

import java.util.LinkedHashSet;
import java.util.Set;

public class Comment {
	/** Ids grow with time across all comments, so a later comment has the larger id. */
	public final long cid;
	public final int uid;
	public final String nick;
	public final String avatar;
	/** As the app sent it (escaped by the app, emoticon codes included). */
	public final String text;
	/** 1 for the first comment of its thread; a deleted floor is not given again. */
	public final int floor;
	/** Milliseconds. */
	public final long createTime;
	/** The floor and nickname of the comment this one replies to; -1 and null for none. */
	public final int attachFloor;
	public final String attachFloorUser;
	/** The topic it is on, or 0 for a square item's comment (then oid and type say which item). */
	public final long topicId;
	public final long oid;
	public final int type;
	/** Who liked it. */
	public final Set<Integer> zanUids = new LinkedHashSet<Integer>();

	Comment(long cid, Account author, String text, int floor, long createTime, Comment replyTo, long topicId,
			long oid, int type) {
		this.cid = cid;
		this.uid = author.uid;
		this.nick = author.nickname;
		this.avatar = author.avatar;
		this.text = text;
		this.floor = floor;
		this.createTime = createTime;
		this.attachFloor = replyTo == null ? -1 : replyTo.floor;
		this.attachFloorUser = replyTo == null ? null : replyTo.nick;
		this.topicId = topicId;
		this.oid = oid;
		this.type = type;
	}

	/** As comment lists and topic previews show it; cmder is the uid as text, as the app parses it. */
	public TopicevaluateItem toEvalItem() {
		TopicevaluateItem item = new TopicevaluateItem();
		item.setTid(cid);
		item.setCmder(String.valueOf(uid));
		item.setNickname(nick);
		item.setPortrait(avatar);
		item.setMsg(text);
		item.setFloor(floor);
		item.setEvalTime(createTime);
		item.setAttachFloor(attachFloor);
		item.setAttachFloorUser(attachFloorUser);
		item.setTopicId(topicId);
		item.setOid(oid);
		item.setType(type);
		return item;
	}
}
