// Stand-in for the app's servers: the logic url's handlers for the settings area (password, user info, website QR login).
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.SubmitQrCodeReq;
import com.lanlalin.peng.network.vo.req.UpdatePassWordReq;
import com.lanlalin.peng.network.vo.req.UpdateUserInfoReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CommonResp;
import com.lanlalin.peng.network.vo.resp.SubmitQrCodeResp;
import com.lanlalin.peng.network.vo.resp.UpdatePassWordResp;

import java.util.Map;

/**
 * Changes kept on the sender's account in the store: its password and its intro (which the account's
 * UserInfo then carries). A website QR login needs the account's
 * website binding; there is no website, so a bound account's scan is accepted.
 */
class SettingRequests {
	private final Gson gson = new Gson();

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("UpdatePassWordReq", this::updatePassWord);
		handlers.put("UpdateUserInfoReq", this::updateUserInfo);
		handlers.put("SubmitQrCodeReq", this::submitQrCode);
	}

	private Resp updatePassWord(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		UpdatePassWordReq r = gson.fromJson(req, UpdatePassWordReq.class);
		UpdatePassWordResp resp = new UpdatePassWordResp();
		if (blank(r.getPassword())) {
			resp.setRetCode(UpdatePassWordResp.ErrCode_Error);
		} else {
			account.password = r.getPassword();
			resp.setRetCode(UpdatePassWordResp.ErrCode_Success);
		}
		return resp;
	}

	/** The intro as sent (an empty one clears it). */
	private Resp updateUserInfo(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		UpdateUserInfoReq r = gson.fromJson(req, UpdateUserInfoReq.class);
		account.info = r.getInfo();
		CommonResp resp = new CommonResp();
		resp.setRetCode(CommonResp.retCode_Success);
		return resp;
	}

	private Resp submitQrCode(JsonObject req, Account account) {
		if (account == null) {
			return sessionError();
		}
		SubmitQrCodeReq r = gson.fromJson(req, SubmitQrCodeReq.class);
		SubmitQrCodeResp resp = new SubmitQrCodeResp();
		if (account.toUserInfo().getPengWebBindInfo() == null) {
			resp.setErrorCode(SubmitQrCodeResp.ErrCode_PengWebNotBind);
			resp.setAlert("碰碰网帐号尚未绑定，请先绑定");
		} else if (blank(r.getQrText())) {
			resp.setErrorCode(SubmitQrCodeResp.ErrCode_Qr_NotExisted);
			resp.setAlert("二维码不存在，请在网页上重新生成");
		} else {
			resp.setErrorCode(SubmitQrCodeResp.ErrCode_Success);
			resp.setAlert("网站登录成功");
		}
		return resp;
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private static CommonError sessionError() {
		return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
	}
}
