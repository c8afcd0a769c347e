/*
 * A process-wide singleton that holds screen metrics, in-memory caches of topics, users, tag
 * libraries and history tags, and settings kept in the "initdata" shared preferences. instance()
 * creates it lazily and runs init(), which reads display metrics and the status bar height and
 * creates the recorder and voice-message directories. setApp() must then be called to open the
 * local database and fill the user, tag library and history tag caches through loadDb().
 * onPackageReceived() routes network responses by exact class into the caches and the database.
 * saveNetConfig() and initNetConfig() move network settings between the static NetConfig fields
 * and preferences, and over() drops the singleton so the next instance() call rebuilds it.
 */
package com.norveto.linefans.contant;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.baidu.location.BDLocation;
import com.lidroid.xutils.DbUtils;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.dao.DbManager;
import com.norveto.linefans.dao.entity.DbDiscoveryAd;
import com.norveto.linefans.dao.entity.DbHistoryTag;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.dao.entity.DbUserInfo;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.SNetwork;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.Pson;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.FollowUserListResp;
import com.lanlalin.peng.network.vo.resp.MainGallery;
import com.lanlalin.peng.network.vo.resp.PengActivity;
import com.lanlalin.peng.network.vo.resp.QueryTagLibResp;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CacheData {

    /**
     * Preference key for the DNS service URL that setDNS() writes and getDNS() reads.
     */
    private static final String DNS = "dns_url";

    // 用户资料
    private static final String USER_INFO_SHARE = "user_info_share";

    /**
     * Singleton slot, set by instance() and cleared by over().
     */
    private static CacheData g_data = null;

    /**
     * Milliseconds in a day: 1000 * 60 * 60 * 24 = 86,400,000. The L suffix keeps the product in
     * long arithmetic.
     */
    public static long ONE_DAY_TIME = 1000L * 60 * 60 * 24;
    /**
     * Base folder on external storage. The directory constants below append their sub-folders to
     * it, and intfile() creates only the recorder and voice-message ones.
     */
    public static String ROOTPATH = Environment.getExternalStorageDirectory() + File.separator + "peng"
            + File.separator;
    public static String CACHE_DIR = ROOTPATH + "cache/";
    public static String RECORDER_DIR = ROOTPATH + "recorder/";
    public static String IMG_DIR = ROOTPATH + "pengimg/";

    public static String VOICE_MESSAGE_DIR = ROOTPATH + "voicemessage/";

    /**
     * Display density, then width, height and status bar height in pixels, all filled by init().
     */
    public float sd;
    public int sw, sh, shh;

    private EimApplication app = null;

    /**
     * Backing store for network config, guide flags, account data, user info and other settings.
     * It is null until init() runs, and every accessor below depends on it.
     */
    private SharedPreferences initSharePerferences;
    /**
     * Created in setApp(). dbUtils stays null until then, and loadDb() does nothing while it is
     * null.
     */
    private DbUtils.DaoConfig daoConfig = null;
    private DbUtils dbUtils = null;

    /**
     * Tag library entries keyed by tid. loadDb() fills them from the database and
     * onPackageReceived() fills them from responses.
     */
    public Map<Long, DbTaglibInfo> taglibCache = new HashMap<Long, DbTaglibInfo>();

    /**
     * clear() empties these topic caches but not the user, tag library, ad or history tag caches.
     */
    public LongSparseArray<DbTopicItem> topicCache = new LongSparseArray<DbTopicItem>();
    public List<DbTopicItem> discoveryTopicCache = new LinkedList<DbTopicItem>();
    public List<DbTopicItem> followTopicCache = new LinkedList<DbTopicItem>();

    public LongSparseArray<DbDiscoveryAd> discoveryAdCache = new LongSparseArray<DbDiscoveryAd>();

    /**
     * Users keyed by uid; a later put for the same uid replaces the earlier entry.
     */
    public SparseArray<DbUserInfo> userInfoCache = new SparseArray<DbUserInfo>();

    /**
     * Titles kept unique by loadDb(), which checks contains() before adding.
     */
    public List<String> historyTags = new ArrayList<String>();

    public List<PengActivity> peng_activities = new ArrayList<PengActivity>();

    private MainGallery mainGallery;

    private BDLocation lastBDLocation;

    private String uploadAvatar;

    // 版本更新信息
    public UpdateResponse mResponse = null;

    /**
     * initSocketNetwork() creates and starts this once, so later calls keep the first host and
     * port.
     */
    private SNetwork snetwork = null;

    // 微信相关
    private IWXAPI api;
    /**
     * Last value made by genWechatAuthState(); null before the first call.
     */
    private String wxAuthState = null;
    public String wxAuthCode = null;
    public String wxLang = null;
    public String wxCountry = null;
    /**
     * Cryptographically strong source for the random bytes behind the auth state.
     */
    private Random r = new SecureRandom();

    private CacheData() {
    }

    public String getWechatAuthState() {
        return wxAuthState;
    }

    /**
     * Draws 16 random bytes and Base64-encodes them URL-safe, without line wrapping or padding.
     * That gives 22 characters, since 128 bits / 6 bits per character rounds up to 22. The result
     * is stored for getWechatAuthState() and returned. If the UTF-8 conversion throws, the
     * placeholder assigned just before is kept.
     */
    public String genWechatAuthState() {
        byte[] buf = new byte[16];
        r.nextBytes(buf);
        wxAuthState = "default";
        try {
            wxAuthState = new String(Base64.encode(buf, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("Peng", e.getMessage(), e);
        }
        return wxAuthState;
    }

    // 遍历 peng_activities，按 aid 查找活动
    public PengActivity getActivityByAid(int aid) {
        // Returns the first activity whose aid matches, or null when none does or the list is
        // empty.
        PengActivity a = null;
        for (PengActivity activity : peng_activities) {
            if (activity.getAid() == aid) {
                a = activity;
                break;
            }
        }
        return a;
    }

    public void clear() {
        topicCache.clear();
        discoveryTopicCache.clear();
        followTopicCache.clear();
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static CacheData instance() {
        if (g_data == null) {
            synchronized (CacheData.class) {
                if (g_data == null) {
                    g_data = new CacheData();
                    // init() reads shared preferences and resources through the context returned
                    // by EimApplication.getMcontext().
                    g_data.init();
                }
            }
        }
        return g_data;
    }

    public void initSocketNetwork(String host, int port) {
        // Only the first call builds and starts the socket client. At that point the client is
        // started but has not yet exchanged anything.
        if (snetwork == null) {
            snetwork = new SNetwork(host, port);
            snetwork.start();
            LogUtil.pd("SocketNetwork创建，未建立通讯。");
        }
    }

    /**
     * Writes every NetConfig field under a "NetConfig."-prefixed key in one commit.
     * initNetConfig() reads the same keys back, so the two lists must change together.
     */
    public void saveNetConfig() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString("NetConfig.logic_url", NetConfig.logic_url);
        editor.putString("NetConfig.res_url", NetConfig.res_url);
        editor.putInt("NetConfig.uid", NetConfig.uid);
        editor.putString("NetConfig.account", NetConfig.account);
        editor.putString("NetConfig.sessionId", NetConfig.sessionId);
        editor.putString("NetConfig.res_data_url", NetConfig.res_data_url);
        editor.putString("NetConfig.video_upload_server_host", NetConfig.video_upload_server_host);
        editor.putInt("NetConfig.video_upload_server_port", NetConfig.video_upload_server_port);
        editor.putString("NetConfig.video_access_url", NetConfig.video_access_url);
        editor.putString("NetConfig.logic_shost", NetConfig.logic_shost);
        editor.putInt("NetConfig.logic_sport", NetConfig.logic_sport);
        editor.commit();
    }

    /**
     * Restores NetConfig from preferences, using empty strings and zero for keys that were never
     * saved, as on a first launch.
     */
    public void initNetConfig() {
        NetConfig.logic_url = initSharePerferences.getString("NetConfig.logic_url", "");
        NetConfig.res_url = initSharePerferences.getString("NetConfig.res_url", "");
        NetConfig.uid = initSharePerferences.getInt("NetConfig.uid", 0);
        NetConfig.account = initSharePerferences.getString("NetConfig.account", "");
        NetConfig.sessionId = initSharePerferences.getString("NetConfig.sessionId", "");
        NetConfig.res_data_url = initSharePerferences.getString("NetConfig.res_data_url", "");
        NetConfig.video_upload_server_host = initSharePerferences.getString("NetConfig.video_upload_server_host", "");
        NetConfig.video_upload_server_port = initSharePerferences.getInt("NetConfig.video_upload_server_port", 0);
        NetConfig.video_access_url = initSharePerferences.getString("NetConfig.video_access_url", "");
        NetConfig.logic_shost = initSharePerferences.getString("NetConfig.logic_shost", "");
        NetConfig.logic_sport = initSharePerferences.getInt("NetConfig.logic_sport", 0);
    }

    // 引导完成的标识
    public boolean isFinishGuideStep1() {
        // Each guide flag defaults to false, and this class only ever sets it to true; no method
        // here resets it.
        return initSharePerferences.getBoolean("FinishGuideStep1", false);
    }

    public void setFinishGuideStep1() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideStep1", true);
        editor.commit();
    }

    public boolean isFinishGuideSquare() {
        return initSharePerferences.getBoolean("FinishGuideSquare", false);
    }

    public void setFinishGuideSquare() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideSquare", true);
        editor.commit();
    }

    public boolean isFinishGuideChannel() {
        return initSharePerferences.getBoolean("FinishGuideChannel", false);
    }

    public void setFinishGuideChannel() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideChannel", true);
        editor.commit();
    }

    public boolean isFinishGuideCrowdFun() {
        return initSharePerferences.getBoolean("FinishGuideCrowdFun", false);
    }

    public void setFinishGuideCrowdFun() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideCrowdFun", true);
        editor.commit();
    }

    public boolean isFinishGuideCoin() {
        return initSharePerferences.getBoolean("FinishGuideCoin", false);
    }

    public void setFinishGuideCoin() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideCoin", true);
        editor.commit();
    }

    public boolean isFinishGuideAddFriend() {
        return initSharePerferences.getBoolean("FinishGuideAddFriend", false);
    }

    public void setFinishGuideAddFriend() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putBoolean("FinishGuideAddFriend", true);
        editor.commit();
    }

    /**
     * 获取上一次，用户名，密码，passportId
     */
    public String[] getPengAccountData() {
        // setPengAccountData() stores this as "phone;password;passport". An empty or blank value
        // means nothing was saved, and null is returned.
        String str = initSharePerferences.getString("peng_account_data", "");
        if (str == null || str.trim().length() == 0) {
            return null;
        }

        String[] rtn = new String[3];

        // The limit of 3 keeps any further semicolons inside the third field, so sa has one to
        // three entries; "a;b;c;d" gives {"a", "b", "c;d"}.
        String[] sa = str.split(";", 3);

        if (sa.length > 0) {
            for (int i = 0; i < sa.length; ++i) {
                rtn[i] = sa[i];
            }
        }
        // Pads missing fields with empty strings: "138;pw" splits into two parts and rtn becomes
        // {"138", "pw", ""}.
        for (int i = sa.length; i < 3; i++) {
            rtn[i] = "";
        }

        // Logs only the first and third fields and masks the password.
        LogUtil.pd("pengAccountData : " + rtn[0] + " | ****** | " + rtn[2]);

        return rtn;
    }

    /**
     * Removes the saved login and user info, then resets the in-memory uid and session in
     * NetConfig. saveNetConfig() is not called here.
     */
    public void clearPengAccountData() {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.remove("peng_account_data");
        editor.remove(USER_INFO_SHARE);
        editor.commit();

        NetConfig.uid = 0;
        NetConfig.sessionId = null;
    }

    public String getLstVersionFromUMeng() {
        String rtn = initSharePerferences.getString("umeng_lst_version", "");
        return rtn;
    }

    public void setLstVersionFromUMeng(String lstVersion) {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString("umeng_lst_version", lstVersion);
        editor.commit();
    }

    /**
     * Joins the fields with ';', the separator getPengAccountData() splits on. String.format
     * writes a null argument as the text "null".
     */
    public void setPengAccountData(String phone, String pasw, String passport) {
        String str = String.format("%s;%s;%s", phone, pasw, passport);

        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString("peng_account_data", str);
        editor.commit();
    }

    public String getChooseAlbumName() {
        String name = initSharePerferences.getString("album_name", "");
        return name;
    }

    public void setChooseAlbumName(String name) {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString("album_name", name);
        editor.commit();
    }

    /**
     * Updates the shared in-memory user and persists it as JSON under USER_INFO_SHARE, the key
     * getUserInfo() parses.
     */
    public void setUserInfo(UserInfo userInfo) {
        // 设置 共享的用户信息
        EimApplication.user = userInfo;

        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString(USER_INFO_SHARE, Pson.toJson(userInfo));
        editor.commit();
    }

    public void setDNS(String dnsUrl) {
        SharedPreferences.Editor editor = initSharePerferences.edit();
        editor.putString(DNS, dnsUrl);
        editor.commit();
    }

    public String getDNS() {
        // Falls back to a built-in service URL when setDNS() was never called.
        String rtn = initSharePerferences.getString(DNS, "http://203.0.113.10:8080/ResourceService/DNSv3");
        return rtn;
    }

    public UserInfo getUserInfo() {
        // With no saved user the method returns null; otherwise it parses the stored JSON into a
        // UserInfo.
        String userString = initSharePerferences.getString(USER_INFO_SHARE, "");

        UserInfo info;

        if (userString == "") {
            info = null;
        } else {
            LogUtil.pd("userinfo json : " + userString);
            info = Pson.fromJson(userString, UserInfo.class);
        }

        return info;
    }

    /**
     * Pixel bounds for the face icon size. g_faceIconSize caches the result, with 0 meaning not
     * computed yet.
     */
    private int MinFaceIconSize = 60;
    private int MaxFaceIconSize = 180;
    private int g_faceIconSize = 0;
    private float facePercentOnWidth = 0.1f;

    /**
     * Takes 10% of the screen width and clamps it to 60..180. A width of 1080 gives 108; 480 gives
     * 48, raised to 60; 2160 gives 216, cut to 180. Before init() sets the screen size it returns
     * 60 without caching, so a later call can still compute the real value.
     */
    public int getFaceIconSize() {
        if (g_faceIconSize == 0) {
            if (sw <= 0 || sh <= 0) {
                return MinFaceIconSize;
            }

            int tmp = (int) (sw * facePercentOnWidth);

            tmp = Math.max(MinFaceIconSize, tmp);
            tmp = Math.min(MaxFaceIconSize, tmp);
            g_faceIconSize = tmp;
        }
        return g_faceIconSize;
    }

    /**
     * Drops the singleton. The next instance() call builds a fresh one and reruns init(), and that
     * new instance has no database until setApp() runs again.
     */
    public static void over() {
        g_data = null;
    }

    public void setLastBDLocation(BDLocation lastBDLocation) {
        this.lastBDLocation = lastBDLocation;
    }

    /**
     * These location getters go through instance() rather than this, so they read whichever object
     * is the current singleton.
     */
    public boolean isLocationDone() {
        return instance().lastBDLocation != null;
    }

    public double getLocationLongitude() {
        // Longitude and latitude are 0 until a location has been set.
        return instance().lastBDLocation != null ? instance().lastBDLocation.getLongitude() : 0;
    }

    public double getLocationLatitude() {
        return instance().lastBDLocation != null ? instance().lastBDLocation.getLatitude() : 0;
    }

    public int getLocationCitycode() {
        // Parses the city code as an integer, giving 0 when there is no location or the code is
        // empty. A non-numeric code makes Integer.valueOf throw NumberFormatException.
        return instance().lastBDLocation != null && !TextUtils.isEmpty(instance().lastBDLocation.getCityCode())
                ? Integer.valueOf(instance().lastBDLocation.getCityCode()) : 0;
    }

    /**
     * Joins city and street with no separator, so city "A" and street "B" give "AB". The fixed
     * placeholder is returned when either is missing or equals the text "null".
     */
    public String getLocationDetailShowFormat() {

        String s = "火星";

        if (instance().lastBDLocation != null) {
            String city = instance().getAddressCity();
            String street = instance().getAddressStreet();

            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(street) && !city.equals("null")
                    && !street.equals("null")) {
                s = String.format("%s%s", city, street);
            }
        }

        return s;
    }

    /**
     * City and street return null when missing, but the province falls back to the placeholder
     * when there is no location or its value is blank.
     */
    public String getAddressProvince() {
        String rtn = null;
        if (lastBDLocation != null) {
            rtn = lastBDLocation.getProvince();
        } else {
            rtn = "火星";
        }

        if (rtn == null || rtn.trim().length() == 0) {
            rtn = "火星";
        }

        return rtn;
    }

    public String getAddressCity() {
        String rtn = null;
        if (lastBDLocation != null) {
            rtn = lastBDLocation.getCity();
        }

        // Blank values become null, the same result as a missing location.
        if (rtn == null || rtn.trim().length() == 0) {
            rtn = null;
        }

        return rtn;
    }

    public String getAddressStreet() {
        String rtn = null;
        if (lastBDLocation != null) {
            rtn = lastBDLocation.getStreet();
        }

        if (rtn == null || rtn.trim().length() == 0) {
            rtn = null;
        }

        return rtn;
    }

    /**
     * Opened from a separate preference file in init().
     */
    public SharedPreferences payUserInfopreferences;

    /**
     * Reads display width, height and density, then the status bar height, then creates the
     * storage directories. It does not touch the database, which setApp() opens.
     */
    public void init() {
        Context context = EimApplication.getMcontext();
        initSharePerferences = context.getSharedPreferences("initdata", Context.MODE_PRIVATE);
        payUserInfopreferences = context.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sw = dm.widthPixels;
        sh = dm.heightPixels;
        sd = dm.density;
        shh = getStatusBarHeight();
        intfile();
    }

    public void loadDb() {

        // Does nothing until setApp() has created dbUtils. clear() empties only the topic caches,
        // so users and tags loaded here are merged over what the maps already hold.
        if (dbUtils != null) {
            clear();

            // 加载 用户信息
            List<DbUserInfo> uinfos = DbManager.loadAllUserInfo();
            if (uinfos != null && uinfos.size() > 0) {
                for (DbUserInfo uInfo : uinfos) {
                    userInfoCache.put(uInfo.getUid(), uInfo);
                }
            }
            LogUtil.pd("从数据库加载 用户信息， 共计：" + userInfoCache.size());

            List<DbTaglibInfo> taglibs = DbManager.loadAllTaglib();
            if (taglibs != null) {
                for (DbTaglibInfo tli : taglibs) {
                    taglibCache.put(tli.getTid(), tli);
                }
            }
            LogUtil.pd("从数据库加载 标签库 ， 共计 " + taglibCache.size());

            // 加载历史标签
            List<DbHistoryTag> hTags = DbManager.loadAllHistoryTag();
            if (hTags != null) {
                for (DbHistoryTag tag : hTags) {
                    if (!historyTags.contains(tag.getTitle()))
                        historyTags.add(tag.getTitle());
                }
            }

        }

    }

    /**
     * Reads the status bar dimension id by reflection from the internal R$dimen class and converts
     * it to pixels. Any failure, such as the class or field being absent, is printed and 0 is
     * returned.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Context context = EimApplication.getMcontext();
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;
    }

    /**
     * Creates the recorder and voice-message folders, along with ROOTPATH, when they are missing.
     */
    private void intfile() {
        File file = new File(RECORDER_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }

        File file1 = new File(VOICE_MESSAGE_DIR);
        if (!file1.exists()) {
            file1.mkdirs();
        }
    }

    public MainGallery getMainGallery() {
        return mainGallery;
    }

    public void setMainGallery(MainGallery mainGallery) {
        this.mainGallery = mainGallery;
    }

    public EimApplication getApp() {
        return app;
    }

    /**
     * Opens the local database "peng-db" at version 1 with debug on, then loads it into the
     * caches. Calling it again creates a new DbUtils and reloads.
     */
    public void setApp(EimApplication app) {
        this.app = app;

        daoConfig = new DbUtils.DaoConfig(this.app);
        daoConfig.setDbName("peng-db");
        daoConfig.setDbVersion(1);
        dbUtils = DbUtils.create(daoConfig);
        dbUtils.configDebug(true);

        loadDb();
    }

    public String getUploadAvatar() {
        return uploadAvatar;
    }

    public void setUploadAvatar(String uploadAvatar) {
        this.uploadAvatar = uploadAvatar;
    }

    public DbUtils getDbUtils() {
        return dbUtils;
    }

    public boolean onCachePackageReceived(Resp resp) {
        boolean rtn = false;

        return rtn;
    }

    /**
     * 定义需要缓存的
     * 
     * @param resp
     */
    public boolean onPackageReceived(Resp resp) {
        // Compares exact response classes, so subclasses fall through. Only the gallery and tag
        // library branches return true; any other type returns false and changes nothing.
        boolean rtn = false;
        if (MainGallery.class.equals(resp.getClass())) {
            mainGallery = (MainGallery) resp;
            rtn = true;
            LogUtil.pd("获得首页运营图片列表");
        } else if (FollowUserListResp.class.equals(resp.getClass())) {
            FollowUserListResp followList = (FollowUserListResp) resp;
            int cnt = 0;
            for (UserInfo uinfo : followList.getInfos()) {
                // The cache entry is added whenever conversion gives non-null, whatever the
                // persist result; cnt counts only successful saves.
                boolean success = DbManager.persistUserInfo(DbUserInfo.from(uinfo));
                DbUserInfo dbInfo = DbUserInfo.from(uinfo);
                if (dbInfo != null) {
                    userInfoCache.put(uinfo.getUid(), dbInfo);
                }

                if (success) {
                    cnt++;
                }
            }

            LogUtil.pd("保存 UserInfo ,总计： " + cnt);
        } else if (QueryTagLibResp.class.equals(resp.getClass())) {
            rtn = true;

            int saveCnt = 0;

            QueryTagLibResp taglibs = (QueryTagLibResp) resp;
            if (taglibs.getInfos() != null) {
                for (TaglibInfo info : taglibs.getInfos()) {
                    DbTaglibInfo dbInfo = DbTaglibInfo.from(info);
                    // The cache is updated before persisting, so the entry stays in memory even if
                    // the save fails.
                    taglibCache.put(dbInfo.getTid(), dbInfo);

                    boolean success = DbManager.persistTaglibInfo(dbInfo);
                    if (success) {
                        saveCnt++;
                    }
                }

                LogUtil.pd("DbTaglibInfo saveCnt = " + saveCnt);
            }
        }

        return rtn;
    }

    public IWXAPI createWechatApi(Activity a) {
        // Created once with the first Activity passed and reused afterwards; registerWechatApi()
        // can replace it.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(a, "YOUR_WECHAT_APP_ID");
        }

        return api;
    }

    public IWXAPI getWechatApi(Activity a) {
        return createWechatApi(a);
    }

    public void registerWechatApi(IWXAPI api) {
        this.api = api;
    }

    public SNetwork getSnetwork() {
        return snetwork;
    }
}
