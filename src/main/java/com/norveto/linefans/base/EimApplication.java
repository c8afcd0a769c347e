/*
 * Application object that sets up shared services once at startup and acts as a message hub for
 * the app's activities. onCreate stores the context, creates the Volley queue, makes the
 * external-storage folders, configures the image loader, and starts the location, emoticon,
 * chat-helper and network-config setup. Activities register in activityList and may mark one as
 * current. The dispatch and send methods wrap a value in an Android Message and post it to the
 * HandlerSupport of every registered activity, or of one chosen activity. Static fields expose the
 * queue, context, paths, user and URL root to code that holds no application reference.
 */
package com.norveto.linefans.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.norveto.linefans.Activity.chat.ChatCache;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.task.LocaltionTask;
import com.norveto.linefans.ui.easemob.applib.controller.DemoHXSDKHelper;
import com.norveto.linefans.ui.easemob.applib.controller.HXSDKHelper;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class EimApplication extends Application {


	/**
	 * Registration order is kept, and the send methods pick the first entry of a matching class;
	 * this class only empties the list all at once, in ClearAllActivity.
	 */
	public List<ActivitySupport> activityList=new LinkedList<ActivitySupport>();
	private ActivitySupport currentActivity=null;

	/**
	 * Created when the class loads, but only initialised later by onInit in onCreate.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	/*---------------------------------------------------------------------------------------------*/

	//The updated information of the user;
	public static UserInfo user;
	// The distribution channel ;
	public static String channel;
	// Network request queue ;
	public static RequestQueue volleyRequestQueue;

	/**
	 * Bottom bar height in pixels, filled in by onCreate and 0 until then.
	 */
	public static int menuHeight = 0;

	public static String PENG_SAVE_PATH;
	public static String ROOTPATH;

	public static String VIDEO_SAVE_PATH;

	private String hostname;
	/**
	 * Static but written only by the instance method setHostname, so getClassicUrl returns null
	 * until a hostname has been set.
	 */
	private static String webClassicUrlRoot;
	public static RequestQueue getRequestQueue() {
		return volleyRequestQueue;
	}
	
	private static Context mcontext;
	public static Context getMcontext(){
		return mcontext;
	}
	
	
	/*---------------------------------------------------------------------------------------------*/
	
	public static void exitHuanXin(){
		 // All three logout callbacks ignore the result, and the notifier is reset as soon as
		 // logout returns, not from onSuccess.
		 ChatCache.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				
			}
		});
		 HXSDKHelper.getInstance().getNotifier().reset();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getMcontext and every task started below can already use the application
		// context.
		mcontext = this;
		volleyRequestQueue = Volley.newRequestQueue(this);
		// 获取渠道信息;
		channel = CommonUtil.getChannel(this);

		// Must come before getUserInfo and initNetConfig below, which go through the same
		// CacheData instance.
		CacheData.instance().setApp(this);
		// Example: with storage root /sdcard the three folders become /sdcard/peng/cache/,
		// /sdcard/peng/peng_save/ and /sdcard/peng/video_save/.
		ROOTPATH = Environment.getExternalStorageDirectory() + File.separator;
		String APP_NAME = "peng";
		// 获取图片的cache 文件夹
		String CACHE_DIR = ROOTPATH + APP_NAME + File.separator + "cache/";
		// The cache folder is created before the image loader config, because the unlimited disk
		// cache below writes into it.
		File cacheDir = new File(CACHE_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// 获取默认路径
		PENG_SAVE_PATH = ROOTPATH + APP_NAME + File.separator + "peng_save/";
		File saveDir = new File(PENG_SAVE_PATH);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}

		VIDEO_SAVE_PATH = ROOTPATH + APP_NAME + File.separator + "video_save/";
		File videoSaveDir = new File(VIDEO_SAVE_PATH);
		if (!videoSaveDir.exists()) {
			videoSaveDir.mkdirs();
		}
		/* 默认图片显示配置 */
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		          .showImageForEmptyUri(R.drawable.bg_load_fail)
		          .showImageOnLoading(R.drawable.bg_load_default)
		          .showImageOnFail(R.drawable.bg_load_fail)
		          .considerExifParams(true)
		          .cacheInMemory(true) 
		          .cacheOnDisk(true)
		          .build();
		// 获取图片加载配置文件;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(defaultOptions)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(3)
				.writeDebugLogs().build();

		// Initialised here with LIFO ordering, so the most recently requested image is loaded
		// first.
		ImageLoader.getInstance().init(config);
		new LocaltionTask(mcontext).execute("");

		// A snapshot taken at startup; later changes in CacheData show here only if something
		// reassigns user.
		user = CacheData.instance().getUserInfo();

		// getDimension returns pixels as a float and the cast drops the fraction, so 48.75 becomes
		// 48.
		menuHeight = (int) getResources().getDimension(R.dimen.bottom_bar_height);
		
		EmoticonsUtils.initEmoticonsDB(getApplicationContext());

		hxSDKHelper.onInit(this);
		
		CacheData.instance().initNetConfig();
	}



	public void restartApplication() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	} 

	/**
	 * Posts the response to every registered activity with the cached-data code, which
	 * HandlerSupport routes to onCachePackageReceived. Each activity gets its own copy, because
	 * one Message cannot be queued twice. A failure for one activity is printed and the loop goes
	 * on to the next.
	 */
	public void dispatchCachePackage(Resp pkg) {
		Message msgModel = Message.obtain();
		msgModel.what =HandlerSupport.HandlerSupport_Msg_What_HandlerCachePackage;
		msgModel.obj= pkg;
		for(ActivitySupport ac : this.activityList){
			try {
				Message msg = Message.obtain();
				msg.copyFrom(msgModel);
				ac.getHandlerSupport().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same fan-out as dispatchCachePackage but with the live-data code, so HandlerSupport applies
	 * its CommonError check before calling onPackageReceived.
	 */
	public void dispatchPackage(Resp pkg) {
		Message msgModel = Message.obtain();
		msgModel.what =HandlerSupport.HandlerSupport_Msg_What_HandlerPackage;
		msgModel.obj= pkg;
		for(ActivitySupport ac : activityList){
			try {
				Message msg = Message.obtain();
				msg.copyFrom(msgModel);
				ac.getHandlerSupport().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addActivity(ActivitySupport activity){
		activityList.add(activity);
	}

	/**
	 * Cancels the Volley requests tagged "peng", finishes every registered activity and then
	 * empties the list, so later dispatches reach no finished activity.
	 */
	public void ClearAllActivity(){
		getRequestQueue().cancelAll("peng");
		for(Activity activity : activityList)
			activity.finish();
		activityList.clear();
	}

	public void exitApp(){	
		ClearAllActivity();
	}
	
	
	
	public ActivitySupport getCurrentActivity() {
		return currentActivity;
	}
	public void setCurrentActivity(ActivitySupport currentActivity) {
		this.currentActivity = currentActivity;
	}
	
	/**
	 * 发送消息给当前存活的Activity
	 * @param msg
	 */
	public void sendMsgToCurrentActivity(Message msg){
		// With no activity marked current, the message is silently dropped.
		if(currentActivity!=null)
			currentActivity.getHandlerSupport().sendMessage(msg);
	}
	
	/**
	 * 发送空消息给当前存活的Activity
	 * @param tag
	 */
	public void sendEmptyMsgToCurrentActivity(int tag){
		if(currentActivity!=null)
			currentActivity.getHandlerSupport().sendEmptyMessage(tag);
	}

	/**
	 * 发送消息到指定的Activity类型的
	 * @param clz
	 * @param msg
	 */
	public void sendMsgToActivity(Class<? extends ActivitySupport> clz,Message msg){
		// Matching uses exact class equality, so a subclass of clz is not found. Only the first
		// match in registration order gets the message, and nothing is sent when no activity
		// matches.
		ActivitySupport selectActivity=null;
		for(ActivitySupport act : activityList){
			if(act.getClass().equals(clz)){
				selectActivity = act;
				break;
			}
		}
		if(selectActivity!=null)
			selectActivity.getHandlerSupport().sendMessage(msg);
	}	

	/**
	 * 发送空消息到指定的Activity类型的Handler
	 *  @param clz
	 * @param tag
	 */
	public void sendEmptyMsgToActivity(Class<? extends ActivitySupport> clz,int tag){
		// Same lookup as sendMsgToActivity, sending only the tag as the message code.
		ActivitySupport selectActivity=null;
		for(ActivitySupport act : activityList){
			if(act.getClass().equals(clz)){
				selectActivity = act;
				break;
			}
		}
		if(selectActivity!=null)
			selectActivity.getHandlerSupport().sendEmptyMessage(tag);
	}
	
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
		webClassicUrlRoot = String.format("http://%s:8080/PengResource/ResInner/barrage/tcp_", this.hostname);		
	}
	
	public static String getClassicUrl(){
		return webClassicUrlRoot;
	}
	
	/* UIL */
	private DisplayImageOptions displayImageOptions;

	private ImageLoaderConfiguration imageLoaderConfig;

	/**
	 * Builds a second configuration only on the first call, with 480x800 memory bitmaps, 3
	 * threads, a 20 MB memory cache and a disk cache of 50 MB or 100 files. It passes that
	 * configuration to ImageLoader.init and returns the cached object on later calls.
	 */
	public ImageLoaderConfiguration getImageLoaderConfig() {
		if (imageLoaderConfig == null) {
			imageLoaderConfig = new ImageLoaderConfiguration.Builder(getBaseContext())
					.memoryCacheExtraOptions(480, 800)
					// 内存缓存文件的最大长宽
					.threadPoolSize(3)
					// 线程池内加载的数量
					.threadPriority(Thread.NORM_PRIORITY - 2)
					// 设置当前线程的优先级
					.denyCacheImageMultipleSizesInMemory()
					.memoryCacheSize(20 * 1024 * 1024)
					.diskCacheSize(50 * 1024 * 1024)
					// 存储图片的最大数量
					.diskCacheFileCount(100).writeDebugLogs().build();
			ImageLoader.getInstance().init(imageLoaderConfig);
		}
		return imageLoaderConfig;
	}

	@Override
	public void onLowMemory() {
		// 低内存的情况下调用的方法,清除ImageLoader中的内存缓存
		ImageLoaderOperate.getInstance(this).clearDefaultLoaderMemoryCache();
	}

	// 获取设备信息;
	public static String getDeviceInfo(Context context) {
		// Builds a JSON string with mac and device_id. device_id falls back to the Wi-Fi MAC when
		// the telephony id is empty, and then to ANDROID_ID when that is empty too. Any exception
		// is printed and null is returned.
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
