/*
 * Shows a two-button alert asking whether to open the web service, and on confirm sends a one-key
 * register request through NetPostTask. The response is handled on the UI thread, which dismisses
 * the progress dialog, shows a toast for each known error code, caches user info on success and
 * tells the optional callback onSuccess or onFail. A single shared instance holds the cached alert
 * between calls.
 */
package com.norveto.linefans.dialog;

import android.content.Context;

import com.norveto.linefans.Activity.setting.BindPengActivity;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.lanlalin.peng.network.vo.req.PengWebOneKeyRegisterReq;
import com.lanlalin.peng.network.vo.resp.PengWebOneKeyRegisterResp;

public class OnKeyRegisterDialog {

	public static OnKeyRegisterDialog getInstance() {
		return instance;
	}

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static OnKeyRegisterDialog instance = new OnKeyRegisterDialog();

	public interface PengWebOneKeyRegisterCallBack{
		public void onSuccess();
		public void onFail();
	}

	public interface CallBack {
		public void Button1CallBack();

		public void Button2CallBack();

		public void Button3CallBack();
	}

	/**
	 * Cached alert, reset to null after any button click so the next showDialog call builds a
	 * fresh one.
	 */
	private AlertView dialog;

	public void showDialog(Context context, final PengWebOneKeyRegisterCallBack callback) {
		// The context must be an ActivitySupport, or this cast throws ClassCastException.
		final ActivitySupport activity = (ActivitySupport) context;
		// While the alert is still cached it is reused, so its listener keeps the activity and
		// callback from the call that built it.
		if (dialog == null) {
			dialog = new AlertView("提示", "为了更好的为您服务，需开通网站服务", null, null, new String[] { "取消", "确认" }, context, AlertView.Style.Alert, new OnItemClickListener() {

				@Override
				public void onItemClick(Object o, int position) {
					if (position == 0) {
						dialog.dismiss();
					} else if (position == 1) {
						OneKeyRegist(activity,callback);
					}
					dialog = null;
				}
			});
		}
		dialog.show();
	}

	/**
	 * Static and callable without the alert; callback may be null.
	 */
	public static void OneKeyRegist(final ActivitySupport activity,final PengWebOneKeyRegisterCallBack callback) {
		activity.showSharedDialog();
		PengWebOneKeyRegisterReq req = new PengWebOneKeyRegisterReq();
		final NetPostTask task = new NetPostTask(activity, req, NetConfig.logic_url);
		task.addVoListener(PengWebOneKeyRegisterResp.class, new VoProcessor<PengWebOneKeyRegisterResp>() {

			@Override
			public void processVo(final PengWebOneKeyRegisterResp resp) {

				// The toasts, finish and callbacks all run through runOnUiThread on the activity's
				// main thread.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						activity.dismissProgressDialog();
						// A null response, or an error code other than 0, 1 or 2, only dismisses
						// the progress dialog, with no toast and no callback.
						if (resp != null) {
							int errCode = resp.getErrCode();
							switch (errCode) {
								case 0:// 开通成功
									activity.showToast("绑定成功");
									// 设置用户信息
									CacheData.instance().setUserInfo(resp.getUserInfo());
									// After a successful bind, a BindPengActivity closes itself.
									if(activity instanceof BindPengActivity){
										activity.finish();
									}
									if(callback!=null){
										callback.onSuccess();
									}
									break;
								case 1:// 暂停服务
									activity.showToast("碰碰网暂停服务，请稍候再试");
									if(callback!=null){
										callback.onFail();
									}
									break;
								case 2:// 该账号已经绑定过
									activity.showToast("该账号已经绑定过");
									if(callback!=null){
										callback.onFail();
									}
									break;

							}
						}
					}
				});

			}
		});
		task.execute();
	}
}
