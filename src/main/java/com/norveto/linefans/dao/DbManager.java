/*
 * Wraps the xUtils DbUtils held by the CacheData singleton in static save, load and delete helpers
 * for the app's cached entities. Most persist methods call the entity's beforeSave hook, then
 * saveOrUpdate, then report success as a boolean. They swallow database errors by printing or
 * logging them. persistTopic saves a topic's image and taglib children before the topic row
 * itself. Several loaders can return null when a query fails. loadCommentByTopicId and the two tid
 * loaders return an empty list instead, and the draft-box loaders filter rows by the current
 * user's uid from CacheData.
 */
package com.norveto.linefans.dao;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dao.entity.DbChanelTopic;
import com.norveto.linefans.dao.entity.DbDiscoveryAd;
import com.norveto.linefans.dao.entity.DbEditCourseReq;
import com.norveto.linefans.dao.entity.DbHistoryTag;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.dao.entity.DbTopicImageRp;
import com.norveto.linefans.dao.entity.DbTopicItem;
import com.norveto.linefans.dao.entity.DbTopicevaluateItem;
import com.norveto.linefans.dao.entity.DbTweetTopicReq;
import com.norveto.linefans.dao.entity.DbUserInfo;
import com.norveto.linefans.dao.entity.DbVideoItem;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DbManager {
    /**
     * Returns false for a null argument. Because it catches Exception, it also returns false for
     * any runtime failure inside beforeSave.
     */
    public static boolean persistUserInfo(DbUserInfo d){
        boolean b = false;
        if (d == null) return b;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            d.beforeSave();
            dbUtils.saveOrUpdate(d);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Runs all deletes in one try block, so if one table fails the later tables keep their rows.
     * DbUserInfo, DbVideoItem, DbHistoryTag and DbEditCourseReq rows are not touched here.
     */
    public static void clearAllData(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            dbUtils.deleteAll(DbChanelTopic.class);
            dbUtils.deleteAll(DbDiscoveryAd.class);
            dbUtils.deleteAll(DbTaglibInfo.class);
            dbUtils.deleteAll(DbTopicevaluateItem.class);
            dbUtils.deleteAll(DbTopicImageRp.class);
            dbUtils.deleteAll(DbTopicItem.class);
            dbUtils.deleteAll(DbTweetTopicReq.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAllDbTopicItem(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            dbUtils.deleteAll(DbTopicItem.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is matched against the primary key of the given entity class. A failure is only
     * printed, so callers cannot tell whether a row was removed.
     */
    public static void deleteOne(Class<?> clz,Object id){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            dbUtils.deleteById(clz,id);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from the other persist methods in that no beforeSave step runs before writing. It
     * returns false only when DbUtils throws a DbException.
     */
    public static boolean persistVideoItem(DbVideoItem d){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            dbUtils.saveOrUpdate(d);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Catches Exception, so a null argument fails at beforeSave with a NullPointerException that
     * is caught, and the method returns false.
     */
    public static boolean persistTaglibInfo(DbTaglibInfo d){
        boolean b = false;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            d.beforeSave();
            dbUtils.saveOrUpdate(d);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Null input returns false without touching the database, and the history tag is stored with
     * no beforeSave step.
     */
    public static boolean peristHistoryTag(DbHistoryTag d){
        boolean b = false;
        if (d != null) {
            DbUtils dbUtils = CacheData.instance().getDbUtils();
            try {
                dbUtils.saveOrUpdate(d);
                b = true;
            } catch (Exception e) {
                LogUtil.pd(e.getMessage());
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Children go first: each image row, then each taglib through persistTaglibInfo. A taglib
     * failure is swallowed there and does not stop the topic save. Only DbException is caught, so
     * a null topic or a runtime error from beforeSave propagates. If an image save throws midway,
     * the images already written stay while the topic row is not saved.
     */
    public static boolean persistTopic(DbTopicItem d){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            d.beforeSave();
            if (d.getDb_imageList() != null) {
                for (DbTopicImageRp item : d.getDb_imageList()) {
                    dbUtils.saveOrUpdate(item);
                }
            }
            if(d.getDb_taglibInfo() != null){
                for (DbTaglibInfo taglib : d.getDb_taglibInfo()) {
                    persistTaglibInfo(taglib);
                }
            }
            dbUtils.saveOrUpdate(d);
            return true;
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only DbException is caught here, so a null request or a runtime error from beforeSave
     * reaches the caller instead of returning false.
     */
    public static boolean persistToDraftBox(DbTweetTopicReq req){
        boolean b = false;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            req.beforeSave();
            dbUtils.saveOrUpdate(req);
            b = true;
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    public static boolean persistToCourseDraftBox(DbEditCourseReq req){
        boolean b = false;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            req.beforeSave();
            dbUtils.saveOrUpdate(req);
            b = true;
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    public static boolean persistChanelTopic(DbChanelTopic d){
        boolean b = false;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            d.beforeSave();
            dbUtils.saveOrUpdate(d);
            b = true;
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    public static boolean persistDiscoveryAd(DbDiscoveryAd d){
        boolean b = false;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            d.beforeSave();
            dbUtils.saveOrUpdate(d);
            b = true;
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Filters on the tid column. Returns null when the query throws, so callers must check for
     * null before iterating.
     */
    public static List<DbVideoItem> loadVideoItemByTid(long tid){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbVideoItem> tempList = null;
        try {
            tempList = dbUtils.findAll(Selector.from(DbVideoItem.class).where("tid","=",tid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Catches Exception and returns null on any failure.
     */
    public static List<DbHistoryTag> loadAllHistoryTag(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbHistoryTag> tempList = null;
        try {
            tempList = dbUtils.findAll(DbHistoryTag.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public static List<DbUserInfo> loadAllUserInfo(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbUserInfo> tempList = null;
        try {
            tempList = dbUtils.findAll(DbUserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public static List<DbTopicItem> loadAllTopic(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbTopicItem> tempList = null;
        try {
            tempList = dbUtils.findAll(DbTopicItem.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Scoped to the logged-in user's uid. If CacheData holds no user info, the resulting
     * NullPointerException is not caught and propagates.
     */
    public static List<DbTweetTopicReq> loadAllDraftBoxData(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbTweetTopicReq> tempList = null;
        try {
            int userId = CacheData.instance().getUserInfo().getUid();
            tempList = dbUtils.findAll(Selector.from(DbTweetTopicReq.class).where("userId","=",userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public static List<DbEditCourseReq> loadAllCourseDraftBoxData(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        // Like loadAllDraftBoxData it filters by the current uid, and it additionally runs
        // afterRead on every loaded row.
        List<DbEditCourseReq> tempList = null;
        try {
            int userId = CacheData.instance().getUserInfo().getUid();
            tempList = dbUtils.findAll(Selector.from(DbEditCourseReq.class).where("userId", "=", userId));
            // afterRead is the read-side counterpart of the beforeSave call made in
            // persistToCourseDraftBox, so each row goes through it before being returned.
            if(tempList != null){
                for (int i = 0; i <tempList.size() ; i++) {
                    tempList.get(i).afterRead();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Never returns null: on a query failure or a null result it substitutes an empty LinkedList.
     */
    public static List<DbTopicevaluateItem> loadCommentByTopicId(int topicId, TopicDetailActivity clz){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbTopicevaluateItem> tempList = null;
        try {
            tempList = dbUtils.findAll(Selector.from(DbTopicevaluateItem.class).where("topicId", "=", topicId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempList == null) {
            tempList = new LinkedList<>();
        }
        return tempList;
    }

    public static List<DbTaglibInfo> loadAllTaglib(){
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        List<DbTaglibInfo> tempList = null;
        try {
            tempList = dbUtils.findAll(DbTaglibInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Rows are ordered by the aid column with the Selector's true flag. Returns null if the query
     * fails.
     */
    public static List<DbDiscoveryAd> loadDiscoveryChanelAd(){
        List<DbDiscoveryAd> tempList = null;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            tempList = dbUtils.findAll(Selector.from(DbDiscoveryAd.class).orderBy("aid",true));
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Returns only the tid values of rows whose type column equals "1". For example, type-1 rows
     * with tid 9 and 5 yield a two-element list in the Selector's tid order. On a failure or when
     * no rows match, the result is an empty list, never null.
     */
    public static List<Long> loadDiscoveryChanelTopicId(){
        List<DbChanelTopic> tempList = null;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            tempList = dbUtils.findAll(Selector.from(DbChanelTopic.class).where("type","=","1").orderBy("tid",true));
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        // The list is built even when the query failed, which is what keeps the return value
        // non-null.
        List<Long> rtnList = new ArrayList<>();
        if (tempList != null) {
            for (DbChanelTopic item : tempList) {
                rtnList.add(item.getTid());
            }
            return rtnList;
        }
        return rtnList;
    }

    /**
     * Same as the discovery loader, but it selects rows whose type column equals "2". The two
     * loaders keep their topic ids apart in the same DbChanelTopic table through that column.
     */
    public static List<Long> loadFollowChanelTopicId(){
        List<DbChanelTopic> tempList = null;
        DbUtils dbUtils = CacheData.instance().getDbUtils();
        try {
            tempList = dbUtils.findAll(Selector.from(DbChanelTopic.class).where("type","=","2").orderBy("tid",true));
        } catch (DbException e) {
            LogUtil.pd(e.getMessage());
            e.printStackTrace();
        }
        List<Long> rtnList = new ArrayList<>();
        if (tempList != null) {
            for (DbChanelTopic item : tempList) {
                rtnList.add(item.getTid());
            }
            return rtnList;
        }
        return rtnList;
    }
}
