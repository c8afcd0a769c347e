// Stand-in for the app's servers: the logic url, one handler per request class.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.CompleteAccountInfoReq;
import com.lanlalin.peng.network.vo.req.PassportLoginReq;
import com.lanlalin.peng.network.vo.req.SMSChanelReq;
import com.lanlalin.peng.network.vo.req.SMSLoginReq2;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CompleteAccountInfoResp;
import com.lanlalin.peng.network.vo.resp.PassportLoginResp;
import com.lanlalin.peng.network.vo.resp.SMSChanelResp;
import com.lanlalin.peng.network.vo.resp.SMSLoginResp2;
import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.lanlalin.peng.network.vo.resp.StartPageResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes a request's JSON (msgType = the Req class's simple name) and answers the JSON of the Resp the
 * app listens for, with msgType and relativeReqId filled in. Requests run one at a time on the store.
 */
public class Logic {
	/** req is the request's JSON; account is the sender when uid and sessionId match its session, else null. */
	public interface Handler {
		Resp handle(JsonObject req, Account account) throws IOException;
	}

	private final Gson gson = new Gson();
	private final Store store;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	public Logic(Store store) {
		this.store = store;
		// One entry per request class; later issues add theirs here.
		handlers.put("StartPageReq", this::startPage);
		handlers.put("SMSChanelReq", this::smsChanel);
		handlers.put("SMSLoginReq2", this::smsLogin);
		handlers.put("PassportLoginReq", this::passportLogin);
		handlers.put("CompleteAccountInfoReq", this::completeAccountInfo);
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
		}
		resp.setMsgType(resp.getClass().getSimpleName());
		resp.setRelativeReqId(text(req, "rid"));
		return gson.toJson(resp);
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
