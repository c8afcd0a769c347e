// Stand-in for the app's servers: the logic url, one handler per request class.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.ChipsPageReq;
import com.lanlalin.peng.network.vo.req.CompleteAccountInfoReq;
import com.lanlalin.peng.network.vo.req.CoursePageReq;
import com.lanlalin.peng.network.vo.req.DiscoveryTopicPageReq;
import com.lanlalin.peng.network.vo.req.EventPageReq;
import com.lanlalin.peng.network.vo.req.FollowTopicPageReq;
import com.lanlalin.peng.network.vo.req.MainfeaturedReq;
import com.lanlalin.peng.network.vo.req.PassportLoginReq;
import com.lanlalin.peng.network.vo.req.PiazzaPageReq;
import com.lanlalin.peng.network.vo.req.PiazzaReq;
import com.lanlalin.peng.network.vo.req.SMSChanelReq;
import com.lanlalin.peng.network.vo.req.SMSLoginReq2;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsPageResp;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CompleteAccountInfoResp;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicPageResult;
import com.lanlalin.peng.network.vo.resp.EventItem;
import com.lanlalin.peng.network.vo.resp.EventPageResp;
import com.lanlalin.peng.network.vo.resp.FollowCoursePageResp;
import com.lanlalin.peng.network.vo.resp.FollowTopicPageResp;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;
import com.lanlalin.peng.network.vo.resp.MainfeaturedResp;
import com.lanlalin.peng.network.vo.resp.PassportLoginResp;
import com.lanlalin.peng.network.vo.resp.PengActivity;
import com.lanlalin.peng.network.vo.resp.PengActivityResp;
import com.lanlalin.peng.network.vo.resp.PiazzaItem;
import com.lanlalin.peng.network.vo.resp.PiazzaResp;
import com.lanlalin.peng.network.vo.resp.SMSChanelResp;
import com.lanlalin.peng.network.vo.resp.SMSLoginResp2;
import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.lanlalin.peng.network.vo.resp.StartPageResp;
import com.lanlalin.peng.network.vo.resp.TopicItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

/**
 * Takes a request's JSON (msgType = the Req class's simple name) and answers the JSON of the Resp the
 * app listens for, with msgType and relativeReqId filled in. Requests run one at a time on the store.
 */
public class Logic {
	/** req is the request's JSON; account is the sender when uid and sessionId match its session, else null. */
	public interface Handler {
		Resp handle(JsonObject req, Account account) throws IOException;
	}

	/** Topic pages (their requests carry no size). */
	static final int PAGE_SIZE = 10;
	/** Page size when a request that has one leaves it 0 (the documented default). */
	static final int DEFAULT_SIZE = 20;

	private final Gson gson = new Gson();
	private final Store store;
	/** Where the resource url serves a picture: resourceUrl + "/" + simple name + ".jpg". */
	private final String resourceUrl;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	public Logic(Store store, String resourceUrl) {
		this.store = store;
		this.resourceUrl = resourceUrl;
		// One entry per request class; later issues add theirs here.
		handlers.put("StartPageReq", this::startPage);
		handlers.put("SMSChanelReq", this::smsChanel);
		handlers.put("SMSLoginReq2", this::smsLogin);
		handlers.put("PassportLoginReq", this::passportLogin);
		handlers.put("CompleteAccountInfoReq", this::completeAccountInfo);
		// The main screen's tabs
		handlers.put("AdvertiseListReq", this::advertiseList);
		handlers.put("DiscoveryTopicPageReq", this::discoveryTopicPage);
		handlers.put("FollowTopicPageReq", this::followTopicPage);
		handlers.put("CoursePageReq", this::coursePage);
		handlers.put("MainfeaturedReq", this::mainfeatured);
		handlers.put("PiazzaReq", this::piazza);
		handlers.put("PiazzaPageReq", this::piazzaPage);
		handlers.put("EventPageReq", this::eventPage);
		handlers.put("PengActivityReq", this::pengActivity);
		handlers.put("ChipsPageReq", this::chipsPage);
		// Topic detail, comments, likes, follows, publishing and tags
		new TopicRequests(store).register(handlers);
		// Films, music, events and news with their pages and topics
		new SquareRequests(store).register(handlers);
		// Courses, their topics and the pictures picked for them
		new CourseRequests(store).register(handlers);
		// P coins, check-in and gifts
		new CoinRequests(store).register(handlers);
		// Project detail, returns, supporters, promoter, orders, payments, my crowdfunding
		new ChipsRequests(store, resourceUrl).register(handlers);
		// Password, user info (the intro), website QR login
		new SettingRequests().register(handlers);
		// Profiles, follow lists, messages and the linked web account (after TopicRequests, whose comment and like it extends)
		new PeopleRequests(store).register(handlers);
	}

	public String handle(String body) throws IOException {
		JsonObject req = JsonParser.parseString(body).getAsJsonObject();
		String msgType = text(req, "msgType");
		Handler handler = handlers.get(msgType);
		Resp resp;
		synchronized (store) {
			if (handler == null) {
				resp = error(CommonError.ErrCode_UnKnownError, "stand-in has no handler for " + msgType);
			} else {
				JsonElement uid = req.get("uid");
				Account account = uid == null || uid.isJsonNull() ? null
						: store.findBySession(uid.getAsInt(), text(req, "sessionId"));
				resp = handler.handle(req, account);
			}
			resp.setMsgType(resp.getClass().getSimpleName());
			resp.setRelativeReqId(text(req, "rid"));
			// Written while the store is held: replies may carry stored objects.
			return gson.toJson(resp);
		}
	}

	private Resp startPage(JsonObject req, Account account) {
		StartPageResp resp = new StartPageResp();
		if (store.content.startPage.isEmpty()) {
			resp.setRetCode(StartPageResp.retCode_success_no_data);
		} else {
			resp.setRetCode(StartPageResp.retCode_success);
			resp.setItems(new ArrayList<StartPageItem>(store.content.startPage));
		}
		return resp;
	}

	/** Always the server channel (Hx): the code is issued here, and printed since no SMS goes out. */
	private Resp smsChanel(JsonObject req, Account account) {
		SMSChanelReq r = gson.fromJson(req, SMSChanelReq.class);
		String code = store.issueSmsCode(r.getMobile());
		System.out.println("stand-in: SMS code for " + r.getMobile() + " is " + code);
		SMSChanelResp resp = new SMSChanelResp();
		resp.setRetCode(1);
		resp.setMobile(r.getMobile());
		resp.setSmsChanel(SMSChanelResp.SmsChanel_Hx);
		return resp;
	}

	/**
	 * A right code logs in, creating the account for an unknown mobile; a new session and passport are
	 * issued. autoRegister is 1 while the account has no nickname, so the app goes on to
	 * SetupAccountDetailActivity; a complete account enters the app.
	 */
	private Resp smsLogin(JsonObject req, Account account) {
		SMSLoginReq2 r = gson.fromJson(req, SMSLoginReq2.class);
		SMSLoginResp2 resp = new SMSLoginResp2();
		if (!store.useSmsCode(r.getMobile(), r.getRegCode())) {
			resp.setRtnCode(SMSLoginResp2.RetCode_ValidCode);
			resp.setSmsCheckResult("验证码错误");
			return resp;
		}
		Account user = store.findByMobile(r.getMobile());
		if (user == null) {
			user = store.createAccount(r.getMobile());
		}
		store.login(user, true);
		resp.setRtnCode(SMSLoginResp2.RetCode_Success);
		resp.setUserInfo(user.toUserInfo());
		resp.setAutoRegister(user.isComplete() ? 0 : 1);
		return resp;
	}

	private Resp passportLogin(JsonObject req, Account account) {
		PassportLoginReq r = gson.fromJson(req, PassportLoginReq.class);
		PassportLoginResp resp = new PassportLoginResp();
		Account user = store.findByMobile(r.getMobile());
		if (user == null) {
			resp.setRtnCode(PassportLoginResp.RetCode_MobileNotRegister);
		} else if (!user.passport.equals(r.getPassport())) {
			resp.setRtnCode(PassportLoginResp.RetCode_PassportError);
		} else {
			store.login(user, false);
			resp.setRtnCode(PassportLoginResp.RetCode_Success);
			resp.setUserInfo(user.toUserInfo());
		}
		return resp;
	}

	/** The avatar must be a file the upload url stored (the app asks for it as name + ".jpg"). */
	private Resp completeAccountInfo(JsonObject req, Account account) throws IOException {
		if (account == null) {
			return error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		CompleteAccountInfoReq r = gson.fromJson(req, CompleteAccountInfoReq.class);
		CompleteAccountInfoResp resp = new CompleteAccountInfoResp();
		if (r.getAvatar() != null && !store.hasFile(r.getAvatar() + ".jpg")) {
			resp.setErrCode(CompleteAccountInfoResp.errCode_avatar_not_found);
			return resp;
		}
		account.nickname = r.getNickname();
		account.avatar = r.getAvatar();
		account.sex = r.getSex();
		resp.setErrCode(CompleteAccountInfoResp.errCode_success);
		return resp;
	}

	/** The discovery ads; the app mixes one into every five topics of the grid. */
	private Resp advertiseList(JsonObject req, Account account) {
		DiscoveryTopicPageResult resp = new DiscoveryTopicPageResult();
		resp.setList(new ArrayList<DiscoveryTopicItem>(store.content.discoveryAds));
		resp.setRetCode(store.content.discoveryAds.isEmpty() ? DiscoveryTopicPageResult.RetCode_No_Data
				: DiscoveryTopicPageResult.RetCode_Success);
		return resp;
	}

	/**
	 * All stored topics, newest first, PAGE_SIZE at a time after fromTopicId (-1: the newest). lastId is
	 * the page's last tid, or the request's fromTopicId for an empty page, since the app sends it back
	 * as the next boundary.
	 */
	private Resp discoveryTopicPage(JsonObject req, Account account) {
		DiscoveryTopicPageReq r = gson.fromJson(req, DiscoveryTopicPageReq.class);
		List<Topic> page = store.discoveryPage(r.getFromTopicId(), PAGE_SIZE);
		List<DiscoveryTopicItem> list = new ArrayList<DiscoveryTopicItem>();
		for (Topic topic : page) {
			list.add(topic.toDiscoveryItem(viewer(account)));
		}
		DiscoveryTopicPageResult resp = new DiscoveryTopicPageResult();
		resp.setList(list);
		resp.setLastId(page.isEmpty() ? r.getFromTopicId() : page.get(page.size() - 1).tid);
		resp.setRetCode(page.isEmpty() ? DiscoveryTopicPageResult.RetCode_No_Data
				: DiscoveryTopicPageResult.RetCode_Success);
		return resp;
	}

	/** As discoveryTopicPage, but only the topics of the users the sender follows. */
	private Resp followTopicPage(JsonObject req, Account account) {
		if (account == null) {
			return error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		FollowTopicPageReq r = gson.fromJson(req, FollowTopicPageReq.class);
		List<Topic> page = store.followPage(account.uid, r.getFromTopicId(), PAGE_SIZE);
		List<TopicItem> list = new ArrayList<TopicItem>();
		for (Topic topic : page) {
			list.add(topic.toTopicItem(account.uid, true));
		}
		FollowTopicPageResp resp = new FollowTopicPageResp();
		resp.setList(list);
		resp.setLastId(page.isEmpty() ? r.getFromTopicId() : page.get(page.size() - 1).tid);
		resp.setRetCode(page.isEmpty() ? FollowTopicPageResp.retCode_success_no_data
				: FollowTopicPageResp.retCode_success);
		return resp;
	}

	/** The courses of everyone, newest first, size at a time after fromCourseId (-1: the newest). */
	private Resp coursePage(JsonObject req, Account account) {
		CoursePageReq r = gson.fromJson(req, CoursePageReq.class);
		List<CourseItem> page = store.coursePage(r.getFromCourseId(), size(r.getSize()));
		FollowCoursePageResp resp = new FollowCoursePageResp();
		resp.setList(page);
		resp.setLastId(page.isEmpty() ? r.getFromCourseId() : page.get(page.size() - 1).getCid());
		resp.setRetCode(page.isEmpty() ? FollowCoursePageResp.retCode_success_no_data
				: FollowCoursePageResp.retCode_success);
		return resp;
	}

	/** The featured lists; listSize above 0 cuts each category list (not the banner) to that many. */
	private Resp mainfeatured(JsonObject req, Account account) {
		MainfeaturedReq r = gson.fromJson(req, MainfeaturedReq.class);
		Content.Featured featured = store.content.featured;
		MainfeaturedResp resp = new MainfeaturedResp();
		resp.setTopList(new ArrayList<MainfeaturedItem>(featured.topList));
		resp.setFilmList(first(featured.filmList, r.getListSize()));
		resp.setMusicList(first(featured.musicList, r.getListSize()));
		resp.setEventList(first(featured.eventList, r.getListSize()));
		resp.setCourseList(first(featured.courseList, r.getListSize()));
		resp.setRetCode(MainfeaturedResp.retCode_success);
		return resp;
	}

	/** A square channel's banner, with the first listSize items of its list (the app asks for 0). */
	private Resp piazza(JsonObject req, Account account) {
		PiazzaReq r = gson.fromJson(req, PiazzaReq.class);
		Content.PiazzaChannel channel = channel(r.getType());
		PiazzaResp resp = new PiazzaResp();
		resp.setTopList(new ArrayList<MainfeaturedItem>(channel.topList));
		List<PiazzaItem> items = newestFirst(channel.items, i -> i.getCreateTime());
		resp.setPageList(new ArrayList<PiazzaItem>(items.subList(0, Math.min(items.size(), Math.max(r.getListSize(), 0)))));
		resp.setRetCode(channel.topList.isEmpty() && resp.getPageList().isEmpty() ? PiazzaResp.retCode_success_no_data
				: PiazzaResp.retCode_success);
		return resp;
	}

	/** A page of a square channel's list, newest first, after the item whose oid is fromId (-1: the newest). */
	private Resp piazzaPage(JsonObject req, Account account) {
		PiazzaPageReq r = gson.fromJson(req, PiazzaPageReq.class);
		List<PiazzaItem> items = newestFirst(channel(r.getType()).items, i -> i.getCreateTime());
		List<PiazzaItem> page = Store.pageAfter(items, r.getFromId(), i -> i.getOid(), size(r.getSize()));
		PiazzaResp resp = new PiazzaResp();
		resp.setPageList(page);
		resp.setRetCode(page.isEmpty() ? PiazzaResp.retCode_success_no_data : PiazzaResp.retCode_success);
		return resp;
	}

	/** A page of events, newest first, after the event whose eid is fromId (-1: the newest). */
	private Resp eventPage(JsonObject req, Account account) {
		EventPageReq r = gson.fromJson(req, EventPageReq.class);
		List<EventItem> events = newestFirst(store.content.events, e -> e.getCreateTime());
		List<EventItem> page = Store.pageAfter(events, r.getFromId(), e -> e.getEid(), size(r.getSize()));
		EventPageResp resp = new EventPageResp();
		resp.setList(page);
		resp.setRetCode(page.isEmpty() ? EventPageResp.retCode_success_no_data : EventPageResp.retCode_success);
		return resp;
	}

	/** Every activity; the list is always there (the app reads its size). */
	private Resp pengActivity(JsonObject req, Account account) {
		PengActivityResp resp = new PengActivityResp();
		resp.setActivitys(new ArrayList<PengActivity>(store.content.activities));
		return resp;
	}

	/**
	 * Page pageNo (from 1, as the app counts) of the projects of type cType; total counts all of that
	 * type. Picture names become full resource urls.
	 */
	private Resp chipsPage(JsonObject req, Account account) {
		ChipsPageReq r = gson.fromJson(req, ChipsPageReq.class);
		List<ChipsItem> ofType = new ArrayList<ChipsItem>();
		for (ChipsItem item : store.content.chips) {
			if (item.getType() == r.getCType()) {
				ofType.add(item);
			}
		}
		int size = size(r.getPageSize());
		int from = Math.min(ofType.size(), (Math.max(r.getPageNo(), 1) - 1) * size);
		List<ChipsItem> items = new ArrayList<ChipsItem>();
		for (ChipsItem item : ofType.subList(from, Math.min(ofType.size(), from + size))) {
			ChipsItem copy = gson.fromJson(gson.toJsonTree(item), ChipsItem.class);
			copy.setThumbnailPath(picUrl(item.getThumbnailPath()));
			copy.setScreenPath(picUrl(item.getScreenPath()));
			copy.setAvatar(picUrl(item.getAvatar()));
			ChipsRequests.addSupports(store, copy);
			items.add(copy);
		}
		ChipsPageResp resp = new ChipsPageResp();
		resp.setItems(items);
		resp.setTotal(ofType.size());
		resp.setRetCode(items.isEmpty() ? ChipsPageResp.RetCode_No_Data : ChipsPageResp.RetCode_Success);
		return resp;
	}

	/** The channel of that type in the content file, or an empty one. */
	private Content.PiazzaChannel channel(int type) {
		for (Content.PiazzaChannel channel : store.content.piazza) {
			if (channel.type == type) {
				return channel;
			}
		}
		return new Content.PiazzaChannel();
	}

	private String picUrl(String name) {
		return name == null ? null : resourceUrl + "/" + name + ".jpg";
	}

	private static int viewer(Account account) {
		return account == null ? 0 : account.uid;
	}

	private static int size(int requested) {
		return requested > 0 ? requested : DEFAULT_SIZE;
	}

	/** The first n entries; n of 0 or less gives them all. */
	private static <T> List<T> first(List<T> list, int n) {
		return new ArrayList<T>(n > 0 && n < list.size() ? list.subList(0, n) : list);
	}

	/** A copy with the later time first; equal times keep their order. */
	private static <T> List<T> newestFirst(List<T> list, ToLongFunction<T> time) {
		List<T> sorted = new ArrayList<T>(list);
		Collections.sort(sorted, (a, b) -> Long.compare(time.applyAsLong(b), time.applyAsLong(a)));
		return sorted;
	}

	static CommonError error(int code, String msg) {
		CommonError error = new CommonError();
		error.setErrorCode(code);
		error.setErrorMsg(msg);
		return error;
	}

	private static String text(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
