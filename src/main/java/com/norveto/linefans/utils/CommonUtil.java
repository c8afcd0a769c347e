/*
 * Collects app-wide helpers. They read the channel and version from the package manager, check for
 * updates, choose the first screen after login from a sticky EventBus event, share and open links,
 * escape text, and read cached Volley replies. They also map follow relations to button state and
 * their next value after a follow or unfollow, and compute camera preview rotation. None of the
 * methods keep state between calls.
 */
package com.norveto.linefans.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Cache;
import com.lanlalin.peng.network.vo.resp.FollowUserInfo;
import com.lanlalin.peng.network.vo.resp.StartPageResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.PengAdvActivity;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.widget.WinToast;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.charset.Charset;

/** 应用通用工具：渠道与版本、更新检查、分享、关注按钮与关系、文本转义、缓存的回复等. */
public class CommonUtil {

	/** AndroidManifest 里 application 的渠道 meta-data 名 */
	private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";
	/**
	 * Used whenever the meta-data is absent or empty, or the package info cannot be read.
	 */
	private static final String DEFAULT_CHANNEL = "default";

	/** 关注关系，同 UserInfo.relation */
	private static final int RELATION_NONE = 0;
	private static final int RELATION_FANS = 1;
	private static final int RELATION_FOLLOW = 2;
	private static final int RELATION_DOUBLE = 3;

	/** 渠道名：取 application 的 UMENG_CHANNEL meta-data，没有时为 "default" */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				// The value is read as an Object and turned into a string, because a channel
				// written as a number in the manifest comes back as an Integer.
				Object channel = meta.get(CHANNEL_META_KEY);
				if (channel != null && !TextUtils.isEmpty(channel.toString())) {
					return channel.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return DEFAULT_CHANNEL;
	}

	/** versionName，读不到时为 "" */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** versionCode，读不到时为 0 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** 发起友盟更新检查；结果由调用方用 UmengUpdateAgent.setUpdateListener 接收 */
	public static void Update(Context context) {
		UmengUpdateAgent.update(context);
	}

	/**
	 * 登录成功后进入应用：EventBus 里有带条目的粘性 StartPageResp（PengTestActivity 发布）时先进广告页
	 * PengAdvActivity，否则进 MainActivity；然后关闭调用的 Activity.
	 */
	public static void enterApp(Activity activity) {
		StartPageResp adv = EventBus.getDefault().getStickyEvent(StartPageResp.class);
		// The advert screen is shown only when the sticky event exists and its item list is
		// non-empty.
		boolean hasAdv = adv != null && adv.getItems() != null && !adv.getItems().isEmpty();
		activity.startActivity(new Intent(activity, hasAdv ? PengAdvActivity.class : MainActivity.class));
		// The calling Activity is finished, so Back does not return to it.
		activity.finish();
	}

	public static void showToast(Context context, String msg) {
		WinToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 用浏览器等外部应用打开网址 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/** 取 Volley 按 cacheKey 缓存的回复正文（NetPostTask.setShouldCache 存入），没有时为 null */
	public static String getRespFromCache(String cacheKey) {
		// This reads straight from the request queue's cache, with no network request. The body is
		// decoded as UTF-8.
		Cache.Entry entry = EimApplication.getRequestQueue().getCache().get(cacheKey);
		if (entry == null || entry.data == null) {
			return null;
		}
		return new String(entry.data, Charset.forName("UTF-8"));
	}

	/** 发送前转义文本中的 & < > " '，与 unescapeNode 互逆 */
	public static String escapeNode(String text) {
		if (text == null) {
			return null;
		}
		// "&" is escaped first, so the "&" in each new entity is not escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** 还原 escapeNode 转义过的文本 */
	public static String unescapeNode(String text) {
		if (text == null) {
			return null;
		}
		// "&amp;" is undone last. So the text "&lt;" escapes to "&amp;lt;" and comes back as
		// "&lt;", not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	/** 按当前登录用户区分的 SharedPreferences 键 */
	public static String getUserShareKey(String key) {
		// For example, uid 42 and key "draft" give "42_draft".
		return NetConfig.uid + "_" + key;
	}

	/** 用系统分享发送文字和链接；imagePath 指向存在的图片文件时一并附上 */
	public static void shareUrl(Context context, String url, String text, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With no text, only the URL is shared. Otherwise the text and URL are joined by a space.
		String content = TextUtils.isEmpty(text) ? url : text + " " + url;
		intent.putExtra(Intent.EXTRA_TEXT, content);
		File image = imagePath == null ? null : new File(imagePath);
		// A path to a missing file falls back to plain text, and the path is not attached.
		if (image != null && image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}

	/**
	 * 按关注关系设置关注按钮的文字和选中态，并把关系（Integer）放进 tag，点击时据此决定关注或取消.
	 */
	public static void setFollowBtn(Context context, Button btn, int relation) {
		// The relation is stored before the switch, so every value, including unknown ones, is
		// kept in the tag.
		btn.setTag(Integer.valueOf(relation));
		switch (relation) {
		case RELATION_FOLLOW:
			btn.setText("已关注");
			btn.setSelected(true);
			break;
		case RELATION_DOUBLE:
			btn.setText("互相关注");
			btn.setSelected(true);
			break;
		// RELATION_NONE, RELATION_FANS and any unknown value all show the follow button.
		default:
			btn.setText("+ 关注");
			btn.setSelected(false);
			break;
		}
	}

	/** 关注/取消关注成功后更新关系：isUnFollow 为 1 是取消关注 */
	public static void changeRelationShipn(int isUnFollow, FollowUserInfo userInfo) {
		userInfo.setRelation(nextRelation(isUnFollow, userInfo.getRelation()));
	}

	/** 同上，用于 UserInfo */
	public static void changeRelationShipn(int isUnFollow, UserInfo userInfo) {
		userInfo.setRelation(nextRelation(isUnFollow, userInfo.getRelation()));
	}

	private static int nextRelation(int isUnFollow, int relation) {
		if (isUnFollow == 1) {
			// Unfollowing turns mutual into fans (3 → 1) and anything else into none.
			return relation == RELATION_DOUBLE ? RELATION_FANS : RELATION_NONE;
		}
		// Following a fan makes the relation mutual (1 → 3). Following from none, or any other
		// value, gives follow (0 → 2).
		return relation == RELATION_FANS || relation == RELATION_DOUBLE ? RELATION_DOUBLE : RELATION_FOLLOW;
	}

	/** 相机预览应转的角度，使画面与当前屏幕方向一致（前置摄像头按镜像计算） */
	public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		default:
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// The front camera's image is mirrored, so the angle is negated. For example,
			// orientation 270 at rotation 90 gives (360 - 0) % 360 = 0.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// For example, a back camera at orientation 90 with the screen at rotation 0 gives 90.
		// Adding 360 keeps the result from going negative.
		return (info.orientation - degrees + 360) % 360;
	}
}
