/*
 * Drives app startup: enables push and analytics, checks for updates, then fetches the service
 * address list, parses it, and starts an auto-login. The update listener calls getDns either at
 * once or after an update-dialog button is clicked. initDns requests the list; _handleDNSResult
 * splits it into six fields for NetConfig.init, caches it, and calls getAdvs. getAdvs may fetch
 * start pages and post them as a sticky event before IniUserData logs in with the stored account.
 * Each network failure shows a blocking dialog that retries after one second or clears all
 * activities.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.Activity.chat.ChatCache;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.network.GetTaskRespProcessor;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetGetTask;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.parallaxview.ParallaxActivity;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.PassportLoginReq;
import com.lanlalin.peng.network.vo.req.StartPageReq;
import com.lanlalin.peng.network.vo.resp.PassportLoginResp;
import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.lanlalin.peng.network.vo.resp.StartPageResp;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PengTestActivity extends ActivitySupport {
	private static final boolean IsForMcDev = false ;
	public static final String IS_FIRST_USE = "isFirstUse";
	/**
	 * Codes handled by onMessageReceived. Messages with any other what value fall through and
	 * return false.
	 */
	public static final int msg_show_toast = 1 ;
	public static final int msg_login_success = 4;
	private static String McDevIp = "192.168.10.118" ;
	/**
	 * The four %s slots are all filled with McDevIp. The result is a six-field,
	 * semicolon-separated list in the same layout _handleDNSResult expects from the server.
	 */
	private static String McDevResult = String.format("http://%s:9080;http://%s:8080/PengResourceService/FileUpload;http://%s:8080/_testPengRes;203.0.113.10:9444;http://video.app.example;%s:9081",
			McDevIp, McDevIp, McDevIp, McDevIp);
	/**
	 * These fields are filled by ViewUtils.inject, which therefore has to run after
	 * setContentView.
	 */
	@ViewInject(R.id.login) private Button login;
	@ViewInject(R.id.register) private Button register;
	@ViewInject(R.id.dns) private Button dns;
	@ViewInject(R.id.submitVersion) private Button submitVersion;
    long lastBackPressTime=0;

    private void getDns(){
        initDns();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_peng_test);
		ViewUtils.inject(this);
		//注册和推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		AnalyticsConfig.setChannel(EimApplication.channel);

		LinearLayout ll_icon = (LinearLayout) findViewById(R.id.ll_icon) ;
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) ll_icon.getLayoutParams() ;
		// Example: sh = 1920 and shh = 1800 give a bottom margin of 12 pixels.
		para.bottomMargin = (CacheData.instance().sh - CacheData.instance().shh) / 10 ;
		ll_icon.setLayoutParams(para) ;

		CacheData.instance().createWechatApi(this);
		CommonUtil.Update(context) ;
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Records the version reported by the update check. If display_ads was set, it
				// ends up false.
				if(updateInfo != null) {
					if (updateInfo.version != null) {
						CacheData.instance().setLstVersionFromUMeng(updateInfo.version);
					}
					if(updateInfo.display_ads){
						updateInfo.display_ads = false;
					}
				}
				// With status 0 the response is kept and getDns waits for a click on any
				// update-dialog button. Every other status continues startup at once.
				if(updateStatus == 0){
					CacheData.instance().mResponse = updateInfo ;
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
						@Override
						public void onClick(int status) {
							getDns();
						}
					});
				}else{
					getDns();
				}
			}
		});

	}

	private void getAdvs(){
		// Removes any StartPageResp left from an earlier run, so only a response fetched here can
		// reach the ad screen.
		EventBus.getDefault().removeStickyEvent(StartPageResp.class);
		boolean isFirstUse = SharedPreferenceUtil.getInstance(context).getBoolean(IS_FIRST_USE, false);
		// The stored flag defaults to false. Only when it is true are start pages requested;
		// otherwise the app goes to ParallaxActivity and skips login here.
		if(isFirstUse){
			StartPageReq req = new StartPageReq() ;
			NetPostTask task = new NetPostTask(req, NetConfig.logic_url) ;
			// Failure and success both continue to IniUserData, so login never depends on whether
			// ads loaded.
			task.setFail(new NetFail() {
				@Override
				public void OnFail(String res) {
					IniUserData() ;
				}
			});
			task.addVoListener(StartPageResp.class, new VoProcessor<StartPageResp>() {
				@Override
				public void processVo(StartPageResp resp) {
					List<StartPageItem> items = resp.getItems() ;
					// Posting only non-empty lists keeps PengAdvActivity, which picks a random
					// index, from receiving an empty list.
					if(items != null && !items.isEmpty()) {
						EventBus.getDefault().postSticky(resp);
					}
					IniUserData();
				}
			});
			task.execute();
		}else{
			openActivity(ParallaxActivity.class);
			finish();
		}

	}
    @Override
    protected void onResume() {
        super.onResume();

    }

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public boolean onMessageReceived(Message msg) {
		switch (msg.what) {
			case msg_show_toast:
				// Concatenating with "" turns obj into text, so a null obj shows as "null".
				WinToast.makeText(context, msg.obj+"",Toast.LENGTH_SHORT).show();
				return true;
			case msg_login_success:
				 return true;
		}
		return false;
	}

	public void initMcDevMachine()
	{
		// Feeds the built-in list straight to the parser and skips the network request.
		_handleDNSResult(McDevResult) ;
	}


	public void initDns() {
		// Example with channel c, version 1.2 and code 12: the DNS address followed by
		// ?chanel=c&versionName=1.2&versionCode=12&deviceSystem=android.
		String url = String.format("%s?chanel=%s&versionName=%s&versionCode=%d&deviceSystem=%s",
				NetConfig.getDNS(),
				EimApplication.channel ,
				CommonUtil.getVersion(this) ,
				CommonUtil.getVersionCode(this) ,
				"android") ;
		NetGetTask task = new NetGetTask(this, url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(final String res) {
				final AlertView alertView = new AlertView("提示", res + "，是否重试？", null, null, new String[] {"退出", "重试"},
						PengTestActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						// Button 1 retries after 1000 ms with no limit on attempts; button 0
						// clears every activity. setCanBackDismiss(false) below forces one of the
						// two choices.
						if(position == 1){
							getHandlerSupport().postDelayed(new Runnable() {
								@Override
								public void run() {
									initDns();
								}
							}, 1000);
						}else{
							eimApplication.ClearAllActivity();
						}
					}
				});
				alertView.setCanBackDismiss(false);
				alertView.show();
			}
		});
		task.setProcessor(new GetTaskRespProcessor() {
			@Override
			public void processDoneTask(NetGetTask task) {
				String resp = task.getResp();
				_handleDNSResult(resp);
			}
		});
		task.execute();
	}

	private void IniUserData() {
		// Index 0 is sent as the mobile number and index 2 as the passport. Index 1 is not used,
		// and on success it is stored back as "".
		final String[] accData = CacheData.instance().getPengAccountData();
		if (accData != null) {
			PassportLoginReq login = new PassportLoginReq() ;
			login.setDeviceToken("k2h4k6k7l3l1");
			login.setMobile(accData[0]);
			login.setPassport(accData[2]);

			NetPostTask task = new NetPostTask(login, NetConfig.logic_url);
            task.setFail(new NetFail() {
                @Override
                public void OnFail(final String res) {
                    final AlertView alertView = new AlertView("提示", res + "是否重试？", null, null, new String[] {"退出", "重试"},
                            PengTestActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if(position == 1){
                                getHandlerSupport().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        IniUserData();
                                    }
                                }, 1000);
                            }else{
                                eimApplication.ClearAllActivity();
                            }
                        }
                    });
                    alertView.setCanBackDismiss(false);
                    alertView.show();
                }
            });
			task.addVoListener(PassportLoginResp.class, new VoProcessor<PassportLoginResp>() {
				@Override
				public void processVo(PassportLoginResp resp) {

					// m is declared in case 1 and shares the switch's scope, so the later cases
					// assign it without declaring it. Codes 0 and -1 both send the user to SMS
					// login, and 0 also signs out of the chat service. Code -2 only posts a
					// message and leaves this screen open. Other codes do nothing.
					switch (resp.getRtnCode()) {
						case 1:
							Message m = Message.obtain();
							m.what = -9001;
							m.obj = "登录成功";
							CacheData.instance().setUserInfo(resp.getUserInfo());
							CacheData.instance().setPengAccountData(accData[0], "", accData[2]);
							// Passes the uid and session id to NetConfig and the chat layer before
							// entering the app.
							NetConfig.noticeLoginSuccess(resp.getUserInfo().getUid(), resp.getUserInfo().getSessionId());
							ChatCache.getInstance().checklogin(resp.getUserInfo().getUid()+"",resp.getUserInfo().getHxPasw());
							CommonUtil.enterApp(PengTestActivity.this);
							break;
						case 0:
							m = Message.obtain();
							m.what = -9001;
							m.obj = "登录信息已经过期，请重新登录";
							getHandlerSupport().sendMessage(m);
							PengTestActivity.this.openActivity(SmsLoginActivity.class);
							EimApplication.exitHuanXin();
							PengTestActivity.this.finish();
							break;
						case -1:
							m = Message.obtain();
							m.what = -9001;
							m.obj = "手机号尚未注册";
							getHandlerSupport().sendMessage(m);
							PengTestActivity.this.openActivity(SmsLoginActivity.class);
							PengTestActivity.this.finish();
							break;
						case -2:
							m = Message.obtain();
							m.what = -9001;
							m.obj = "未知系统错误";
							getHandlerSupport().sendMessage(m);
							break;
					}
				}
			});
			task.execute();
		} else {
			// With no stored account, startup goes straight to SMS login.
			openActivity(SmsLoginActivity.class);
			finish();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed(){

		if (lastBackPressTime < System.currentTimeMillis()-3000)
		{
			WinToast.makeText(this,"再按一次返回键退出",Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		}
		else
		{
			eimApplication.exitApp();
		}

	}

	private void _handleDNSResult(String resp)
	{
		// A non-empty response must hold at least six fields (length > 5); any extra fields are
		// ignored. Example: "a;b;c;d;e;f" passes a through f to NetConfig.init.
		if(!Utils.isEmptyOrNullStr(resp)){
			String[] sa = resp
					.split(";");

			if (sa != null && sa.length > 5) {
				NetConfig.init(sa[0], sa[1],
						sa[2], sa[3], sa[4],sa[5]);

				// 缓存下来
				SharedPreferenceUtil.getInstance(context).putString("service_url", resp) ;
			}
			else
			{
				// Returning here skips getAdvs, so startup stops on this screen after the toast.
				showToast("获取网络服务数据出错");
				return ;
			}
		}else{
			// An empty or null response falls back to the list cached under "service_url".
			String result = SharedPreferenceUtil.getInstance(context).getString("service_url") ;
			String[] sa = result
					.split(";");

			if (sa != null && sa.length > 5) {
				NetConfig.init(sa[0], sa[1],
						sa[2], sa[3], sa[4],sa[5]);
			}
			else
			{
				showToast("获取网络服务数据出错");
				return ;
			}
		}
		// Runs only after NetConfig has been initialised, because the start-page and login
		// requests use NetConfig.logic_url.
		getAdvs();
	}
}
