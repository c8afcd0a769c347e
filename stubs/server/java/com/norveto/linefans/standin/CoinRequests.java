// Stand-in for the app's servers: the logic url's handlers for P coins (daily check-in, coin log) and gifts (list, redeem, orders).
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.CoinLogReq;
import com.lanlalin.peng.network.vo.req.GiftOrderPageReq;
import com.lanlalin.peng.network.vo.req.GiftPageReq;
import com.lanlalin.peng.network.vo.req.GiftRedeemReq;
import com.lanlalin.peng.network.vo.resp.CoinLog;
import com.lanlalin.peng.network.vo.resp.CoinLogResp;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.DailySignInResp;
import com.lanlalin.peng.network.vo.resp.GiftItem;
import com.lanlalin.peng.network.vo.resp.GiftOrderPageResp;
import com.lanlalin.peng.network.vo.resp.GiftPageResp;
import com.lanlalin.peng.network.vo.resp.OrderItem;
import com.lanlalin.peng.network.vo.resp.PCoinDetailResp;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each account's coins, its coin log, the days it checked in and its gift orders. Gifts come from
 * the content file; a redeem takes one from its count. Logic runs the handlers one at a time.
 */
class CoinRequests {
	/** Coins a check-in gives. */
	static final int SIGN_IN_COIN = 10;
	static final String SIGN_IN_REASON = "每日签到";
	/** The errmsg of a redeem refused for want of coins (the detail screen shows it). */
	static final String NOT_ENOUGH_COINS = "P币余额不足";
	/** OrderItem.status of a new order: neither failed (negative) nor done (1). */
	static final int ORDER_HANDLING = 0;

	private final Gson gson = new Gson();
	private final Store store;
	private final Map<Integer, Integer> coins = new HashMap<Integer, Integer>();
	/** uid -> its log, oldest first; times only grow, so the app can page on them. */
	private final Map<Integer, List<CoinLog>> logs = new HashMap<Integer, List<CoinLog>>();
	/** uid -> the days it checked in. */
	private final Map<Integer, Set<LocalDate>> signIns = new HashMap<Integer, Set<LocalDate>>();
	/** uid -> its orders, oldest first. */
	private final Map<Integer, List<OrderItem>> orders = new HashMap<Integer, List<OrderItem>>();
	private int nextOid = 1;

	CoinRequests(Store store) {
		this.store = store;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("PCoinDetailReq", this::coinDetail);
		handlers.put("DailySignInReq", this::dailySignIn);
		handlers.put("CoinLogReq", this::coinLog);
		handlers.put("GiftPageReq", this::giftPage);
		handlers.put("GiftRedeemReq", this::giftRedeem);
		handlers.put("GiftOrderPageReq", this::giftOrderPage);
	}

	private Resp coinDetail(JsonObject req, Account account) {
		return account == null ? sessionError() : detail(account.uid);
	}

	/** Once a day: the reward and a log entry; a second check-in gets RetCode_Fail (the app shows errMsg). */
	private Resp dailySignIn(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		DailySignInResp resp = new DailySignInResp();
		if (!days(account.uid).add(LocalDate.now())) {
			resp.setRetCode(DailySignInResp.RetCode_Fail);
			resp.setErrMsg("今天已经签到过了");
		} else {
			change(account.uid, SIGN_IN_COIN, SIGN_IN_REASON);
			resp.setRetCode(DailySignInResp.RetCode_Success);
			resp.setSignAddCoin(SIGN_IN_COIN);
		}
		resp.setPcoinDetail(detail(account.uid));
		return resp;
	}

	/** Newest first, up to limit (0 or less: 20) older than oldestTime (-1 or 0: from the newest). */
	private Resp coinLog(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		CoinLogReq r = gson.fromJson(req, CoinLogReq.class);
		int limit = r.getLimit() > 0 ? r.getLimit() : Logic.DEFAULT_SIZE;
		List<CoinLog> page = new ArrayList<CoinLog>();
		List<CoinLog> all = log(account.uid);
		for (int i = all.size() - 1; i >= 0 && page.size() < limit; i--) {
			if (r.getOldestTime() <= 0 || all.get(i).getTime() < r.getOldestTime()) {
				page.add(all.get(i));
			}
		}
		CoinLogResp resp = new CoinLogResp();
		resp.setLogs(page);
		// The app pages on from what this says, also after an empty page.
		resp.setOldestTime(page.isEmpty() ? r.getOldestTime() : page.get(page.size() - 1).getTime());
		return resp;
	}

	/** The content file's gifts in its order, size at a time after the gift fromId (-1: the first). */
	private Resp giftPage(JsonObject req, Account account) {
		GiftPageReq r = gson.fromJson(req, GiftPageReq.class);
		int size = r.getSize() > 0 ? r.getSize() : Logic.DEFAULT_SIZE;
		List<GiftItem> page = Store.pageAfter(store.content.gifts, r.getFromId(), g -> g.getGid(), size);
		List<GiftItem> list = new ArrayList<GiftItem>();
		for (GiftItem gift : page) {
			list.add(gson.fromJson(gson.toJsonTree(gift), GiftItem.class));
		}
		GiftPageResp resp = new GiftPageResp();
		resp.setList(list);
		resp.setLastId(list.isEmpty() ? r.getFromId() : list.get(list.size() - 1).getGid());
		resp.setRetCode(list.isEmpty() ? GiftPageResp.retCode_success_no_data : GiftPageResp.retCode_success);
		resp.setUserCoin(account == null ? 0 : balance(account.uid));
		return resp;
	}

	/**
	 * Spends the gift's coins and records an order (status handling). Refused (errcode 1, errmsg shown)
	 * without a receiver, mobile or address, for a gift unknown or all given out, or when the coins are
	 * not enough.
	 */
	private Resp giftRedeem(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		GiftRedeemReq r = gson.fromJson(req, GiftRedeemReq.class);
		GiftItem gift = null;
		for (GiftItem item : store.content.gifts) {
			if (item.getGid() == r.getGid()) {
				gift = item;
			}
		}
		PengWebResultResp resp = new PengWebResultResp();
		resp.setErrcode(1);
		if (blank(r.getName()) || blank(r.getMobile()) || blank(r.getAddress())) {
			resp.setErrmsg("请填写完整的收货信息");
		} else if (gift == null) {
			resp.setErrmsg("礼品不存在");
		} else if (gift.getCount() <= 0) {
			resp.setErrmsg("礼品已兑换完");
		} else if (balance(account.uid) < gift.getCoin()) {
			resp.setErrmsg(NOT_ENOUGH_COINS);
		} else {
			gift.setCount(gift.getCount() - 1);
			CoinLog entry = change(account.uid, -gift.getCoin(), "兑换" + gift.getName());
			OrderItem order = new OrderItem();
			order.setOid(nextOid++);
			order.setNo(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", order.getOid()));
			order.setImg(gift.getImg());
			order.setCoin(gift.getCoin());
			order.setStatus(ORDER_HANDLING);
			order.setCreateTime(entry.getTime());
			order.setUpdateTime(entry.getTime());
			orders(account.uid).add(order);
			resp.setErrcode(0);
		}
		return resp;
	}

	/** The sender's orders, newest first, pageSize at a time after the order fromId (-1: the newest). */
	private Resp giftOrderPage(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		GiftOrderPageReq r = gson.fromJson(req, GiftOrderPageReq.class);
		List<OrderItem> newest = new ArrayList<OrderItem>(orders(account.uid));
		Collections.reverse(newest);
		GiftOrderPageResp resp = new GiftOrderPageResp();
		resp.setItems(Store.pageAfter(newest, r.getFromId(), o -> o.getOid(),
				r.getPageSize() > 0 ? r.getPageSize() : Logic.DEFAULT_SIZE));
		return resp;
	}

	/**
	 * The balance and this month's check-ins: one digit a day as the calendar reads them (0 a day to
	 * come, 1 a day missed or today before checking in, 2 a day checked in).
	 */
	private PCoinDetailResp detail(int uid) {
		LocalDate today = LocalDate.now();
		Set<LocalDate> days = days(uid);
		StringBuilder month = new StringBuilder();
		for (int d = 1; d <= today.lengthOfMonth(); d++) {
			LocalDate day = today.withDayOfMonth(d);
			month.append(days.contains(day) ? '2' : day.isAfter(today) ? '0' : '1');
		}
		int continuous = 0;
		for (LocalDate day = today; days.contains(day); day = day.minusDays(1)) {
			continuous++;
		}
		PCoinDetailResp resp = new PCoinDetailResp();
		resp.setCoin(balance(uid));
		resp.setTodayStr(today.toString());
		resp.setMonthStr(today.toString().substring(0, 7));
		resp.setMonthlySignInData(month.toString());
		resp.setContinuousSignInDays(continuous);
		if (days.contains(today)) {
			resp.setTodayIsSignIn(1);
			resp.setTodaySignInAddCoin(SIGN_IN_COIN);
		}
		return resp;
	}

	/** Adds change (negative: spends) to the balance and logs it, at a time after the account's last entry. */
	private CoinLog change(int uid, int change, String reason) {
		coins.put(uid, balance(uid) + change);
		List<CoinLog> log = log(uid);
		CoinLog entry = new CoinLog();
		entry.setReason(reason);
		entry.setChangeCoin(change);
		long now = System.currentTimeMillis();
		entry.setTime(log.isEmpty() ? now : Math.max(now, log.get(log.size() - 1).getTime() + 1));
		log.add(entry);
		return entry;
	}

	private int balance(int uid) {
		Integer coin = coins.get(uid);
		return coin == null ? 0 : coin;
	}

	private List<CoinLog> log(int uid) {
		List<CoinLog> log = logs.get(uid);
		if (log == null) {
			log = new ArrayList<CoinLog>();
			logs.put(uid, log);
		}
		return log;
	}

	private Set<LocalDate> days(int uid) {
		Set<LocalDate> days = signIns.get(uid);
		if (days == null) {
			days = new HashSet<LocalDate>();
			signIns.put(uid, days);
		}
		return days;
	}

	private List<OrderItem> orders(int uid) {
		List<OrderItem> list = orders.get(uid);
		if (list == null) {
			list = new ArrayList<OrderItem>();
			orders.put(uid, list);
		}
		return list;
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static CommonError sessionError() {
		return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
	}
}
