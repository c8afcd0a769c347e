/*
 * Builds the requests for sign-in, follow, topic likes, and channel comments, and posts each one
 * through a NetPostTask to NetConfig.logic_url. Each method attaches a NetFail handler for
 * transport failure and a typed VoProcessor for the response, then calls execute. Every callback
 * is re-posted to the main thread, either through the shared MAIN handler or through the
 * activity's runOnUiThread. Each response code is compared with its class's success constant. Any
 * other code becomes a failure with either a fixed text or a mapped one.
 */
package com.norveto.linefans.utils;

import android.os.Handler;
import android.os.Looper;

import com.lanlalin.peng.network.vo.req.CommentReq;
import com.lanlalin.peng.network.vo.req.DailySignInReq;
import com.lanlalin.peng.network.vo.req.FollowReq;
import com.lanlalin.peng.network.vo.req.ZanTopicEvaluateReq;
import com.lanlalin.peng.network.vo.resp.CommentResp;
import com.lanlalin.peng.network.vo.resp.DailySignInResp;
import com.lanlalin.peng.network.vo.resp.FollowResp;
import com.lanlalin.peng.network.vo.resp.ZanTopicEvaluateResp;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.CallBack.CheckInCallBack;
import com.norveto.linefans.network.CallBack.CommentCallBack;
import com.norveto.linefans.network.CallBack.FollowCallBack;
import com.norveto.linefans.network.CallBack.PengPraiseCallBack;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;

/** 几个页面共用的网络请求：签到、关注、帖子点赞、频道内容评论；回调都在主线程. */
public class NetUtils {

	/**
	 * Bound to the main looper, so callbacks in CheckIn and comment run on the UI thread even
	 * though these methods take no Activity.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** 每日签到：retCode 为成功时 OnSuccess，否则 OnFail(errMsg)；网络失败 OnNetFail */
	public static void CheckIn(final CheckInCallBack callBack) {
		NetPostTask task = new NetPostTask(new DailySignInReq(), NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(final String emsg) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.OnNetFail(emsg);
					}
				});
			}
		});
		// A reply with a non-success retCode is a server-side refusal. It goes to OnFail, not
		// OnNetFail, carrying the server's errMsg, or a fixed text when errMsg is null.
		task.addVoListener(DailySignInResp.class, new VoProcessor<DailySignInResp>() {
			@Override
			public void processVo(final DailySignInResp resp) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (resp.getRetCode() == DailySignInResp.RetCode_Success) {
							callBack.OnSuccess(resp);
						} else {
							callBack.OnFail(resp.getErrMsg() == null ? "签到失败" : resp.getErrMsg());
						}
					}
				});
			}
		});
		task.execute();
	}

	/**
	 * 关注或取消关注 uid：relation 是当前关系（2 关注、3 互相关注时取消关注，其余关注）.
	 * 成功回调 OnSuccess(isUnFollow)，进度框由调用方关闭；失败时先关进度框再 OnFail(isUnFollow).
	 */
	public static void follow(final ActivitySupport activity, final SharedProgressDialog dialog, int uid,
			int relation, final FollowCallBack callBack) {
		// Relation 2 or 3 gives isUnFollow 1; any other value gives 0. The same value is passed
		// back to both callbacks, so the caller knows which action finished.
		final int isUnFollow = relation == 2 || relation == 3 ? 1 : 0;
		FollowReq req = new FollowReq();
		req.setTargetUid(uid);
		req.setIsUnFollow(isUnFollow);
		// Only this task is handed the progress dialog. The success branch leaves the dialog for
		// the caller to close, while both failure branches close it before calling OnFail.
		NetPostTask task = new NetPostTask(dialog, req, NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(String emsg) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Utils.dismissSharedProgressDialog(activity, dialog);
						callBack.OnFail(isUnFollow);
					}
				});
			}
		});
		task.addVoListener(FollowResp.class, new VoProcessor<FollowResp>() {
			@Override
			public void processVo(final FollowResp resp) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (resp.getErrorCode() == FollowResp.ErrCode_Success) {
							callBack.OnSuccess(isUnFollow);
						} else {
							Utils.dismissSharedProgressDialog(activity, dialog);
							callBack.OnFail(isUnFollow);
						}
					}
				});
			}
		});
		task.execute();
	}

	/**
	 * 帖子（或其评论）点赞/消赞：action 1 点赞、2 消赞，type 1 帖子、2 评论，topicevaluateId 对帖子时为 -1.
	 * 成功 OnSuccess(action)，失败 OnFail(action, 原因).
	 */
	public static void praiseTopic(final ActivitySupport activity, long topicId, int topicevaluateId,
			final int action, int type, final PengPraiseCallBack callBack) {
		ZanTopicEvaluateReq req = new ZanTopicEvaluateReq();
		req.setTopicId(topicId);
		req.setTopicevaluateId(topicevaluateId);
		req.setAction(action);
		req.setType(type);
		// No dialog is passed here. Transport failures pass on the raw error text, while server
		// refusals get a text from praiseError.
		NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(final String emsg) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.OnFail(action, emsg);
					}
				});
			}
		});
		task.addVoListener(ZanTopicEvaluateResp.class, new VoProcessor<ZanTopicEvaluateResp>() {
			@Override
			public void processVo(final ZanTopicEvaluateResp resp) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (resp.getResultCode() == ZanTopicEvaluateResp.ErrCode_Success) {
							callBack.OnSuccess(action);
						} else {
							callBack.OnFail(action, praiseError(resp.getResultCode()));
						}
					}
				});
			}
		});
		task.execute();
	}

	/**
	 * 对频道内容（电影、音乐、活动等，id 为对象 id）发表评论：type 是频道类型，服务端的评论类型是它加 4
	 * （5 电影…9 潮品，和评论列表 CommentPageReq 相同）；commentid 是被回复评论的 id，-1 为不引用.
	 * retCode 为成功（含成功无数据）时 OnSuccess(resp)，否则 OnFail(原因)；回调在主线程.
	 */
	public static void comment(int id, int type, int commentid, String msg, final CommentCallBack callBack) {
		CommentReq req = new CommentReq();
		req.setOid(id);
		// The server's comment type is the channel type plus 4. For example, channel type 1 is
		// sent as comment type 5.
		req.setType(type + 4);
		req.setFocusFloor(commentid);
		req.setMsg(msg);
		NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
		task.setFail(new NetFail() {
			@Override
			public void OnFail(final String emsg) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.OnFail(emsg);
					}
				});
			}
		});
		task.addVoListener(CommentResp.class, new VoProcessor<CommentResp>() {
			@Override
			public void processVo(final CommentResp resp) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						// Both the plain success code and the success-with-no-data code count as
						// success. Any other code reports a fixed failure text, not the server's
						// message.
						if (resp.getRetCode() == CommentResp.retCode_success
								|| resp.getRetCode() == CommentResp.retCode_success_no_data) {
							callBack.OnSuccess(resp);
						} else {
							callBack.OnFail("评论失败");
						}
					}
				});
			}
		});
		task.execute();
	}

	/**
	 * Turns a like result code into a message shown to the user. Any code not listed here falls
	 * through to the generic failure text.
	 */
	private static String praiseError(int resultCode) {
		switch (resultCode) {
		case ZanTopicEvaluateResp.result_topic_not_existed:
			return "帖子不存在";
		case ZanTopicEvaluateResp.result_eval_floor_not_existed:
			return "评论不存在";
		case ZanTopicEvaluateResp.result_zaned:
			return "已经赞过了";
		case ZanTopicEvaluateResp.result_not_zaned:
			return "还没有赞过";
		default:
			return "操作失败";
		}
	}
}
