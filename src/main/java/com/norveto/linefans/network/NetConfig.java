/*
 * Global static network state: server addresses filled by init, the logged-in uid and session, and
 * a lazily built DNS choice table. init and noticeLoginSuccess persist this state through
 * CacheData.saveNetConfig, and a login is also forwarded to the SNetwork held in CacheData.
 * genNetImg embeds uid and sessionId, so it should run after login.
 */
package com.norveto.linefans.network;

import android.graphics.Bitmap;

import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.Base64;
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NetConfig {

	public static final String DEFAULT_DNS = "http://203.0.113.10:8080/PengResourceService/PengDNSv3";

	/** 远程的 logic url 地址 */
	public static String logic_url;
	/** 远程的 res 资源访问地址 */
	public static String res_url;
	/** 远程的 res 资源上传地址 */
	public static String res_data_url;

	public static String video_upload_server_host;
	public static int video_upload_server_port;
	public static String video_access_url;

	public static String logic_shost;
	public static int logic_sport;

	/**
	 * 0 means not logged in; isLoginSuccess requires a uid above zero and a non-null sessionId.
	 */
	public static int uid = 0;
	public static String sessionId;
	public static String account;

	public static List<DNS_Unit> dnsTable = new ArrayList<NetConfig.DNS_Unit>();
	/**
	 * Null until getDNS first runs, then holds the value loaded from CacheData.
	 */
	private static String DNS = null;

	public static class DNS_Unit {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public DNS_Unit(String title, String url) {
			super();
			this.title = title;
			this.url = url;
		}
	}

	/**
	 * True when the default DNS URL contains the local-network prefix.
	 */
	public static boolean isLocalEmulator() {
		return DEFAULT_DNS.indexOf("192.168") != -1;
	}

	/**
	 * The first call fills dnsTable with three candidate entries and loads the chosen DNS from
	 * CacheData. Later calls return the cached field while it is non-null.
	 */
	public static String getDNS() {
		if (DNS == null) { // 当前调式的DNS
			dnsTable.add(new DNS_Unit("碰-远测",
					"http://203.0.113.10:8080/PengResourceService/PengDNSv3"));
			dnsTable.add(new DNS_Unit("碰-本地一",
					"http://192.168.10.159:8080/PengResourceService/PengDNSv3"));
			dnsTable.add(new DNS_Unit("碰-本地二",
					"http://192.168.1.133:8080/PengResourceService/PengDNSv3"));

			DNS = CacheData.instance().getDNS();
			LogUtil.pd("当前 DNS : " + DNS);
		}
		return DNS;
	}

	/** 初始化 loic 服务器和 res 服务器地址 */
	public static void init_old(String _logic_url, String _res_url,
			String _res_data_url) {
		logic_url = _logic_url;
		res_url = _res_url;
		res_data_url = _res_data_url;
		CacheData.instance().saveNetConfig();
	}

	/** 初始化 loic 服务器和 res 服务器地址 */
	public static void init(String _logic_url, String _res_url,
			String _res_data_url, String videoServer, String aliUrl,
			String logicSocket) {
		logic_url = _logic_url;
		res_url = _res_url;
		res_data_url = _res_data_url;

		// Expects "host:port". With fewer than two parts, the previous host and port are kept. A
		// non-numeric port throws NumberFormatException before saveNetConfig runs. For example,
		// "h:9000" gives host "h" and port 9000.
		String[] tmp = videoServer.split(":");
		if (tmp.length >= 2) {
			video_upload_server_host = tmp[0];
			video_upload_server_port = Integer.parseInt(tmp[1]);
		}
		video_access_url = aliUrl;

		tmp = logicSocket.split(":");
		if (tmp.length >= 2) {
			logic_shost = tmp[0];
			logic_sport = Integer.parseInt(tmp[1]);
		}

		CacheData.instance().saveNetConfig();
	}

	/** 登陆成功后需要通知 NetConfig 来存储 uid 和 session */
	public static void noticeLoginSuccess(int _uid, String _sessionId) {
		uid = _uid;
		sessionId = _sessionId;
		// Passes the new credentials to the SNetwork instance only if CacheData holds one.
		SNetwork snetwork = CacheData.instance().getSnetwork();
		if (snetwork != null) {
			snetwork.notifyLoginSuccess(_uid, sessionId);
		}
		CacheData.instance().saveNetConfig();
	}

	/** 判断是否已经登陆 */
	public static boolean isLoginSuccess() {
		return uid > 0 && sessionId != null;
	}

	/**
	 * 生成上传图片用的字符串
	 * 
	 * @param _bmp
	 *            要上传的bitmap
	 * @param _name
	 *            名称
	 * @param _ftype
	 *            类型
	 */
	public static String genNetImg(Bitmap _bmp, String _name, String _ftype) {
		// The result has the form "uid;sessionId;ftype;name[_resolution].jpg;base64". The name
		// loses everything from its first dot, so "a.b.png" becomes "a", and a blank name becomes
		// "default". The resolution is whatever Bitmap2Bytes wrote into the builder.
		StringBuilder resolution = new StringBuilder();
		byte[] img_bytes = CompressUtil.Bitmap2Bytes(_bmp, resolution);
		if (_name == null || _name.trim().length() == 0)
			_name = "default";

		int idx = _name.indexOf(".");
		if (idx != -1) {
			_name = _name.substring(0, idx);
		}

		String resoStr = resolution.toString();
		if (resoStr.trim().length() == 0)
			resoStr = "";
		else
			resoStr = "_" + resoStr;

		StringBuilder netImg = new StringBuilder();
		netImg.append(uid).append(";").append(sessionId).append(";")
				.append(_ftype).append(";").append(_name).append(resoStr)
				.append(".jpg").append(";");
		netImg.append(Base64.encodeBytes(img_bytes, 0, img_bytes.length, 2));
		return netImg.toString();
	}

}
