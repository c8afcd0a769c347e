// Stand-in for the app's servers: the logic url's handlers for crowdfunding (project detail, returns, supporters, promoter, receiver, orders, payments, my crowdfunding).
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.AliPayOrderReq;
import com.lanlalin.peng.network.vo.req.ChipsDetailReq;
import com.lanlalin.peng.network.vo.req.ChipsInfoReq;
import com.lanlalin.peng.network.vo.req.ChipsSponsorInfoReq;
import com.lanlalin.peng.network.vo.req.CrowdReceiverInfoSetupReq;
import com.lanlalin.peng.network.vo.req.PayInfoReq;
import com.lanlalin.peng.network.vo.req.SupportRankReq;
import com.lanlalin.peng.network.vo.req.UserChipsPageReq;
import com.lanlalin.peng.network.vo.req.UserConfirmDeliveryReq;
import com.lanlalin.peng.network.vo.req.UserFollowChipsReq;
import com.lanlalin.peng.network.vo.req.UserZanChipsReq;
import com.lanlalin.peng.network.vo.req.WxPrepareOrderReq;
import com.lanlalin.peng.network.vo.resp.AliPay;
import com.lanlalin.peng.network.vo.resp.AliPayOrderResp;
import com.lanlalin.peng.network.vo.resp.ChipsContentItem;
import com.lanlalin.peng.network.vo.resp.ChipsDetailResp;
import com.lanlalin.peng.network.vo.resp.ChipsInfo;
import com.lanlalin.peng.network.vo.resp.ChipsInfoResp;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsMusicItem;
import com.lanlalin.peng.network.vo.resp.ChipsPayInfoResp;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;
import com.lanlalin.peng.network.vo.resp.ChipsSponsorInfo;
import com.lanlalin.peng.network.vo.resp.ChipsSponsorInfoResp;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CrowdReceiverInfoResp;
import com.lanlalin.peng.network.vo.resp.CrowdReceiverInfoSetupResp;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;
import com.lanlalin.peng.network.vo.resp.SupportRankResp;
import com.lanlalin.peng.network.vo.resp.UserChipsInfoResp;
import com.lanlalin.peng.network.vo.resp.UserChipsItem;
import com.lanlalin.peng.network.vo.resp.UserChipsPageResp;
import com.lanlalin.peng.network.vo.resp.WebUserInfo;
import com.lanlalin.peng.network.vo.resp.WechatPay;
import com.lanlalin.peng.network.vo.resp.WxPrepareOrderResp;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One method per request class, registered into Logic's table. Projects come from the content file;
 * what users did (supports, receivers, follows, likes) is in store.crowdfunding. An order is paid only
 * when the payment service reports it to NOTIFY_PATH (alipayNotify); only paid supports count in totals,
 * supporter lists and my crowdfunding.
 */
class ChipsRequests {
	/** Where Alipay reports a paid order (the order's notify_url); the server routes it to alipayNotify. */
	static final String NOTIFY_PATH = "/alipay/notify";
	/** Supporters per page of SupportRankReq, which carries no size. */
	static final int RANK_PAGE_SIZE = 20;
	/** How many supporters a project's detail shows. */
	static final int TOP_SIZE = 5;

	private final Gson gson = new Gson();
	private final Store store;
	private final String resourceUrl;
	private final String notifyUrl;

	ChipsRequests(Store store, String resourceUrl) {
		this.store = store;
		this.resourceUrl = resourceUrl;
		// The resource url is the server's base + "/res".
		this.notifyUrl = resourceUrl.substring(0, resourceUrl.lastIndexOf('/')) + NOTIFY_PATH;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("ChipsInfoReq", this::chipsInfo);
		handlers.put("ChipsDetailReq", this::chipsDetail);
		handlers.put("SupportRankReq", this::supportRank);
		handlers.put("ChipsSponsorInfoReq", this::sponsorInfo);
		handlers.put("CrowdReceiverInfoReq", this::receiverInfo);
		handlers.put("CrowdReceiverInfoSetupReq", this::receiverInfoSetup);
		handlers.put("AliPayOrderReq", this::aliPayOrder);
		handlers.put("WxPrepareOrderReq", this::wxPrepareOrder);
		handlers.put("PayInfoReq", this::payInfo);
		handlers.put("UserChipsInfoReq", this::userChipsInfo);
		handlers.put("UserChipsPageReq", this::userChipsPage);
		handlers.put("UserFollowChipsReq", this::followChips);
		handlers.put("UserZanChipsReq", this::zanChips);
		handlers.put("UserConfirmDeliveryReq", this::confirmDelivery);
	}

	/**
	 * Adds this store's paid supports and follows to a copy of a content project: the sums paid to
	 * finishedTotal, the users who paid to humanTotal, the followers to favTotal.
	 */
	static void addSupports(Store store, ChipsItem copy) {
		List<Integer> payers = new ArrayList<Integer>();
		double paid = 0;
		for (Support support : store.crowdfunding.paidFor(copy.getChipsId())) {
			paid += support.money / 100.0;
			if (!payers.contains(support.uid)) {
				payers.add(support.uid);
			}
		}
		copy.setFinishedTotal(copy.getFinishedTotal() + paid);
		copy.setHumanTotal(copy.getHumanTotal() + payers.size());
		copy.setFavTotal(copy.getFavTotal() + store.crowdfunding.followers(copy.getChipsId()));
	}

	/**
	 * Alipay's report of a payment (form fields out_trade_no, trade_status, total_fee in yuan): a
	 * successful trade of the ordered sum marks the order paid. True when it did.
	 */
	static boolean alipayNotify(Store store, String form) throws UnsupportedEncodingException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String status = fields.get("trade_status");
		String orderNo = fields.get("out_trade_no");
		String fee = fields.get("total_fee");
		if (orderNo == null || fee == null || !("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))) {
			return false;
		}
		long fen;
		try {
			fen = Math.round(Double.parseDouble(fee) * 100);
		} catch (NumberFormatException e) {
			return false;
		}
		return store.crowdfunding.markPaid(orderNo, fen);
	}

	/** A project with its live figures, its returns, top supporters and the sender's follow and like. */
	private Resp chipsInfo(JsonObject req, Account account) {
		ChipsInfoReq r = gson.fromJson(req, ChipsInfoReq.class);
		ChipsInfoResp resp = new ChipsInfoResp();
		ChipsItem content = contentItem((int) r.getCid());
		if (content == null) {
			resp.setRetCode(0);
			return resp;
		}
		ChipsDetail detail = detail(content.getChipsId());
		ChipsItem item = item(content);
		ChipsInfo info = new ChipsInfo();
		info.setItem(item);
		info.setWebuserinfo(detail == null ? null : user(detail.sponsor));
		List<WebUserInfo> supporters = supporters(content.getChipsId());
		info.setTopList(new ArrayList<WebUserInfo>(supporters.subList(0, Math.min(TOP_SIZE, supporters.size()))));
		List<ChipsRepayInfo> repays = repays(item);
		info.setChipsRepayList(repays);
		info.setChipsRepayCount(repays.size());
		info.setPraiseChips(account != null && store.crowdfunding.hasZan(account.uid, item.getChipsId()) ? 1 : 0);
		info.setConcernChips(account != null && store.crowdfunding.isFollowing(account.uid, item.getChipsId()) ? 1 : 0);
		info.setPayStatus(item.getProgress() == ChipsItem.FUNC_CHIPSING ? 1 : 0);
		resp.setInfo(info);
		resp.setRetCode(1);
		return resp;
	}

	/** The description page of a project: its video, music and blocks (code 2 when the file gives none). */
	private Resp chipsDetail(JsonObject req, Account account) {
		ChipsDetailReq r = gson.fromJson(req, ChipsDetailReq.class);
		ChipsDetailResp resp = new ChipsDetailResp();
		ChipsItem content = contentItem((int) r.getCid());
		if (content == null) {
			resp.setRetCode(0);
			return resp;
		}
		ChipsDetail detail = detail(content.getChipsId());
		List<ChipsMusicItem> music = new ArrayList<ChipsMusicItem>();
		List<ChipsContentItem> blocks = new ArrayList<ChipsContentItem>();
		if (detail != null) {
			for (ChipsMusicItem track : detail.music) {
				ChipsMusicItem copy = copy(track, ChipsMusicItem.class);
				copy.setCover(picUrl(track.getCover()));
				music.add(copy);
			}
			for (ChipsContentItem block : detail.contents) {
				ChipsContentItem copy = copy(block, ChipsContentItem.class);
				copy.setMageUrl(picUrl(block.getMageUrl()));
				blocks.add(copy);
			}
		}
		resp.setChipsId(content.getChipsId());
		resp.setTitle(content.getTitle());
		resp.setVideoUrl(detail == null ? null : detail.videoUrl);
		resp.setChipsMusicItems(music);
		resp.setChipsContentItems(blocks);
		resp.setRetCode(detail == null ? 2 : 1);
		return resp;
	}

	/** Page pageNo (from 1) of a project's supporters, the largest sum first. */
	private Resp supportRank(JsonObject req, Account account) {
		SupportRankReq r = gson.fromJson(req, SupportRankReq.class);
		List<WebUserInfo> supporters = supporters((int) r.getCid());
		int page = Math.max(r.getPageNo(), 1);
		int from = Math.min(supporters.size(), (page - 1) * RANK_PAGE_SIZE);
		List<WebUserInfo> users = new ArrayList<WebUserInfo>(
				supporters.subList(from, Math.min(supporters.size(), from + RANK_PAGE_SIZE)));
		SupportRankResp resp = new SupportRankResp();
		resp.setPageNo(page);
		resp.setTotalPage((supporters.size() + RANK_PAGE_SIZE - 1) / RANK_PAGE_SIZE);
		resp.setUsers(users);
		resp.setRetCode(users.isEmpty() ? SupportRankResp.RetCode_No_Data : SupportRankResp.RetCode_Success);
		return resp;
	}

	/** The promoter of a project with the picture of their page and every project they launched. */
	private Resp sponsorInfo(JsonObject req, Account account) {
		ChipsSponsorInfoReq r = gson.fromJson(req, ChipsSponsorInfoReq.class);
		ChipsSponsorInfoResp resp = new ChipsSponsorInfoResp();
		ChipsDetail detail = detail(r.getCid());
		if (detail == null || detail.sponsor == null || contentItem(r.getCid()) == null) {
			resp.setRetCode(ChipsSponsorInfoResp.RetCode_No_Data);
			return resp;
		}
		List<ChipsItem> launched = new ArrayList<ChipsItem>();
		for (ChipsItem content : store.content.chips) {
			ChipsDetail other = detail(content.getChipsId());
			if (other != null && other.sponsor != null && other.sponsor.getUserId() == detail.sponsor.getUserId()) {
				launched.add(item(content));
			}
		}
		ChipsSponsorInfo info = new ChipsSponsorInfo();
		info.setId(detail.sponsor.getUserId());
		info.setChipsId(r.getCid());
		info.setChipsCover(picUrl(detail.sponsorCover));
		info.setWebUserInfo(user(detail.sponsor));
		info.setFunChipsList(launched);
		resp.setInfo(info);
		resp.setRetCode(ChipsSponsorInfoResp.RetCode_Success);
		return resp;
	}

	/** The sender's receiver; empty texts (never null: the app reads each one) and existed 0 when none is kept. */
	private Resp receiverInfo(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		Receiver receiver = store.crowdfunding.receiver(account.uid);
		CrowdReceiverInfoResp resp = new CrowdReceiverInfoResp();
		resp.setUid(account.uid);
		resp.setReceiverName(receiver == null ? "" : receiver.name);
		resp.setReceiverMobile(receiver == null ? "" : receiver.mobile);
		resp.setReceiverRegion(receiver == null ? "" : receiver.region);
		resp.setReceiverPlaceDetail(receiver == null ? "" : receiver.placeDetail);
		resp.setReceiverMemo(receiver == null ? "" : receiver.memo);
		resp.setExisted(receiver == null ? 0 : 1);
		return resp;
	}

	/** Keeps the sender's receiver (rtnCode 1); name, mobile, region and address must not be blank. */
	private Resp receiverInfoSetup(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		CrowdReceiverInfoSetupReq r = gson.fromJson(req, CrowdReceiverInfoSetupReq.class);
		CrowdReceiverInfoSetupResp resp = new CrowdReceiverInfoSetupResp();
		resp.setReceiverName(r.getReceiverName());
		resp.setReceiverMobile(r.getReceiverMobile());
		resp.setReceiverRegion(r.getReceiverRegion());
		resp.setReceiverPlaceDetail(r.getReceiverPlaceDetail());
		resp.setReceiverMemo(r.getReceiverMemo());
		if (isBlank(r.getReceiverName()) || isBlank(r.getReceiverMobile()) || isBlank(r.getReceiverRegion())
				|| isBlank(r.getReceiverPlaceDetail())) {
			resp.setRtnCode(0);
			return resp;
		}
		store.crowdfunding.setReceiver(account.uid, new Receiver(r.getReceiverName(), r.getReceiverMobile(),
				r.getReceiverRegion(), r.getReceiverPlaceDetail(), r.getReceiverMemo()));
		resp.setRtnCode(1);
		return resp;
	}

	/** An Alipay order for a support: the order string's fields, with this server as notify_url. */
	private Resp aliPayOrder(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		AliPayOrderReq r = gson.fromJson(req, AliPayOrderReq.class);
		AliPayOrderResp resp = new AliPayOrderResp();
		resp.setPaymentId(r.getPaymentId());
		resp.setPaymentSubId(r.getPaymentSubId());
		resp.setPaymentType(r.getPaymentType());
		Support support;
		try {
			support = order(account, r.getPaymentId(), r.getPaymentType(), r.getPaymentSubId(), r.getMoney());
		} catch (Refused refused) {
			resp.setRetCode(refused.retCode);
			resp.setPlatformErrorMsg(refused.getMessage());
			return resp;
		}
		ChipsItem item = contentItem(support.chipsId);
		JsonObject pay = new JsonObject();
		pay.addProperty("partner", "standin-partner");
		pay.addProperty("sellerId", "standin-seller");
		pay.addProperty("outTradeNo", support.orderNo);
		pay.addProperty("subject", item.getTitle());
		pay.addProperty("body", support.repayId >= 0 ? repayContent(support) : "粉丝应援");
		pay.addProperty("totalFee", String.format(Locale.ROOT, "%.2f", support.money / 100.0));
		pay.addProperty("notifyUrl", notifyUrl);
		pay.addProperty("service", "mobile.securitypay.pay");
		pay.addProperty("paymentType", "1");
		pay.addProperty("inputCharset", "utf-8");
		pay.addProperty("sign", "standin");
		pay.addProperty("signType", "RSA");
		resp.setPayReq(gson.fromJson(pay, AliPay.class));
		resp.setRetCode(AliPayOrderResp.retCode_Success);
		return resp;
	}

	/** A WeChat prepay order for a support (the prepay id is the order number); the same checks as Alipay's. */
	private Resp wxPrepareOrder(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		WxPrepareOrderReq r = gson.fromJson(req, WxPrepareOrderReq.class);
		WxPrepareOrderResp resp = new WxPrepareOrderResp();
		resp.setPaymentId(r.getPaymentId());
		resp.setPaymentSubId(r.getPaymentSubId());
		resp.setPaymentType(r.getPaymentType());
		Support support;
		try {
			support = order(account, r.getPaymentId(), r.getPaymentType(), r.getPaymentSubId(), r.getMoney());
		} catch (Refused refused) {
			resp.setRetCode(refused.retCode);
			resp.setPlatformErrorMsg(refused.getMessage());
			return resp;
		}
		WechatPay pay = new WechatPay();
		pay.setAppId("standin-app");
		pay.setPartnerId("standin-partner");
		pay.setPrepayId(support.orderNo);
		pay.setPackageValue("Sign=WXPay");
		pay.setNonceStr(Long.toHexString(support.payId * 7919 + System.nanoTime()));
		pay.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
		pay.setSign("standin");
		resp.setPayReq(pay);
		resp.setRetCode(WxPrepareOrderResp.retCode_Success);
		return resp;
	}

	/** One paid support of the sender, with the return and where it goes (code 2 for no such payment). */
	private Resp payInfo(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		PayInfoReq r = gson.fromJson(req, PayInfoReq.class);
		ChipsPayInfoResp resp = new ChipsPayInfoResp();
		Support support = store.crowdfunding.paid(account.uid, r.getPayId());
		if (support == null) {
			resp.setRetCode(ChipsPayInfoResp.RetCode_No_Data);
			return resp;
		}
		ChipsItem item = contentItem(support.chipsId);
		resp.setChipsId(String.valueOf(support.chipsId));
		resp.setTitle(item == null ? null : item.getTitle());
		resp.setAmount(support.money / 100f);
		resp.setPayTime(time(support.payTime));
		resp.setPayOrder(support.orderNo);
		ChipsRepayInfo repay = item == null ? null : repay(item, support.repayId);
		if (repay != null) {
			resp.setRepayName(repay.getContent());
			resp.setCarriage((float) repay.getCarriage());
			resp.setSendTime(repay.getSendTime());
		}
		Receiver receiver = support.receiver;
		if (receiver != null) {
			resp.setReceiver(receiver.name);
			resp.setContact(receiver.mobile);
			String[] region = receiver.region.trim().split("\\s+");
			resp.setProvince(region[0]);
			resp.setCity(region.length > 1 ? region[1] : null);
			resp.setArea(region.length > 2 ? region[2] : null);
			resp.setAddress(receiver.placeDetail);
			resp.setNote(receiver.memo);
		}
		resp.setRetCode(ChipsPayInfoResp.RetCode_Success);
		return resp;
	}

	/** My crowdfunding: balance, the sum paid, and the first page of the supported and followed projects. */
	private Resp userChipsInfo(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		List<UserChipsItem> supported = supported(account);
		List<UserChipsItem> followed = followed(account);
		double paid = 0;
		for (Support support : store.crowdfunding.paidBy(account.uid)) {
			paid += support.money / 100.0;
		}
		UserChipsInfoResp resp = new UserChipsInfoResp();
		resp.setUserId(account.uid);
		resp.setNickname(account.nickname);
		resp.setAccountBalance(store.crowdfunding.balance(account.uid));
		resp.setChipsTotal(paid);
		resp.setSponsorTotal(supported.size());
		resp.setFavTotal(followed.size());
		resp.setSponsorChipsList(first(supported, Logic.DEFAULT_SIZE));
		resp.setFavChipsList(first(followed, Logic.DEFAULT_SIZE));
		resp.setRetCode(UserChipsInfoResp.RetCode_Success);
		return resp;
	}

	/** Page pageNo (from 1) of the sender's supported (flag 1) or followed (flag 2) projects. */
	private Resp userChipsPage(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		UserChipsPageReq r = gson.fromJson(req, UserChipsPageReq.class);
		List<UserChipsItem> all = r.getFlag() == 2 ? followed(account) : supported(account);
		int size = r.getPageSize() > 0 ? r.getPageSize() : Logic.DEFAULT_SIZE;
		int from = Math.min(all.size(), (Math.max(r.getPageNo(), 1) - 1) * size);
		UserChipsPageResp resp = new UserChipsPageResp();
		resp.setItems(new ArrayList<UserChipsItem>(all.subList(from, Math.min(all.size(), from + size))));
		resp.setTotal(all.size());
		resp.setRetCode(resp.getItems().isEmpty() ? UserChipsPageResp.RetCode_No_Data : UserChipsPageResp.RetCode_Success);
		return resp;
	}

	/** Follows (isFollow 1) or stops following (2) a project; errcode 0 when done. */
	private Resp followChips(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		UserFollowChipsReq r = gson.fromJson(req, UserFollowChipsReq.class);
		if (contentItem((int) r.getChipsId()) == null) {
			return result(1, "项目不存在");
		}
		if (r.getIsFollow() != 1 && r.getIsFollow() != 2) {
			return result(1, "操作无效");
		}
		store.crowdfunding.follow(account.uid, (int) r.getChipsId(), r.getIsFollow() == 1);
		return result(0, "");
	}

	/** Likes a project once; errcode 0 when done. */
	private Resp zanChips(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		UserZanChipsReq r = gson.fromJson(req, UserZanChipsReq.class);
		if (contentItem((int) r.getChipsId()) == null) {
			return result(1, "项目不存在");
		}
		return store.crowdfunding.zan(account.uid, (int) r.getChipsId()) ? result(0, "") : result(1, "已经赞过了");
	}

	/** The sender received the shipped return of a project they paid for; errcode 0 when one was shipped. */
	private Resp confirmDelivery(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		UserConfirmDeliveryReq r = gson.fromJson(req, UserConfirmDeliveryReq.class);
		return store.crowdfunding.confirmDelivery(account.uid, (int) r.getChipsId()) ? result(0, "")
				: result(1, "没有已发货的回报");
	}

	/** Why an order is refused: the AliPayOrderResp code (WxPrepareOrderResp has the same codes) and a message. */
	private static class Refused extends Exception {
		private static final long serialVersionUID = 1L;
		final int retCode;

		Refused(int retCode, String message) {
			super(message);
			this.retCode = retCode;
		}
	}

	/**
	 * A new unpaid order of the sender. The project must be raising (progress 0) and of the payment's
	 * type; crowdfunding (1) takes an open return at its amount (in fen, rounded) and a kept
	 * receiver; fan support (2) takes at least 1 yuan.
	 */
	private Support order(Account account, long paymentId, int paymentType, long paymentSubId, long money) throws Refused {
		ChipsItem content = contentItem((int) paymentId);
		if (content == null || content.getType() != paymentType) {
			throw new Refused(AliPayOrderResp.retCode_CrowdPlatformError, "项目不存在");
		}
		if (content.getProgress() != ChipsItem.FUNC_CHIPSING) {
			throw new Refused(AliPayOrderResp.retCode_CrowdPlatformError, "项目不在众筹中");
		}
		if (paymentType == AliPayOrderReq.PaymentType_FunCrowdfunding) {
			ChipsRepayInfo repay = null;
			for (ChipsRepayInfo open : repays(item(content))) {
				if (open.getChipsRepayId() == paymentSubId && open.getFunChipsPayStatus() != 0) {
					repay = open;
				}
			}
			if (repay == null || money != Math.round(repay.getAmount() * 100.0)) {
				throw new Refused(AliPayOrderResp.retCode_CrowdPlatformError, "该回报不能支持");
			}
			Receiver receiver = store.crowdfunding.receiver(account.uid);
			if (receiver == null) {
				throw new Refused(AliPayOrderResp.retCode_ReceiverInfoNotFound, "请先填写收货信息");
			}
			return store.crowdfunding.order(account.uid, content.getChipsId(), paymentType, repay.getChipsRepayId(), money,
					receiver);
		}
		if (money < 100) {
			throw new Refused(AliPayOrderResp.retCode_CrowdPlatformError, "支持金额不能少于1元");
		}
		return store.crowdfunding.order(account.uid, content.getChipsId(), paymentType, -1, money, null);
	}

	/** The sender's paid supports, the latest first, one row each. */
	private List<UserChipsItem> supported(Account account) {
		List<UserChipsItem> list = new ArrayList<UserChipsItem>();
		for (Support support : store.crowdfunding.paidBy(account.uid)) {
			ChipsItem content = contentItem(support.chipsId);
			if (content == null) {
				continue;
			}
			UserChipsItem row = userItem(item(content));
			row.setMyChipsTotal(support.money / 100.0);
			row.setDeliveryStatus(support.getDeliveryStatus());
			row.setAppPengPayOrder(support.orderNo);
			row.setPayId(String.valueOf(support.payId));
			row.setPayTime(time(support.payTime));
			list.add(row);
		}
		return list;
	}

	/** The projects the sender follows, the latest followed first. */
	private List<UserChipsItem> followed(Account account) {
		List<UserChipsItem> list = new ArrayList<UserChipsItem>();
		for (int chipsId : store.crowdfunding.followed(account.uid)) {
			ChipsItem content = contentItem(chipsId);
			if (content != null) {
				list.add(userItem(item(content)));
			}
		}
		return list;
	}

	/** A project as my crowdfunding lists it; its type is 1 for crowdfunding and 0 for fan support there. */
	private static UserChipsItem userItem(ChipsItem item) {
		UserChipsItem row = new UserChipsItem();
		row.setChipsId(item.getChipsId());
		row.setTitle(item.getTitle());
		row.setType(item.getType() == 1 ? 1 : 0);
		row.setThumbnailPath(item.getThumbnailPath());
		row.setChipsTotal(item.getChipsTotal());
		row.setFinishedTotal(item.getFinishedTotal());
		row.setHumanTotal(item.getHumanTotal());
		row.setFavTotal(item.getFavTotal());
		row.setPercent((item.getChipsTotal() > 0 ? (int) (item.getFinishedTotal() * 100 / item.getChipsTotal()) : 0) + "%");
		row.setProgress(item.getProgress());
		row.setRemainDays((int) item.getRemainingTime());
		return row;
	}

	/**
	 * A project's supporters, the largest sum first: the content file's earlier ones and the users of
	 * this store with the sum each paid.
	 */
	private List<WebUserInfo> supporters(int chipsId) {
		List<WebUserInfo> list = new ArrayList<WebUserInfo>();
		ChipsDetail detail = detail(chipsId);
		if (detail != null) {
			for (WebUserInfo earlier : detail.supporters) {
				WebUserInfo user = user(earlier);
				user.setChipsId(chipsId);
				list.add(user);
			}
		}
		Map<Integer, Double> sums = new LinkedHashMap<Integer, Double>();
		for (Support support : store.crowdfunding.paidFor(chipsId)) {
			Double sum = sums.get(support.uid);
			sums.put(support.uid, (sum == null ? 0 : sum) + support.money / 100.0);
		}
		for (Map.Entry<Integer, Double> sum : sums.entrySet()) {
			Account payer = store.findByUid(sum.getKey());
			WebUserInfo user = new WebUserInfo();
			user.setPengId(sum.getKey());
			user.setUserName(payer == null ? null : payer.nickname);
			user.setAvatar(payer == null ? null : picUrl(payer.avatar));
			user.setAmount(sum.getValue());
			user.setChipsId(chipsId);
			list.add(user);
		}
		list.sort((a, b) -> Double.compare(b.getAmount(), a.getAmount()));
		return list;
	}

	/**
	 * The returns of a project (a copy of item with live figures): paid supports move from remain to
	 * payPerson; a return is open (funChipsPayStatus 1) while the project raises and some is left or it
	 * has no quota.
	 */
	private List<ChipsRepayInfo> repays(ChipsItem item) {
		List<ChipsRepayInfo> list = new ArrayList<ChipsRepayInfo>();
		ChipsDetail detail = detail(item.getChipsId());
		if (detail == null) {
			return list;
		}
		List<Support> paid = store.crowdfunding.paidFor(item.getChipsId());
		for (ChipsRepayInfo repay : detail.repays) {
			ChipsRepayInfo copy = copy(repay, ChipsRepayInfo.class);
			int taken = 0;
			for (Support support : paid) {
				if (support.repayId == repay.getChipsRepayId()) {
					taken++;
				}
			}
			copy.setChipsId(item.getChipsId());
			copy.setCover(picUrl(repay.getCover()));
			copy.setPayPerson(repay.getPayPerson() + taken);
			copy.setRemain(repay.getQuota() == 0 ? 0 : Math.max(0, repay.getRemain() - taken));
			boolean open = item.getProgress() == ChipsItem.FUNC_CHIPSING && (repay.getQuota() == 0 || copy.getRemain() > 0);
			copy.setFunChipsPayStatus(open ? 1 : 0);
			list.add(copy);
		}
		return list;
	}

	private ChipsRepayInfo repay(ChipsItem content, int repayId) {
		ChipsDetail detail = detail(content.getChipsId());
		if (detail != null) {
			for (ChipsRepayInfo repay : detail.repays) {
				if (repay.getChipsRepayId() == repayId) {
					return repay;
				}
			}
		}
		return null;
	}

	private String repayContent(Support support) {
		ChipsRepayInfo repay = repay(contentItem(support.chipsId), support.repayId);
		return repay == null ? null : repay.getContent();
	}

	/** A copy of a content project with its pictures as full urls and this store's supports added. */
	private ChipsItem item(ChipsItem content) {
		ChipsItem copy = copy(content, ChipsItem.class);
		copy.setThumbnailPath(picUrl(content.getThumbnailPath()));
		copy.setScreenPath(picUrl(content.getScreenPath()));
		copy.setAvatar(picUrl(content.getAvatar()));
		addSupports(store, copy);
		return copy;
	}

	/** A copy of a content user with the avatar as a full url. */
	private WebUserInfo user(WebUserInfo content) {
		if (content == null) {
			return null;
		}
		WebUserInfo copy = copy(content, WebUserInfo.class);
		copy.setAvatar(picUrl(content.getAvatar()));
		copy.setCover(picUrl(content.getCover()));
		return copy;
	}

	private ChipsItem contentItem(int chipsId) {
		for (ChipsItem item : store.content.chips) {
			if (item.getChipsId() == chipsId) {
				return item;
			}
		}
		return null;
	}

	private ChipsDetail detail(int chipsId) {
		for (ChipsDetail detail : store.content.chipsDetails) {
			if (detail.chipsId == chipsId) {
				return detail;
			}
		}
		return null;
	}

	private <T> T copy(T object, Class<T> type) {
		return gson.fromJson(gson.toJsonTree(object), type);
	}

	private String picUrl(String name) {
		return name == null ? null : resourceUrl + "/" + name + ".jpg";
	}

	private static PengWebResultResp result(int errcode, String errmsg) {
		PengWebResultResp resp = new PengWebResultResp();
		resp.setErrcode(errcode);
		resp.setErrmsg(errmsg);
		return resp;
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}

	private static <T> List<T> first(List<T> list, int n) {
		return new ArrayList<T>(list.subList(0, Math.min(n, list.size())));
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
