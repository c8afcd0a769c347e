// Stand-in for the app's servers: the logic url's handlers for courses (历程) and the pictures one picks for them.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.CourseTopicListReq;
import com.lanlalin.peng.network.vo.req.DelCourseReq;
import com.lanlalin.peng.network.vo.req.EditCourseReq;
import com.lanlalin.peng.network.vo.req.FollowCoursePageReq;
import com.lanlalin.peng.network.vo.req.UserCoursePageReq;
import com.lanlalin.peng.network.vo.req.UserImageReq;
import com.lanlalin.peng.network.vo.resp.CommonError;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.CourseOptionsResp;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.lanlalin.peng.network.vo.resp.CourseTopicListResp;
import com.lanlalin.peng.network.vo.resp.EditCourseResp;
import com.lanlalin.peng.network.vo.resp.FollowCoursePageResp;
import com.lanlalin.peng.network.vo.resp.ResultResp;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;
import com.lanlalin.peng.network.vo.resp.UserCourseListResp;
import com.lanlalin.peng.network.vo.resp.UserImageResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One method per request class, registered into Logic's table. A course keeps the topics its owner
 * sent, in that order, with their dates and addresses as sent; course pages go newest first by cid
 * (CoursePageReq, everyone's, is Logic's).
 */
class CourseRequests {
	private final Gson gson = new Gson();
	private final Store store;

	CourseRequests(Store store) {
		this.store = store;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("EditCourseReq", this::editCourse);
		handlers.put("CourseTopicListReq", this::courseTopicList);
		handlers.put("DelCourseReq", this::delCourse);
		handlers.put("UserCoursePageReq", this::userCoursePage);
		handlers.put("FollowCoursePageReq", this::followCoursePage);
		handlers.put("CourseOptionsReq", this::courseOptions);
		handlers.put("UserImageReq", this::userImage);
	}

	/**
	 * Creates a course of the sender (cid 0) or replaces the title, cover and topics of the sender's
	 * course cid. A blank title fails.
	 */
	private Resp editCourse(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		EditCourseReq r = gson.fromJson(req, EditCourseReq.class);
		EditCourseResp resp = new EditCourseResp();
		if (r.getTitle() == null || r.getTitle().trim().isEmpty()) {
			resp.setErrorCode(EditCourseResp.ErrCode_UNKNOWN);
			resp.setErrorMsg("请输入历程的标题");
			return resp;
		}
		CourseItem course;
		if (r.getCid() == 0) {
			course = store.addCourse(account, r.getTitle(), r.getImg());
		} else {
			course = store.findCourse(r.getCid());
			if (course == null || course.getUid() != account.uid) {
				resp.setErrorCode(EditCourseResp.ErrCode_UNKNOWN);
				resp.setErrorMsg("历程不存在");
				return resp;
			}
			course.setTitle(r.getTitle());
			course.setImg(r.getImg());
		}
		store.setCourseTopics(course.getCid(), r.getItems());
		resp.setErrorCode(EditCourseResp.ErrCode_Success);
		return resp;
	}

	/** The course with its topics (always a list); code 0 and no course when there is none. */
	private Resp courseTopicList(JsonObject req, Account account) {
		CourseTopicListReq r = gson.fromJson(req, CourseTopicListReq.class);
		CourseItem course = store.findCourse(r.getCid());
		CourseTopicListResp resp = new CourseTopicListResp();
		if (course == null) {
			resp.setRetCode(CourseTopicListResp.RetCode_Fail);
			return resp;
		}
		List<CourseTopicItem> items = store.courseTopics(course.getCid());
		resp.setCitem(course);
		resp.setItems(items);
		resp.setRetCode(items.isEmpty() ? CourseTopicListResp.RetCode_No_Data : CourseTopicListResp.RetCode_Success);
		return resp;
	}

	/** Deletes the sender's own course. */
	private Resp delCourse(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		DelCourseReq r = gson.fromJson(req, DelCourseReq.class);
		CourseItem course = store.findCourse(r.getCourseId());
		ResultResp resp = new ResultResp();
		if (course == null || course.getUid() != account.uid) {
			resp.setRetCode(ResultResp.RetCode_Fail);
		} else {
			store.deleteCourse(course.getCid());
			resp.setRetCode(ResultResp.RetCode_Success);
		}
		return resp;
	}

	/** A user's courses, newest first, size after the course fromId (-1: the newest). */
	private Resp userCoursePage(JsonObject req, Account account) {
		UserCoursePageReq r = gson.fromJson(req, UserCoursePageReq.class);
		UserCourseListResp resp = new UserCourseListResp();
		if (store.findByUid(r.getUserId()) == null) {
			resp.setRetCode(UserCourseListResp.RetCode_User_Not_Existed);
			return resp;
		}
		List<CourseItem> page = store.userCoursePage(r.getUserId(), r.getFromId(), size(r.getSize()));
		resp.setItems(page);
		resp.setRetCode(page.isEmpty() ? UserCourseListResp.RetCode_No_Data : UserCourseListResp.RetCode_Success);
		return resp;
	}

	/** As Logic's coursePage, but only the courses of the users the sender follows. */
	private Resp followCoursePage(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		FollowCoursePageReq r = gson.fromJson(req, FollowCoursePageReq.class);
		List<CourseItem> page = store.followCoursePage(account.uid, r.getFromCourseId(), size(r.getSize()));
		FollowCoursePageResp resp = new FollowCoursePageResp();
		resp.setList(page);
		resp.setLastId(page.isEmpty() ? r.getFromCourseId() : page.get(page.size() - 1).getCid());
		resp.setRetCode(page.isEmpty() ? FollowCoursePageResp.retCode_success_no_data
				: FollowCoursePageResp.retCode_success);
		return resp;
	}

	/** Every course of the sender, newest first, to pick one for a new topic. */
	private Resp courseOptions(JsonObject req, Account account) {
		if (account == null) {
			return Logic.error(CommonError.ErrCode_SessionForbid, "session invalid");
		}
		List<CourseItem> courses = store.userCourses(account.uid);
		CourseOptionsResp resp = new CourseOptionsResp();
		resp.setItems(courses);
		resp.setRetCode(courses.isEmpty() ? CourseOptionsResp.RetCode_No_Data : CourseOptionsResp.RetCode_Success);
		return resp;
	}

	/**
	 * The user's published topics (type 1) or the topics it likes (type 2, its collections), one entry
	 * per topic with its cover picture, newest first, Logic.PAGE_SIZE after the topic fromId (0: the
	 * newest). lastId is the page's last topic, or fromId for an empty page.
	 */
	private Resp userImage(JsonObject req, Account account) {
		UserImageReq r = gson.fromJson(req, UserImageReq.class);
		List<TagTopicItem> items = new ArrayList<TagTopicItem>();
		long fromId = r.getFromId() <= 0 ? -1 : r.getFromId();
		if (r.getType() == 1 || r.getType() == 2) {
			for (Topic topic : r.getType() == 1 ? store.userTopicPage(r.getUserId(), fromId, Logic.PAGE_SIZE)
					: store.likedTopicPage(r.getUserId(), fromId, Logic.PAGE_SIZE)) {
				TagTopicItem item = new TagTopicItem();
				item.setTopicId(topic.tid);
				item.setImageUrl(topic.images.isEmpty() ? null : topic.images.get(0).getImg());
				item.setImageCnt(topic.images.size());
				item.setType(topic.type);
				item.setContent(topic.content);
				item.setAddress(topic.placeDesc);
				item.setCreateTime(topic.createTime);
				items.add(item);
			}
		}
		UserImageResp resp = new UserImageResp();
		resp.setImageList(items);
		resp.setType(r.getType());
		resp.setLastId(items.isEmpty() ? r.getFromId() : items.get(items.size() - 1).getTopicId());
		resp.setResultCode(items.isEmpty() ? UserImageResp.retCode_success_no_data : UserImageResp.retCode_success);
		return resp;
	}

	private static int size(int requested) {
		return requested > 0 ? requested : Logic.DEFAULT_SIZE;
	}
}
