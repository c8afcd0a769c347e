/*
 * Static shortcuts, one per server action: each builds one specific request object, fills in its
 * fields from the arguments and hands it to NetHelper.sendVoAndHandleInDispatcher. None of them
 * returns a result or takes a callback. All but fetchFollowingList pass an ActivitySupport; that
 * one passes the pull-to-refresh view instead.
 */
package com.norveto.linefans.network;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.LogUtil;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.req.ActivityFocusReq;
import com.lanlalin.peng.network.vo.req.EvaluateTopicReq;
import com.lanlalin.peng.network.vo.req.FetchTopicEvalListReq;
import com.lanlalin.peng.network.vo.req.FollowReq;
import com.lanlalin.peng.network.vo.req.QueryTagLibReq;
import com.lanlalin.peng.network.vo.req.UpdateUserInfoReq;
import com.lanlalin.peng.network.vo.req.UserFollowPageReq;
import com.lanlalin.peng.network.vo.req.UserInfoReq;
import com.lanlalin.peng.network.vo.req.ZanTopicEvaluateReq;

public class QueryHelper { 
	public static void switchActivityFocus(ActivitySupport context,int aid) {
		ActivityFocusReq req = new ActivityFocusReq();
		req.setAid(aid);
		NetHelper.sendVoAndHandleInDispatcher(req, context);
	}

	/**
	 * Sets the acting uid as well as the target and the follow flag.
	 */
	public static void followUser(ActivitySupport context,int uid,int targetId,int isUnFollow) {
		FollowReq followReq = new FollowReq();
		followReq.setUid(uid);    // 用户id
		followReq.setTargetUid(targetId); //关注用户id
        followReq.setIsUnFollow(isUnFollow);  //0 关注  1 取消关注
		NetHelper.sendVoAndHandleInDispatcher(followReq, context);
	}

	public static void updateUserInfo(ActivitySupport context,Req req) {
		// Throws ClassCastException unless req is an UpdateUserInfoReq.
		UpdateUserInfoReq updateUserInfoReq = (UpdateUserInfoReq) req;
		NetHelper.sendVoAndHandleInDispatcher(updateUserInfoReq, context);
	}

	/**
	 * Builds the same keyword request as queryTaglib.
	 */
	public static void getTagList(ActivitySupport context,String keyWord) {
		QueryTagLibReq tagReq = new QueryTagLibReq();
		tagReq.setKeyword(keyWord);
		NetHelper.sendVoAndHandleInDispatcher(tagReq, context);
	}

	public static void fetchTopicEvalList(ActivitySupport context,long forumTopicId) {
		FetchTopicEvalListReq fetch = new FetchTopicEvalListReq();
		fetch.setTopicId(forumTopicId);
		NetHelper.sendVoAndHandleInDispatcher(fetch, context);
	}

	/**
	 * @param type  0 帖子内容； 1，发言内容
	 */
	public static void praiseTopic(ActivitySupport context,long forumTopicId,int forumLiId,int isZan,int type) {
		// isZan is passed on as the action; a value other than 1 or 2 is still sent, just not
		// logged.
		ZanTopicEvaluateReq praiseTopic = new ZanTopicEvaluateReq();
		praiseTopic.setTopicId(forumTopicId);
		
		praiseTopic.setType(type);//0话题本身的点赞， 1 评论的点赞
		
		praiseTopic.setAction(isZan); // 2 消赞  1.点赞
		// These checks only log and do not change the request.
		if(isZan == 2){
			LogUtil.pd("消赞");
		}
		if(isZan == 1){
			LogUtil.pd("点赞");
		}
		// forumLiId is sent as the evaluation id alongside the topic id and type.
		praiseTopic.setTopicevaluateId(forumLiId);
		NetHelper.sendVoAndHandleInDispatcher(praiseTopic, context);
	}

	public static void concernUser(ActivitySupport context,int userId,int userAttentionMode) {
		// Unlike followUser, this leaves uid unset on the request and sets only the target and the
		// mode.
		FollowReq followReq = new FollowReq();
		followReq.setTargetUid(userId);
		followReq.setIsUnFollow(userAttentionMode); // 0 关注  1 取消关注
		NetHelper.sendVoAndHandleInDispatcher(followReq, context);
	}
	
	public static void evaluateTopic(ActivitySupport context,long forumTopicId,int attachedFloor,String content) {
		EvaluateTopicReq evaluate = new EvaluateTopicReq();
		evaluate.setTopicId(forumTopicId);
		// attachedFloor is passed through unchanged as the floor the new evaluation attaches to.
		evaluate.setAttachFloor(attachedFloor);
		evaluate.setMsg(content);
		NetHelper.sendVoAndHandleInDispatcher(evaluate, context);
	}
	
	public static void syncUserInfo(ActivitySupport context,int soucreUid){
		UserInfoReq req = new UserInfoReq();
		// The user whose info is fetched is sent as the target id.
		req.setTargetId(soucreUid);
		NetHelper.sendVoAndHandleInDispatcher(req, context);
		
		
	}

    /**
     * 获取关注列表
     * @param pullToRefreshBase
     * @param userId  用户id
     * @param fromId  起始id
     * @param type    0 关注，1 被关注
     */
	public static void fetchFollowingList(PullToRefreshBase<?> pullToRefreshBase,int userId,int fromId,int type) {
		UserFollowPageReq req = new UserFollowPageReq();
		
		// The same userId fills both the uid and userId fields.
		req.setUid(userId);
		
		req.setUserId(userId);
		req.setFromId(fromId);
		req.setType(type);
		// The page size is fixed at 20, and fromId marks where the page starts.
		req.setSize(20);
		NetHelper.sendVoAndHandleInDispatcher(pullToRefreshBase, req);
	}

	/**
	 * Identical request to getTagList, under another name.
	 */
	public static void queryTaglib(ActivitySupport forumActivity,String tag) {
		QueryTagLibReq req = new QueryTagLibReq();
		req.setKeyword(tag);
		NetHelper.sendVoAndHandleInDispatcher(req, forumActivity);
	}

}
