/*
 * Signs a user in with a phone number and an SMS verification code. A tap on the code button first
 * asks the server which SMS channel to use. Channel 0 also asks the SMS SDK to send a code, and
 * every channel starts a 60-second countdown on a background thread that posts ticks to the UI
 * handler. The login tap sends the mobile number, the code and that channel to the server, caches
 * the returned account, and then opens profile completion, enters the app, or notifies the caller
 * and closes, depending on the reply and the launch type. SDK results reach handleMessage through
 * a separate Handler.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.chat.ChatCache;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.LogUtil;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.SMSChanelReq;
import com.lanlalin.peng.network.vo.req.SMSLoginReq2;
import com.lanlalin.peng.network.vo.resp.SMSChanelResp;
import com.lanlalin.peng.network.vo.resp.SMSLoginResp2;

/**
 * 登录
 */
public class SmsLoginActivity extends ActivitySupport implements android.os.Handler.Callback{

	/**
	 * Intent extra naming a LoginType constant; when it is absent or blank, Default is used.
	 */
	public static final String TAG_LOGIN_TYPE = "LoginType";
	/**
	 * Message codes posted through getHandlerSupport() and handled in onMessageReceived.
	 */
	public static final int msg_to_complete_user_info = 1;
	public static final int msg_login_success = 2;
	/**
	 * Countdown thread started by timeCount; onResume reruns its loop on a new thread if it
	 * stopped while paused.
	 */
	private Thread tiemThread;
	/**倒计时提示时间*/
	public static final int msg_time = 4;
	/**
	 * Built in initSDK, registered with the SMS SDK on resume and unregistered on pause.
	 */
	private EventHandler eventHandler;
	private final String countryCode = "86";
	
	public static enum LoginType{
		Default,ForTopicPulish
	}
	/**
	 * Seconds left in the countdown, shared by the countdown thread and the lifecycle methods;
	 * after a full run it ends at -1, which keeps onResume from restarting the countdown.
	 */
	private int time = 60;
	/**
	 * Loop flag for the countdown thread, cleared on pause, when the tick for 0 is handled, or
	 * when time drops below 0.
	 */
	private boolean couting = true;
	private LoginType uiType;
	/**
	 * Channel returned by the server in getVerCode and sent with the login request; it stays 0 if
	 * no code was requested.
	 */
	private int SMSChanel = 0;

	@ViewInject(R.id.et_account)
	private EditText et_account;
	@ViewInject(R.id.iv_return)
	private ImageView iv_return;
	@ViewInject(R.id.bt_get_phone_check_code)
	private Button bt_get_phone_check_code;
	@ViewInject(R.id.bt_login)
	private Button bt_login;
	@ViewInject(R.id.tv_peng_protocol)
	private TextView tv_peng_protocol;
	@ViewInject(R.id.tv_login)
	private TextView tv_login;
	@ViewInject(R.id.et_checkcode)
	private EditText et_checkcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_sms_login, this.topContentView);
		setTopTitle("登录");
		ViewUtils.inject(this);
		
		// The event handler must exist before onResume registers it.
		initSDK();
		if(!NetConfig.isLocalEmulator()){
			SMSSDK.initSDK(this, "YOUR_APP_KEY", "YOUR_APP_SECRET");
		}
		
		//没有登录看到的界面
		Intent i = getIntent();
		String type = i.getStringExtra(TAG_LOGIN_TYPE);
		if(type == null || type.trim().length() == 0){
			uiType = LoginType.Default;
		} else {
			// valueOf needs the exact constant name; any other value throws
			// IllegalArgumentException.
			uiType = LoginType.valueOf(type);
		}
		
		LogUtil.pd("SmsLogin, uiType = " + uiType);
		
		//判断是否本地有信息，如有，加载手机号到输入框
		String[] accData = CacheData.instance().getPengAccountData();
		// The field is prefilled only when the cached account data has a non-blank first entry,
		// which is the mobile number stored after a successful login.
		if(accData != null && accData.length > 0 && accData[0].trim().length() > 0){
			et_account.setText(accData[0].trim());
		}
		
	}
	
	
	private void initSDK() {
		// The Handler is created on the main thread running onCreate, so SDK callbacks, whatever
		// thread they come from, are replayed through handleMessage on that thread.
		Handler handler = new Handler(this);
		eventHandler = new EventHandler(){
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Event, result and data go into arg1, arg2 and obj, and handleMessage reads them
				// back from the same slots.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
	}
	@Override
	protected void onResume() {
		if(!NetConfig.isLocalEmulator()){
			SMSSDK.registerEventHandler(eventHandler); //注册短信回调
		}
		// Resuming turns the flag back on; if the countdown thread has already left its loop
		// because pause cleared the flag, its loop is run again on a new thread from the current
		// time.
		if(time >= 0){
			couting = true;
			if(tiemThread != null && !tiemThread.isAlive()){
				tiemThread = new Thread(tiemThread);
				tiemThread.start();
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if(!NetConfig.isLocalEmulator()){
			SMSSDK.unregisterEventHandler(eventHandler);
		}
		couting = false;
		super.onPause();
	}
	
	
	@Override
	public boolean onPackageReceived(Resp resp) {
		return super.onPackageReceived(resp);
	}
	@Override
	public boolean onMessageReceived(Message msg) {
		switch (msg.what) {
		case msg_to_complete_user_info:
			openActivity(SetupAccountDetailActivity.class);
			return true;
		case msg_login_success:
			// Default launches enter the app; any other launch type notifies ImgSendActivity and
			// closes this screen.
			if(uiType.equals(LoginType.Default)){
				CommonUtil.enterApp(SmsLoginActivity.this);
			} else {
				Message m = Message.obtain();
				m.what = 7;
				getEimApplication().sendMsgToActivity(ImgSendActivity.class, m);
				finish();
			}
			break;
		case msg_time:{
			// Ticks run from 60 down to 0; the tick for 0 stops the loop and makes the button
			// tappable again with its normal label and color.
			int timecount = (Integer)msg.obj;
			bt_get_phone_check_code.setText("("+timecount+"s)重新获取");
			bt_get_phone_check_code.setBackgroundResource(R.color.gray);
			if(timecount == 0){
				couting = false;
				bt_get_phone_check_code.setClickable(true);
				bt_get_phone_check_code.setText("立即获取");
				bt_get_phone_check_code.setBackgroundResource(R.color.peng_label_back_yellow);
			}
			return true;
		}
		default:
			break;
		}
		return false;
	}
	/**
	 * Starts a fresh 60-second countdown and disables the code button until it ends.
	 */
	private void timeCount(){
		couting = true;
		time = 60;
		bt_get_phone_check_code.setClickable(false);
		tiemThread = new Thread(){
			public void run() {
				super.run();
				// Trace: ticks 60, 59, … 0 are posted one second apart; after 0, time becomes -1,
				// and if the UI has not yet cleared the flag the else branch does, so at most 61
				// ticks are sent.
				while (couting) {
					Message msg = Message.obtain();
					msg.what = msg_time;
					msg.obj = time;
					if(time >= 0){
						getHandlerSupport().sendMessage(msg);
					} else {
						couting = false;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The decrement comes after the sleep, so each posted value stays on screen
					// for about one second.
					time--;
				}
			};
		};
		tiemThread.start();
	}
	/**
	 * Asks the server for this number's SMS channel before any code is sent.
	 */
	private void getVerCode(){
		showSharedDialog();
		
		final SMSChanelReq req = new SMSChanelReq();
		String mobile = et_account.getText().toString().trim();
		req.setMobile(mobile);
		
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(SMSChanelResp.class, new VoProcessor<SMSChanelResp>() {
			@Override
			public void processVo(final SMSChanelResp resp) {
				// Stored for the later login request; the UI steps are posted with runOnUiThread.
				SmsLoginActivity.this.SMSChanel = resp.getSmsChanel();
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgressDialog();
						// 通道0使用短信SDK获取验证码，其他通道只开始倒计时
						if(resp.getSmsChanel() == 0){
							getModVerCode();
						}else{
							timeCount();
						}
					}
				});
			}
		});
		task.execute();
		
	}
	/**
	 * Requests a code under country code 86 through the SDK, skipped on the local emulator, then
	 * starts the countdown in either case.
	 */
	private void getModVerCode(){
		String mobile = et_account.getText().toString().trim();
		if(!NetConfig.isLocalEmulator()){
			SMSSDK.getVerificationCode(countryCode, mobile); //获取验证码
		}
		timeCount();
	}
	@OnClick({ 2131296312, 2131296649, 2131296577, 2131296652 })
	public void click(View view) {
		int id = view.getId();
		final String mobile = et_account.getText().toString().trim();
		String code = et_checkcode.getText().toString().trim();
		
		switch (id) {
		case R.id.bt_get_phone_check_code:
			// Only the length of 11 is checked, not whether the characters are digits.
			if(mobile.length() != 11){
				showToast("请输入11位手机号码");
				return;
			}else{
				getVerCode();
			}
			break;
		case R.id.bt_login:
			if(mobile.length() != 11){
				showToast("请输入11位手机号码");
				return;
			}
			if(code.length() <= 0){
				showToast("请输入验证码");
				return;
			}
			
			SMSLoginReq2 login = new SMSLoginReq2();
			login.setDeviceToken("k2h4k6k7l3l1");
			login.setDeviceOS("Android");
			login.setChanel("lanlalin");
			// Channel from the last getVerCode reply, or 0 if none arrived.
			login.setSmsChanel(SMSChanel);
			login.setMobile(mobile);
			login.setRegCode(code);
			
			NetPostTask task = new NetPostTask(showSharedDialog(), login, NetConfig.logic_url);
			task.addVoListener(SMSLoginResp2.class, new VoProcessor<SMSLoginResp2>() {
				@Override
				public void processVo(final SMSLoginResp2 resp) {
					runOnUiThread(new Runnable() {
						public void run() {
							// Return code 0 means the code was rejected and 1 means success; any
							// other code shows a generic error, and every branch closes the
							// progress dialog.
							switch (resp.getRtnCode()) {
							case 0:
								showToast("验证信息错误");
								dismissProgressDialog();
								break;
							case 1:
								// The user info, mobile number and passport are cached, and the
								// session and chat login are set up, before any navigation message
								// is posted.
								CacheData.instance().setUserInfo(resp.getUserInfo());
								CacheData.instance().setPengAccountData(mobile, "", resp.getUserInfo().getPassport());
								NetConfig.noticeLoginSuccess(resp.getUserInfo().getUid(), resp.getUserInfo().getSessionId());
								ChatCache.getInstance().checklogin(resp.getUserInfo().getUid()+"", resp.getUserInfo().getHxPasw());
								// Only a Default launch of a newly auto-registered account goes to
								// profile completion; every other success posts msg_login_success.
								if(uiType.equals(LoginType.Default) && resp.getAutoRegister() == 1){
									//第一次需要完善信息
									getHandlerSupport().sendEmptyMessage(msg_to_complete_user_info);
									dismissProgressDialog();
								} else {
									//登陆成功
									getHandlerSupport().sendEmptyMessage(msg_login_success);
									dismissProgressDialog();
								}
								break;
								
							default:
								showToast("未知系统异常");
								dismissProgressDialog();
								break;
							}
						}
					});
				}
			});
			task.execute();
			
			break;
		case R.id.tv_peng_protocol:
			openActivity(UserProtocolActivity.class);
			break;
		default:
			break;
		}
	}


	@Override
	public boolean handleMessage(Message msg) {
		// Unpacks the slots filled in afterEvent; on RESULT_ERROR a wrong-code toast is shown only
		// for the submit event, and data is cast to Throwable to print it.
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		if (result == SMSSDK.RESULT_COMPLETE) {
		} else if (result == SMSSDK.RESULT_ERROR) {
			if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
				showToast("验证码错误");
			}
			((Throwable) data).printStackTrace();
		}
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}



	
}
