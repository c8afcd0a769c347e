// Stand-in for the app's servers: the logic url's handlers for topics, comments, likes, follows, publishing and tags.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.CommentPageReq;
import com.lanlalin.peng.network.vo.req.DelCommentReq;
import com.lanlalin.peng.network.vo.req.DelEvaluateReq;
import com.lanlalin.peng.network.vo.req.DelTopicReq;
import com.lanlalin.peng.network.vo.req.EvaluateTopicReq;
import com.lanlalin.peng.network.vo.req.FetchTopicEvalListReq;
import com.lanlalin.peng.network.vo.req.FollowReq;
import com.lanlalin.peng.network.vo.req.GetTagTopicPageReq;
import com.lanlalin.peng.network.vo.req.GetTopicItemReq;
import com.lanlalin.peng.network.vo.req.QueryTagLibReq;
import com.lanlalin.peng.network.vo.req.TopicEvalPageReq;
import com.lanlalin.peng.network.vo.req.TopicImageRq;
import com.lanlalin.peng.network.vo.req.TweetTopicReq;
import com.lanlalin.peng.network.vo.req.UserInfoReq;
import com.lanlalin.peng.network.vo.req.ZanTopicEvaluateReq;
import com.lanlalin.peng.network.vo.req.ZanUserPageReq;
import com.lanlalin.peng.network.vo.resp.CommentResp;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.DelCommentResp;
import com.lanlalin.peng.network.vo.resp.DelEvaluateResp;
import com.lanlalin.peng.network.vo.resp.DelTopicResp;
import com.lanlalin.peng.network.vo.resp.EvaluateTopicResp;
import com.lanlalin.peng.network.vo.resp.FollowResp;
import com.lanlalin.peng.network.vo.resp.GetTagTopicPageResp;
import com.lanlalin.peng.network.vo.resp.QueryTagLibResp;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicEvalListResp;
import com.lanlalin.peng.network.vo.resp.TopicEvalPageResp;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicItemResult;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.TweetTopicResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;
import com.lanlalin.peng.network.vo.resp.VideoItem;
import com.lanlalin.peng.network.vo.resp.ZanTopicEvaluateResp;
import com.lanlalin.peng.network.vo.resp.ZanUserInfo;
import com.lanlalin.peng.network.vo.resp.ZanUserPageResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One method per request class, registered into Logic's table. Comment lists go newest first and page
 * on by comment id (the app sends the last id it shows); like lists likewise by zanid.
 */
class TopicRequests {
	/** TopicItemResult.errorCode for a topic the store no longer holds; any code but 0 shows "已不存在". */
	static final int TOPIC_GONE = -1;

	private final Gson gson = new Gson();
	private final Store store;

	TopicRequests(Store store) {
		this.store = store;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("GetTopicItemReq", this::getTopicItem);
		handlers.put("TopicEvalPageReq", this::topicEvalPage);
		handlers.put("FetchTopicEvalListReq", this::fetchTopicEvalList);
		handlers.put("EvaluateTopicReq", this::evaluateTopic);
		handlers.put("DelEvaluateReq", this::delEvaluate);
		handlers.put("DelTopicReq", this::delTopic);
		handlers.put("ZanTopicEvaluateReq", this::zanTopicEvaluate);
		handlers.put("ZanUserPageReq", this::zanUserPage);
		handlers.put("FollowReq", this::follow);
		handlers.put("UserInfoReq", this::userInfo);
		handlers.put("CommentReq", this::comment);
		handlers.put("CommentPageReq", this::commentPage);
		handlers.put("DelCommentReq", this::delComment);
		handlers.put("TweetTopicReq", this::tweetTopic);
		handlers.put("QueryTagLibReq", this::queryTagLib);
		handlers.put("GetTagTopicPageReq", this::tagTopicPage);
	}

	/** The topic as the sender sees it (liked, following its author); errorCode TOPIC_GONE once deleted. */
	private Resp getTopicItem(JsonObject req, Account account) {
		GetTopicItemReq r = gson.fromJson(req, GetTopicItemReq.class);
		Topic topic = store.findTopic(r.getTid());
		TopicItemResult resp = new TopicItemResult();
		if (topic == null) {
			resp.setErrorCode(TOPIC_GONE);
			return resp;
		}
		resp.setErrorCode(0);
		resp.setItem(item(topic, account));
		return resp;
	}

	/** pageSize comments older than the comment fromId (-1: the newest); code 0 for an empty page. */
	private Resp topicEvalPage(JsonObject req, Account account) {
		TopicEvalPageReq r = gson.fromJson(req, TopicEvalPageReq.class);
		Topic topic = store.findTopic(r.getTopicId());
		TopicEvalPageResp resp = new TopicEvalPageResp();
		if (topic == null) {
			resp.setErrorCode(TopicEvalPageResp.ErrorCode_Topic_is_not_exist);
			return resp;
		}
		List<TopicevaluateItem> evals = page(topic.comments, r.getFromId(), r.getPageSize());
		resp.setEvals(evals);
		resp.setErrorCode(evals.isEmpty() ? TopicEvalPageResp.ErrorCode__Success_no_data : TopicEvalPageResp.ErrCode_Success);
		return resp;
	}

	/** Every comment of the topic, newest first. */
	private Resp fetchTopicEvalList(JsonObject req, Account account) {
		FetchTopicEvalListReq r = gson.fromJson(req, FetchTopicEvalListReq.class);
		Topic topic = store.findTopic(r.getTopicId());
		TopicEvalListResp resp = new TopicEvalListResp();
		if (topic == null) {
			resp.setErrorCode(TopicEvalListResp.ErrorCode_Topic_is_not_exist);
			return resp;
		}
		List<TopicevaluateItem> evals = page(topic.comments, -1, topic.comments.size());
		resp.setEvals(evals);
		resp.setErrorCode(evals.isEmpty() ? TopicEvalListResp.ErrorCode__Success_no_data : TopicEvalListResp.ErrCode_Success);
		return resp;
	}

	/**
	 * Stores the comment as sent, on the next floor. attachFloor is the id of the comment it answers
	 * (-1: none); that comment must be on the same topic. A blank text fails.
	 */
	private Resp evaluateTopic(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		EvaluateTopicReq r = gson.fromJson(req, EvaluateTopicReq.class);
		EvaluateTopicResp resp = new EvaluateTopicResp();
		resp.setTopicId(r.getTopicId());
		Topic topic = store.findTopic(r.getTopicId());
		Comment replyTo = topic == null || r.getAttachFloor() < 0 ? null : inList(topic.comments, r.getAttachFloor());
		if (topic == null || (r.getAttachFloor() >= 0 && replyTo == null) || isBlank(r.getMsg())) {
			resp.setErrorCode(EvaluateTopicResp.ErrorCode_Fail);
			return resp;
		}
		Comment comment = store.addComment(topic, account, r.getMsg(), replyTo);
		resp.setTid(comment.cid);
		resp.setFloor(comment.floor);
		resp.setFocusFloor(comment.attachFloor);
		resp.setErrorCode(EvaluateTopicResp.ErrCode_Success);
		return resp;
	}

	/** Deletes the sender's own comment (tid is its id). */
	private Resp delEvaluate(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		DelEvaluateReq r = gson.fromJson(req, DelEvaluateReq.class);
		DelEvaluateResp resp = new DelEvaluateResp();
		resp.setCode(deleteOwnComment(r.getTid(), account));
		return resp;
	}

	/** As delEvaluate, for the comments of square items (the codes are the same). */
	private Resp delComment(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		DelCommentReq r = gson.fromJson(req, DelCommentReq.class);
		DelCommentResp resp = new DelCommentResp();
		resp.setCode(deleteOwnComment(r.getCid(), account));
		return resp;
	}

	/** 1 deleted, 2 no such comment, 0 someone else's. */
	private int deleteOwnComment(long cid, Account account) {
		Comment comment = store.findComment(cid);
		if (comment == null) {
			return DelEvaluateResp.retCode_data_not_found;
		}
		if (comment.uid != account.uid) {
			return DelEvaluateResp.retCode_fail;
		}
		store.deleteComment(cid);
		return DelEvaluateResp.retCode_success;
	}

	/** Deletes the sender's own topic. */
	private Resp delTopic(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		DelTopicReq r = gson.fromJson(req, DelTopicReq.class);
		Topic topic = store.findTopic(r.getTopicId());
		DelTopicResp resp = new DelTopicResp();
		if (topic == null) {
			resp.setRetCode(DelTopicResp.RetCode_Topic_Not_Existed);
		} else if (topic.userId != account.uid) {
			resp.setRetCode(DelTopicResp.RetCode_Fail);
		} else {
			store.deleteTopic(topic.tid);
			resp.setRetCode(DelTopicResp.RetCode_Success);
		}
		return resp;
	}

	/**
	 * Likes (action 1) or unlikes (action 2) the topic, or with type 2 its comment topicevaluateId;
	 * action 0 toggles. The reply's action is the one done.
	 */
	private Resp zanTopicEvaluate(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		ZanTopicEvaluateReq r = gson.fromJson(req, ZanTopicEvaluateReq.class);
		ZanTopicEvaluateResp resp = new ZanTopicEvaluateResp();
		resp.setTopicId(r.getTopicId());
		resp.setAction(r.getAction());
		Topic topic = store.findTopic(r.getTopicId());
		if (topic == null) {
			resp.setResultCode(ZanTopicEvaluateResp.result_topic_not_existed);
			return resp;
		}
		Comment comment = null;
		boolean liked = topic.zans.containsKey(account.uid);
		if (r.getType() == 2) {
			comment = inList(topic.comments, r.getTopicevaluateId());
			if (comment == null) {
				resp.setResultCode(ZanTopicEvaluateResp.result_eval_floor_not_existed);
				return resp;
			}
			resp.setFloor(comment.floor);
			liked = comment.zanUids.contains(account.uid);
		}
		int action = r.getAction() == 0 ? (liked ? 2 : 1) : r.getAction();
		resp.setAction(action);
		if (action == 1) {
			boolean done = comment != null ? store.like(comment, account.uid) : store.like(topic, account.uid);
			resp.setResultCode(done ? ZanTopicEvaluateResp.ErrCode_Success : ZanTopicEvaluateResp.result_zaned);
		} else if (action == 2) {
			boolean done = comment != null ? store.unlike(comment, account.uid) : store.unlike(topic, account.uid);
			resp.setResultCode(done ? ZanTopicEvaluateResp.ErrCode_Success : ZanTopicEvaluateResp.result_not_zaned);
		} else {
			resp.setResultCode(ZanTopicEvaluateResp.ErrCode_CheckError);
		}
		return resp;
	}

	/**
	 * The users who liked the topic, the latest like first, pageSize after the like fromId (-1: the
	 * latest). An empty page has code 0 and no list, which the app reads as "no (more) likes".
	 */
	private Resp zanUserPage(JsonObject req, Account account) {
		ZanUserPageReq r = gson.fromJson(req, ZanUserPageReq.class);
		ZanUserPageResp resp = new ZanUserPageResp();
		resp.setTopicId(r.getTopicId());
		Topic topic = store.findTopic(r.getTopicId());
		if (topic == null) {
			resp.setResultCode(ZanUserPageResp.ErrorCode_Topic_is_not_exist);
			return resp;
		}
		List<Map.Entry<Integer, Long>> zans = new ArrayList<Map.Entry<Integer, Long>>(topic.zans.entrySet());
		List<ZanUserInfo> infos = new ArrayList<ZanUserInfo>();
		int size = size(r.getPageSize());
		for (int i = zans.size() - 1; i >= 0 && infos.size() < size; i--) {
			long zanid = zans.get(i).getValue();
			if (r.getFromId() != -1 && zanid >= r.getFromId()) {
				continue;
			}
			Account user = store.findByUid(zans.get(i).getKey());
			ZanUserInfo info = new ZanUserInfo();
			info.setZanid(zanid);
			info.setUid(user.uid);
			info.setNickname(user.nickname);
			info.setAvatar(user.avatar);
			infos.add(info);
		}
		resp.setZanCnt(topic.zans.size());
		resp.setInfos(infos.isEmpty() ? null : infos);
		resp.setResultCode(infos.isEmpty() ? ZanUserPageResp.ErrorCode__Success_no_data : ZanUserPageResp.ErrCode_Success);
		return resp;
	}

	/** Follows targetUid, or with isUnFollow 1 stops; another existing account only. */
	private Resp follow(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		FollowReq r = gson.fromJson(req, FollowReq.class);
		FollowResp resp = new FollowResp();
		resp.setIsUnFollow(r.getIsUnFollow());
		if (r.getTargetUid() == account.uid || store.findByUid(r.getTargetUid()) == null) {
			resp.setErrorCode(FollowResp.ErrCode_Fail);
			return resp;
		}
		if (r.getIsUnFollow() == 1) {
			store.unfollow(account.uid, r.getTargetUid());
		} else {
			store.follow(account.uid, r.getTargetUid());
		}
		resp.setErrorCode(FollowResp.ErrCode_Success);
		return resp;
	}

	/** Another user's public profile with the relation the sender has to it (no session or passport). */
	private Resp userInfo(JsonObject req, Account account) {
		UserInfoReq r = gson.fromJson(req, UserInfoReq.class);
		Account user = store.findByUid(r.getTargetId());
		if (user == null) {
			return Logic.error(CommonError.ErrCode_KnownError, "用户不存在");
		}
		UserInfo info = new UserInfo();
		info.setUid(user.uid);
		info.setNickname(user.nickname);
		info.setAvatar(user.avatar);
		info.setSex(user.sex);
		info.setRelation(account == null ? 0 : store.relation(account.uid, user.uid));
		return info;
	}

	/**
	 * A comment on a square item: {oid, type (5 film, 6 music, 7 event, 8 gossip, 9 trends, as
	 * CommentPageReq sends it), attachFloor (the id of the comment answered, -1: none), msg}.
	 */
	private Resp comment(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		long oid = req.get("oid").getAsLong();
		int type = req.get("type").getAsInt();
		JsonElement attach = req.get("attachFloor");
		long attachId = attach == null || attach.isJsonNull() ? -1 : attach.getAsLong();
		JsonElement msg = req.get("msg");
		String text = msg == null || msg.isJsonNull() ? null : msg.getAsString();
		CommentResp resp = new CommentResp();
		resp.setOid(oid);
		resp.setType(type);
		Comment replyTo = attachId < 0 ? null : inList(store.itemComments(type, oid), attachId);
		if ((attachId >= 0 && replyTo == null) || isBlank(text)) {
			resp.setRetCode(CommentResp.retCode_error);
			return resp;
		}
		Comment comment = store.addItemComment(type, oid, account, text, replyTo);
		resp.setCid(comment.cid);
		resp.setFloor(comment.floor);
		resp.setFocusFloor(comment.attachFloor);
		resp.setRetCode(CommentResp.retCode_success);
		return resp;
	}

	/** A square item's comments, as topicEvalPage (the app listens for TopicEvalPageResp). */
	private Resp commentPage(JsonObject req, Account account) {
		CommentPageReq r = gson.fromJson(req, CommentPageReq.class);
		List<TopicevaluateItem> evals = page(store.itemComments(r.getType(), r.getOid()), r.getFromId(), r.getPageSize());
		TopicEvalPageResp resp = new TopicEvalPageResp();
		resp.setEvals(evals);
		resp.setErrorCode(evals.isEmpty() ? TopicEvalPageResp.ErrorCode__Success_no_data : TopicEvalPageResp.ErrCode_Success);
		return resp;
	}

	/**
	 * Publishes a topic by the sender: the images must be ones the upload url stored, at least one (a
	 * video topic's cover); the text is kept as sent; each tag title joins the tag library. A
	 * videoTransId of 0 or more makes it a video topic that keeps that id: the video must be one the
	 * sender sent to the video server, and the topic's videoInfo points at it.
	 */
	private Resp tweetTopic(JsonObject req, Account account) throws IOException {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		TweetTopicReq r = gson.fromJson(req, TweetTopicReq.class);
		TweetTopicResp resp = new TweetTopicResp();
		List<TopicImageRp> images = new ArrayList<TopicImageRp>();
		if (r.getImageList() != null) {
			for (TopicImageRq image : r.getImageList()) {
				if (image.getImg() == null || !store.hasFile(image.getImg() + ".jpg")) {
					resp.setErrorCode(TweetTopicResp.ErrCode_Img_Exception);
					resp.setErrorMsg("图片不存在: " + image.getImg());
					return resp;
				}
				TopicImageRp stored = new TopicImageRp();
				stored.setImg(image.getImg());
				images.add(stored);
			}
		}
		if (images.isEmpty()) {
			resp.setErrorCode(TweetTopicResp.ErrCode_Img_Exception);
			resp.setErrorMsg("没有图片");
			return resp;
		}
		VideoItem video = null;
		if (r.getVideoTransId() >= 0) {
			VideoItem sent = store.findVideo(r.getVideoTransId());
			if (sent == null || sent.getPublisher() != account.uid) {
				resp.setErrorCode(TweetTopicResp.ErrCode_Video_Exception);
				resp.setErrorMsg("视频不存在: " + r.getVideoTransId());
				return resp;
			}
			video = new VideoItem();
			video.setPublisher(sent.getPublisher());
			video.setPublishTime(sent.getPublishTime());
			video.setSize(sent.getSize());
			video.setSrvFile(sent.getSrvFile());
			video.setCover(images.get(0).getImg());
		}
		Set<String> titles = new LinkedHashSet<String>();
		if (r.getTag() != null) {
			for (String title : r.getTag()) {
				if (!isBlank(title)) {
					titles.add(title.trim());
				}
			}
		}
		List<TaglibInfo> tags = new ArrayList<TaglibInfo>();
		for (String title : titles) {
			TaglibInfo tag = new TaglibInfo();
			tag.setTitle(title);
			tags.add(tag);
		}
		Topic topic = store.addTopic(account, r.getContent(), images, tags);
		topic.placeDesc = r.getPlaceDesc();
		topic.courseId = r.getCourseId();
		topic.videoTransId = r.getVideoTransId();
		topic.type = r.getVideoTransId() >= 0 ? 1 : 0;
		topic.video = video;
		resp.setErrorCode(TweetTopicResp.ErrCode_Success);
		resp.setItem(item(topic, account));
		return resp;
	}

	/** The library's tags holding the keyword (echoed as sent); code 0 with tags, 1 without. */
	private Resp queryTagLib(JsonObject req, Account account) {
		QueryTagLibReq r = gson.fromJson(req, QueryTagLibReq.class);
		List<TaglibInfo> infos = store.queryTags(r.getKeyword());
		QueryTagLibResp resp = new QueryTagLibResp();
		resp.setKeyword(r.getKeyword() == null ? "" : r.getKeyword());
		resp.setInfos(infos);
		resp.setResultCode(infos.isEmpty() ? 1 : 0);
		return resp;
	}

	/**
	 * pageSize topics of the tag, newest first, after the topic fromId (-1: the newest). imageTotalCnt
	 * counts the tag's pictures, exposureCnt the comments on its topics (shown by the comment icon).
	 */
	private Resp tagTopicPage(JsonObject req, Account account) {
		GetTagTopicPageReq r = gson.fromJson(req, GetTagTopicPageReq.class);
		GetTagTopicPageResp resp = new GetTagTopicPageResp();
		resp.setTid(r.getTagId());
		TaglibInfo tag = store.findTag(r.getTagId());
		if (tag == null) {
			resp.setRetCode(GetTagTopicPageResp.retCode_Fail);
			return resp;
		}
		List<TagTopicItem> items = new ArrayList<TagTopicItem>();
		for (Topic topic : store.tagPage(r.getTagId(), r.getFromId(), size(r.getPageSize()))) {
			items.add(tagTopicItem(topic));
		}
		resp.setItems(items);
		resp.setImageTotalCnt(tag.getImgCnt());
		resp.setExposureCnt(commentCount(tag.getTid()));
		resp.setRetCode(items.isEmpty() ? GetTagTopicPageResp.retCode_No_Data : GetTagTopicPageResp.retCode_Success);
		return resp;
	}

	private long commentCount(long tagId) {
		long count = 0;
		for (Topic topic : store.withTag(tagId)) {
			count += topic.comments.size();
		}
		return count;
	}

	private TagTopicItem tagTopicItem(Topic topic) {
		TagTopicItem item = new TagTopicItem();
		item.setTopicId(topic.tid);
		item.setImageUrl(topic.images.isEmpty() ? null : topic.images.get(0).getImg());
		item.setImageCnt(topic.images.size());
		item.setType(topic.type);
		item.setContent(topic.content);
		item.setAddress(topic.placeDesc);
		item.setCreateTime(topic.createTime);
		return item;
	}

	private TopicItem item(Topic topic, Account viewer) {
		int uid = viewer == null ? 0 : viewer.uid;
		return topic.toTopicItem(uid, uid != 0 && store.isFollowing(uid, topic.userId));
	}

	/** Up to pageSize (0: the default) of the comments, newest first, with ids below fromId (-1: all). */
	private static List<TopicevaluateItem> page(List<Comment> comments, long fromId, int pageSize) {
		int size = size(pageSize);
		List<TopicevaluateItem> evals = new ArrayList<TopicevaluateItem>();
		for (int i = comments.size() - 1; i >= 0 && evals.size() < size; i--) {
			Comment comment = comments.get(i);
			if (fromId == -1 || comment.cid < fromId) {
				evals.add(comment.toEvalItem());
			}
		}
		return evals;
	}

	private static Comment inList(List<Comment> comments, long cid) {
		for (Comment comment : comments) {
			if (comment.cid == cid) {
				return comment;
			}
		}
		return null;
	}

	private static int size(int requested) {
		return requested > 0 ? requested : Logic.DEFAULT_SIZE;
	}

	private static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
