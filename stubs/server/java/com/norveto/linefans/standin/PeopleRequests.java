// Stand-in for the app's servers: the logic url's handlers for profiles, follow lists, messages (消息) and the linked web account.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.AddBlackListReq;
import com.lanlalin.peng.network.vo.req.EvaluateTopicReq;
import com.lanlalin.peng.network.vo.req.HistoryPmsgReq;
import com.lanlalin.peng.network.vo.req.NewlyPmsgReq;
import com.lanlalin.peng.network.vo.req.PmsgReadedReq;
import com.lanlalin.peng.network.vo.req.ReadedPmsgReq;
import com.lanlalin.peng.network.vo.req.RelationAccountReq;
import com.lanlalin.peng.network.vo.req.UserFollowPageReq;
import com.lanlalin.peng.network.vo.req.UserHomeReq;
import com.lanlalin.peng.network.vo.req.ZanTopicEvaluateReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CommonResp;
import com.lanlalin.peng.network.vo.resp.EvaluateTopicResp;
import com.lanlalin.peng.network.vo.resp.FollowUserInfo;
import com.lanlalin.peng.network.vo.resp.HistoryPmsgResp;
import com.lanlalin.peng.network.vo.resp.InterestUserListResp;
import com.lanlalin.peng.network.vo.resp.NewlyPmsgResp;
import com.lanlalin.peng.network.vo.resp.PengWebOneKeyRegisterResp;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;
import com.lanlalin.peng.network.vo.resp.PmsgItem;
import com.lanlalin.peng.network.vo.resp.PmsgOverview;
import com.lanlalin.peng.network.vo.resp.ReadedPmsgResp;
import com.lanlalin.peng.network.vo.resp.ResultResp;
import com.lanlalin.peng.network.vo.resp.UserFollowPageResp;
import com.lanlalin.peng.network.vo.resp.UserHomeResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.lanlalin.peng.network.vo.resp.ZanTopicEvaluateResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One method per request class, registered into Logic's table after TopicRequests: a comment on or a
 * like of someone's topic by another user also stores a message for the topic's author. Message lists
 * go newest first and page on by pid; follow lists the latest follow first and page on by fid.
 */
class PeopleRequests {
	private final Gson gson = new Gson();
	private final Store store;

	PeopleRequests(Store store) {
		this.store = store;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("UserHomeReq", this::userHome);
		handlers.put("UserFollowPageReq", this::userFollowPage);
		handlers.put("InterestUserListReq", this::interestUserList);
		handlers.put("PmsgOverviewReq", this::pmsgOverview);
		handlers.put("NewlyPmsgReq", this::newlyPmsg);
		handlers.put("ReadedPmsgReq", this::readedPmsg);
		handlers.put("HistoryPmsgReq", this::historyPmsg);
		handlers.put("PmsgReadedReq", this::pmsgReaded);
		handlers.put("PmsgAllReadedReq", this::pmsgAllReaded);
		handlers.put("RelationAccountReq", this::relationAccount);
		handlers.put("PengWebOneKeyRegisterReq", this::oneKeyRegister);
		handlers.put("AddBlackListReq", this::addBlackList);
		final Logic.Handler evaluate = handlers.get("EvaluateTopicReq");
		handlers.put("EvaluateTopicReq", (req, account) -> commentMessage(evaluate.handle(req, account), req, account));
		final Logic.Handler zan = handlers.get("ZanTopicEvaluateReq");
		handlers.put("ZanTopicEvaluateReq", (req, account) -> likeMessage(zan.handle(req, account), req, account));
	}

	/** A user's profile as the sender sees it, with the counts the profile header shows; code -1 for no such user. */
	private Resp userHome(JsonObject req, Account account) {
		UserHomeReq r = gson.fromJson(req, UserHomeReq.class);
		Account user = store.findByUid(r.getUserId());
		UserHomeResp resp = new UserHomeResp();
		if (user == null) {
			resp.setResultCode(-1);
			return resp;
		}
		long images = 0, zaned = 0;
		for (Topic topic : store.userTopics(user.uid)) {
			images += topic.images.size();
			zaned += topic.zans.size();
		}
		resp.setInfo(profile(user, account));
		resp.setZanCount(store.likesGiven(user.uid));
		resp.setZanedCount(zaned);
		resp.setImageCount(images);
		resp.setFollowingCount(store.followList(user.uid, false).size());
		resp.setFollowedByCount(store.followList(user.uid, true).size());
		resp.setCourseCount(store.userCourses(user.uid).size());
		resp.setResultCode(0);
		return resp;
	}

	/**
	 * The users userId follows (type 0) or its followers (type 1), size (0: the default) after the
	 * follow fromId (-1: the latest); relation is each one's to the sender.
	 */
	private Resp userFollowPage(JsonObject req, Account account) {
		UserFollowPageReq r = gson.fromJson(req, UserFollowPageReq.class);
		List<long[]> follows = store.followList(r.getUserId(), r.getType() == 1);
		List<FollowUserInfo> infos = new ArrayList<FollowUserInfo>();
		for (long[] follow : Store.pageAfter(follows, r.getFromId(), f -> f[0], size(r.getSize()))) {
			Account user = store.findByUid((int) follow[1]);
			FollowUserInfo info = new FollowUserInfo();
			info.setFid(follow[0]);
			info.setUid(user.uid);
			info.setNickname(user.nickname);
			info.setSex(user.sex);
			info.setAvatar(user.avatar);
			info.setRelation(account == null ? 0 : store.relation(account.uid, user.uid));
			infos.add(info);
		}
		UserFollowPageResp resp = new UserFollowPageResp();
		resp.setUserId(r.getUserId());
		resp.setType(r.getType());
		resp.setInfos(infos);
		resp.setResultCode(infos.isEmpty() ? UserFollowPageResp.ErrCode_No_Data : UserFollowPageResp.ErrCode_Success);
		return resp;
	}

	/** Users the sender does not follow yet, those with more followers first (up to the default size). */
	private Resp interestUserList(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		List<Account> others = new ArrayList<Account>();
		for (Account user : store.accounts()) {
			if (user.uid != account.uid && user.isComplete() && !store.isFollowing(account.uid, user.uid)) {
				others.add(user);
			}
		}
		Collections.sort(others, (a, b) -> Integer.compare(store.followList(b.uid, true).size(),
				store.followList(a.uid, true).size()));
		List<UserInfo> infos = new ArrayList<UserInfo>();
		for (Account user : others.subList(0, Math.min(others.size(), Logic.DEFAULT_SIZE))) {
			infos.add(profile(user, account));
		}
		InterestUserListResp resp = new InterestUserListResp();
		resp.setInfos(infos);
		resp.setRetCode(infos.isEmpty() ? InterestUserListResp.RetCode_No_Data : InterestUserListResp.RetCode_Success);
		return resp;
	}

	/** The sender's unread count with the latest unread message (null when none). */
	private Resp pmsgOverview(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		return overview(store, account.uid, null);
	}

	/** The overview pushed or answered for uid; newlyMsg is the given message, else the latest unread. */
	static PmsgOverview overview(Store store, int uid, PmsgItem newlyMsg) {
		List<PmsgItem> unread = store.messages(uid, false);
		PmsgOverview overview = new PmsgOverview();
		overview.setUnReadNum(unread.size());
		overview.setNewlyMsg(newlyMsg != null ? newlyMsg : unread.isEmpty() ? null : unread.get(0));
		return overview;
	}

	private Resp newlyPmsg(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		NewlyPmsgReq r = gson.fromJson(req, NewlyPmsgReq.class);
		Page page = new Page(store.messages(account.uid, false), r.getLastId());
		NewlyPmsgResp resp = new NewlyPmsgResp();
		resp.setNewlyMsgs(page.items);
		resp.setLastId(page.lastId);
		resp.setEnding(page.ending);
		return resp;
	}

	private Resp readedPmsg(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		ReadedPmsgReq r = gson.fromJson(req, ReadedPmsgReq.class);
		Page page = new Page(store.messages(account.uid, true), r.getLastId());
		ReadedPmsgResp resp = new ReadedPmsgResp();
		resp.setReadedMsgs(page.items);
		resp.setLastId(page.lastId);
		resp.setEnding(page.ending);
		return resp;
	}

	private Resp historyPmsg(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		HistoryPmsgReq r = gson.fromJson(req, HistoryPmsgReq.class);
		Page page = new Page(store.messages(account.uid, null), r.getLastId());
		HistoryPmsgResp resp = new HistoryPmsgResp();
		resp.setHistoryMsgs(page.items);
		resp.setLastId(page.lastId);
		resp.setEnding(page.ending);
		return resp;
	}

	private Resp pmsgReaded(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		PmsgReadedReq r = gson.fromJson(req, PmsgReadedReq.class);
		store.markRead(account.uid, r.getReadedPmsgIds() == null ? new ArrayList<Long>() : r.getReadedPmsgIds());
		CommonResp resp = new CommonResp();
		resp.setRetCode(CommonResp.retCode_Success);
		return resp;
	}

	private Resp pmsgAllReaded(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		store.markRead(account.uid, null);
		CommonResp resp = new CommonResp();
		resp.setRetCode(CommonResp.retCode_Success);
		return resp;
	}

	/**
	 * Links the web site account of that login and password to the sender (one app account per web
	 * account); the reply carries the sender's own info with the link, which the app keeps.
	 */
	private Resp relationAccount(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		RelationAccountReq r = gson.fromJson(req, RelationAccountReq.class);
		WebAccount web = store.findWebAccount(r.getAccount());
		PengWebResultResp resp = new PengWebResultResp();
		if (web == null || web.password == null || !web.password.equals(r.getPassword())) {
			resp.setErrcode(1);
			resp.setErrmsg("账号或密码错误");
		} else if (web.boundUid != 0 && web.boundUid != account.uid) {
			resp.setErrcode(1);
			resp.setErrmsg("该网站账号已绑定其他用户");
		} else {
			link(account, web);
			resp.setUserInfo(account.toUserInfo());
		}
		return resp;
	}

	/**
	 * Opens a web site account for the sender (login: its mobile, nickname: its own, no password, so it
	 * cannot be linked by RelationAccountReq) and links it.
	 */
	private Resp oneKeyRegister(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		PengWebOneKeyRegisterResp resp = new PengWebOneKeyRegisterResp();
		if (account.web != null || store.findWebAccount(account.mobile) != null) {
			resp.setErrCode(PengWebOneKeyRegisterResp.ErrCode_PengAlreadyBind);
			return resp;
		}
		link(account, store.addWebAccount(account.mobile, null, account.nickname));
		resp.setErrCode(PengWebOneKeyRegisterResp.ErrCode_Success);
		resp.setUserInfo(account.toUserInfo());
		return resp;
	}

	/** Puts targetUid on the sender's blacklist (opt 1) or takes it off (opt 2); another existing account only. */
	private Resp addBlackList(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		AddBlackListReq r = gson.fromJson(req, AddBlackListReq.class);
		ResultResp resp = new ResultResp();
		if (r.getTargetUid() == account.uid || store.findByUid(r.getTargetUid()) == null || (r.getOpt() != 1 && r.getOpt() != 2)) {
			resp.setRetCode(ResultResp.RetCode_Fail);
			return resp;
		}
		if (r.getOpt() == 1) {
			store.blacklist(account.uid).add(r.getTargetUid());
		} else {
			store.blacklist(account.uid).remove(r.getTargetUid());
		}
		resp.setRetCode(ResultResp.RetCode_Success);
		return resp;
	}

	private void link(Account account, WebAccount web) {
		if (account.web != null) {
			account.web.boundUid = 0;
		}
		web.boundUid = account.uid;
		account.web = web;
	}

	/** After a stored comment on another user's topic: a comment message (type 0) for the topic's author. */
	private Resp commentMessage(Resp resp, JsonObject req, Account account) {
		if (!(resp instanceof EvaluateTopicResp) || ((EvaluateTopicResp) resp).getErrorCode() != EvaluateTopicResp.ErrCode_Success) {
			return resp;
		}
		EvaluateTopicReq r = gson.fromJson(req, EvaluateTopicReq.class);
		Topic topic = store.findTopic(r.getTopicId());
		Comment comment = store.findComment(((EvaluateTopicResp) resp).getTid());
		if (topic.userId != account.uid) {
			PmsgItem item = message(topic, 0, comment.createTime);
			item.setCmdFloor(comment.floor);
			item.setCmdMsg(comment.text);
			item.setEvaler(account.uid);
			item.setEvalerNick(account.nickname);
			item.setEvalerPortraint(account.avatar);
			item.setAttachUserNick(comment.attachFloorUser);
			store.addMessage(topic.userId, item);
		}
		return resp;
	}

	/** After a like of another user's topic (not of a comment): a like message (type 1) for its author. */
	private Resp likeMessage(Resp resp, JsonObject req, Account account) {
		if (!(resp instanceof ZanTopicEvaluateResp) || ((ZanTopicEvaluateResp) resp).getResultCode() != ZanTopicEvaluateResp.ErrCode_Success
				|| ((ZanTopicEvaluateResp) resp).getAction() != 1) {
			return resp;
		}
		ZanTopicEvaluateReq r = gson.fromJson(req, ZanTopicEvaluateReq.class);
		Topic topic = store.findTopic(r.getTopicId());
		if (r.getType() != 2 && topic.userId != account.uid) {
			PmsgItem item = message(topic, 1, System.currentTimeMillis());
			item.setZaner(account.uid);
			item.setZanerNick(account.nickname);
			item.setZanerPortraint(account.avatar);
			store.addMessage(topic.userId, item);
		}
		return resp;
	}

	private static PmsgItem message(Topic topic, int type, long time) {
		PmsgItem item = new PmsgItem();
		item.setType((short) type);
		item.setTopicId(topic.tid);
		item.setTopicCover(topic.images.isEmpty() ? null : topic.images.get(0).getImg());
		item.setModTime(time);
		return item;
	}

	/** Another user as the viewer sees it: public fields and the viewer's relation to it. */
	private UserInfo profile(Account user, Account viewer) {
		UserInfo info = new UserInfo();
		info.setUid(user.uid);
		info.setNickname(user.nickname);
		info.setAvatar(user.avatar);
		info.setSex(user.sex);
		info.setInfo(user.info);
		info.setRelation(viewer == null ? 0 : store.relation(viewer.uid, user.uid));
		return info;
	}

	/**
	 * Up to the default size of messages after the pid lastId (-1: from the newest); lastId is the
	 * page's last pid (else the one asked), ending 1 when nothing follows.
	 */
	private static class Page {
		final List<PmsgItem> items;
		final long lastId;
		final int ending;

		Page(List<PmsgItem> messages, long fromId) {
			items = Store.pageAfter(messages, fromId, m -> m.getPid(), Logic.DEFAULT_SIZE);
			lastId = items.isEmpty() ? fromId : items.get(items.size() - 1).getPid();
			boolean more = !items.isEmpty() && messages.indexOf(items.get(items.size() - 1)) < messages.size() - 1;
			ending = more ? 0 : 1;
		}
	}

	private static int size(int requested) {
		return requested > 0 ? requested : Logic.DEFAULT_SIZE;
	}
}
