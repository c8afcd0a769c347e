// Stand-in for the app's servers: the one in-memory store behind every request.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.lanlalin.peng.network.vo.resp.PmsgItem;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.VideoItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.ToLongFunction;

/**
 * Accounts, issued SMS codes, uploaded files, topics, follows and courses, plus the operator content;
 * all methods are thread-safe.
 */
public class Store {
	/** Newest first: later createTime first, then the later tid. */
	private static final Comparator<Topic> NEWEST_FIRST = new Comparator<Topic>() {
		@Override
		public int compare(Topic a, Topic b) {
			int byTime = Long.compare(b.createTime, a.createTime);
			return byTime != 0 ? byTime : Long.compare(b.tid, a.tid);
		}
	};

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Account> accountsByMobile = new HashMap<String, Account>();
	private final Map<Integer, Account> accountsByUid = new HashMap<Integer, Account>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<Topic> topics = new ArrayList<Topic>();
	/** uid -> the uids that account follows. */
	private final Map<Integer, Set<Integer>> follows = new HashMap<Integer, Set<Integer>>();
	private final List<CourseItem> courses = new ArrayList<CourseItem>();
	/** cid -> the course's topics, in the order its owner put them. */
	private final Map<Integer, List<CourseTopicItem>> courseTopics = new HashMap<Integer, List<CourseTopicItem>>();
	/** Comments on square items (CommentReq), by type + ":" + oid, oldest first. */
	private final Map<String, List<Comment>> itemComments = new HashMap<String, List<Comment>>();
	/** The highest floor given so far per square item, by the same key. */
	private final Map<String, Integer> itemFloors = new HashMap<String, Integer>();
	/** The tag library: title -> tag id, in the order the tags came (the content file's first). */
	private final Map<String, Long> tagIds = new LinkedHashMap<String, Long>();
	/** Videos the video server received, by transfer id; the file itself is on disk as srvFile. */
	private final Map<Integer, VideoItem> videos = new HashMap<Integer, VideoItem>();
	private int nextUid = 10001;
	private int nextFile = 1;
	private long nextTid = 1;
	private int nextCid = 1;
	private long nextCommentId = 1;
	private long nextZanId = 1;
	private long nextTagId = 1;
	private int nextTransId = 1;
	/** Each follow as {fid, uid, targetUid}, oldest first; fid (FollowUserInfo.fid) grows with time. */
	private final List<long[]> followRecords = new ArrayList<long[]>();
	private long nextFid = 1;
	/** uid -> the messages (消息: comments on and likes of the user's topics by others), oldest first. */
	private final Map<Integer, List<PmsgItem>> messages = new HashMap<Integer, List<PmsgItem>>();
	private long nextPid = 1;
	/** Told of each stored message with the uid it is for (the socket server pushes the overview). */
	private BiConsumer<Integer, PmsgItem> messageListener;
	/** The web site's (碰碰网) accounts by login name. */
	private final Map<String, WebAccount> webAccounts = new HashMap<String, WebAccount>();
	private int nextWebUid = 880001;
	/** uid -> the uids on its blacklist (AddBlackListReq). */
	private final Map<Integer, Set<Integer>> blacklists = new HashMap<Integer, Set<Integer>>();

	public final Content content;
	/** Supports, receivers, follows, likes and balances of the crowdfunding projects. */
	public final Crowdfunding crowdfunding = new Crowdfunding();
	/** Files the operator put beside the content file are served too, under their own names. */
	private final File contentDir;

	public Store(Content content, File contentDir) {
		this.content = content;
		this.contentDir = contentDir;
		for (String title : content.tags) {
			tagId(title);
		}
	}

	public synchronized Account findByMobile(String mobile) {
		return accountsByMobile.get(mobile);
	}

	public synchronized Account findByUid(int uid) {
		return accountsByUid.get(uid);
	}

	/** The account whose current session this is, or null. */
	public synchronized Account findBySession(int uid, String sessionId) {
		Account account = accountsByUid.get(uid);
		return account != null && sessionId != null && sessionId.equals(account.sessionId) ? account : null;
	}

	public synchronized Account createAccount(String mobile) {
		Account account = new Account(nextUid++, mobile, token());
		accountsByMobile.put(mobile, account);
		accountsByUid.put(account.uid, account);
		return account;
	}

	/** Starts a new session on the account; with newPassport the earlier passport goes stale. */
	public synchronized void login(Account account, boolean newPassport) {
		account.sessionId = token();
		if (newPassport || account.passport == null) {
			account.passport = token();
		}
	}

	/** Issues a fresh 4-digit code for the mobile, replacing any earlier one. */
	public synchronized String issueSmsCode(String mobile) {
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(mobile, code);
		return code;
	}

	/** The code last issued for the mobile and not yet used, or null. */
	public synchronized String getSmsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/** True when code is the one issued for the mobile; a matched code is used up. */
	public synchronized boolean useSmsCode(String mobile, String code) {
		if (code != null && code.equals(smsCodes.get(mobile))) {
			smsCodes.remove(mobile);
			return true;
		}
		return false;
	}

	/** Stores data under prefix + a new number + suffix and returns that file name. */
	public synchronized String putFile(String prefix, String suffix, byte[] data) {
		String name = prefix + (nextFile++) + suffix;
		files.put(name, data);
		return name;
	}

	/** An uploaded file, else a plain file of that name beside the content file, else null. */
	public byte[] getFile(String name) throws IOException {
		synchronized (this) {
			byte[] data = files.get(name);
			if (data != null) {
				return data;
			}
		}
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
			return null;
		}
		File file = new File(contentDir, name);
		return file.isFile() ? readAll(new FileInputStream(file)) : null;
	}

	public boolean hasFile(String name) throws IOException {
		return getFile(name) != null;
	}

	/**
	 * Stores a topic by the author (nickname and avatar as the account has them now), created now. Its
	 * tags go by title: each joins the tag library if new and is kept with the library's id.
	 */
	public synchronized Topic addTopic(Account author, String content, List<TopicImageRp> images,
			List<TaglibInfo> tags) {
		List<TaglibInfo> libraryTags = new ArrayList<TaglibInfo>();
		if (tags != null) {
			for (TaglibInfo tag : tags) {
				TaglibInfo libraryTag = new TaglibInfo();
				libraryTag.setTid(tagId(tag.getTitle()));
				libraryTag.setTitle(tag.getTitle());
				libraryTags.add(libraryTag);
			}
		}
		Topic topic = new Topic(nextTid++, author.uid, author.nickname, author.avatar, content, images, libraryTags,
				System.currentTimeMillis());
		topics.add(topic);
		return topic;
	}

	/** Removes the topic with its comments and likes; false when there is none. */
	public synchronized boolean deleteTopic(long tid) {
		return topics.remove(findTopic(tid));
	}

	/** uid now likes the topic (the like gets a new zanid); false when it already did. */
	public synchronized boolean like(Topic topic, int uid) {
		if (topic.zans.containsKey(uid)) {
			return false;
		}
		topic.zans.put(uid, nextZanId++);
		return true;
	}

	/** uid no longer likes the topic; false when it did not. */
	public synchronized boolean unlike(Topic topic, int uid) {
		return topic.zans.remove(uid) != null;
	}

	/** uid now likes the comment; false when it already did. */
	public synchronized boolean like(Comment comment, int uid) {
		return comment.zanUids.add(uid);
	}

	/** uid no longer likes the comment; false when it did not. */
	public synchronized boolean unlike(Comment comment, int uid) {
		return comment.zanUids.remove(uid);
	}

	/**
	 * A comment by the author on the topic, created now on the topic's next floor. replyTo is the
	 * comment it answers (null: none); the text is kept as given.
	 */
	public synchronized Comment addComment(Topic topic, Account author, String text, Comment replyTo) {
		Comment comment = new Comment(nextCommentId++, author, text, ++topic.lastFloor, System.currentTimeMillis(),
				replyTo, topic.tid, 0, 0);
		topic.comments.add(comment);
		return comment;
	}

	/** As addComment, on the square item oid of that type (5 film, 6 music, 7 event, 8 gossip, 9 trends). */
	public synchronized Comment addItemComment(int type, long oid, Account author, String text, Comment replyTo) {
		String key = type + ":" + oid;
		Integer lastFloor = itemFloors.get(key);
		int floor = lastFloor == null ? 1 : lastFloor + 1;
		itemFloors.put(key, floor);
		Comment comment = new Comment(nextCommentId++, author, text, floor, System.currentTimeMillis(), replyTo, 0,
				oid, type);
		List<Comment> list = itemComments.get(key);
		if (list == null) {
			list = new ArrayList<Comment>();
			itemComments.put(key, list);
		}
		list.add(comment);
		return comment;
	}

	/** The square item's comments, oldest first. */
	public synchronized List<Comment> itemComments(int type, long oid) {
		List<Comment> list = itemComments.get(type + ":" + oid);
		return list == null ? new ArrayList<Comment>() : new ArrayList<Comment>(list);
	}

	/** A comment on a topic or a square item by its id, or null. */
	public synchronized Comment findComment(long cid) {
		for (List<Comment> list : commentLists()) {
			for (Comment comment : list) {
				if (comment.cid == cid) {
					return comment;
				}
			}
		}
		return null;
	}

	/** Removes the comment (its floor is not given again); false when there is none. */
	public synchronized boolean deleteComment(long cid) {
		Comment comment = findComment(cid);
		for (List<Comment> list : commentLists()) {
			if (list.remove(comment)) {
				return true;
			}
		}
		return false;
	}

	private List<List<Comment>> commentLists() {
		List<List<Comment>> lists = new ArrayList<List<Comment>>();
		for (Topic topic : topics) {
			lists.add(topic.comments);
		}
		lists.addAll(itemComments.values());
		return lists;
	}

	/** The library's tag of that title (added when new), with its picture and topic counts. */
	public synchronized TaglibInfo tag(String title) {
		return tagInfo(title, tagId(title));
	}

	/** The library's tag with that id, with its counts, or null. */
	public synchronized TaglibInfo findTag(long tagId) {
		for (Map.Entry<String, Long> tag : tagIds.entrySet()) {
			if (tag.getValue() == tagId) {
				return tagInfo(tag.getKey(), tagId);
			}
		}
		return null;
	}

	/**
	 * The library's tags whose title holds the keyword, ignoring case and the keyword's surrounding
	 * blanks (a blank keyword: every tag): the one titled as the keyword first, then those on more
	 * topics, then in library order.
	 */
	public synchronized List<TaglibInfo> queryTags(String keyword) {
		final String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		List<TaglibInfo> found = new ArrayList<TaglibInfo>();
		for (Map.Entry<String, Long> tag : tagIds.entrySet()) {
			if (tag.getKey().toLowerCase(Locale.ROOT).contains(key)) {
				found.add(tagInfo(tag.getKey(), tag.getValue()));
			}
		}
		Collections.sort(found, new Comparator<TaglibInfo>() {
			@Override
			public int compare(TaglibInfo a, TaglibInfo b) {
				boolean aExact = a.getTitle().toLowerCase(Locale.ROOT).equals(key);
				boolean bExact = b.getTitle().toLowerCase(Locale.ROOT).equals(key);
				if (aExact != bExact) {
					return aExact ? -1 : 1;
				}
				return Long.compare(b.getPengCnt(), a.getPengCnt());
			}
		});
		return found;
	}

	/** Up to size topics with the tag, newest first, after the topic fromTopicId (-1: from the newest). */
	public synchronized List<Topic> tagPage(long tagId, long fromTopicId, int size) {
		return pageAfter(withTag(tagId), fromTopicId, t -> t.tid, size);
	}

	/** All topics with the tag, newest first. */
	public synchronized List<Topic> withTag(long tagId) {
		List<Topic> list = new ArrayList<Topic>();
		for (Topic topic : newestFirst(null)) {
			for (TaglibInfo tag : topic.tags) {
				if (tag.getTid() == tagId) {
					list.add(topic);
					break;
				}
			}
		}
		return list;
	}

	/** All topics carrying a tag of one of the titles, newest first; the tag library is not changed. */
	public synchronized List<Topic> withTagTitles(List<String> titles) {
		List<Topic> list = new ArrayList<Topic>();
		for (Topic topic : newestFirst(null)) {
			for (TaglibInfo tag : topic.tags) {
				if (titles.contains(tag.getTitle())) {
					list.add(topic);
					break;
				}
			}
		}
		return list;
	}

	private long tagId(String title) {
		Long id = tagIds.get(title);
		if (id == null) {
			id = nextTagId++;
			tagIds.put(title, id);
		}
		return id;
	}

	/** imgCnt counts the pictures of the tag's topics, pengCnt the topics. */
	private TaglibInfo tagInfo(String title, long tagId) {
		TaglibInfo info = new TaglibInfo();
		info.setTid(tagId);
		info.setTitle(title);
		for (Topic topic : withTag(tagId)) {
			info.setPengCnt(info.getPengCnt() + 1);
			info.setImgCnt(info.getImgCnt() + topic.images.size());
		}
		return info;
	}

	/**
	 * Keeps a video the uploader sent through the video server, received now: returns its new transfer
	 * id; its srvFile is "video" + transfer id + "." + fileType (no cover until a topic takes it).
	 */
	public synchronized int addVideo(Account uploader, String fileType, long size) {
		int transId = nextTransId++;
		VideoItem video = new VideoItem();
		video.setPublisher(uploader.uid);
		video.setPublishTime(System.currentTimeMillis());
		video.setSize(size);
		video.setSrvFile("video" + transId + "." + fileType);
		videos.put(transId, video);
		return transId;
	}

	/** The video received under that transfer id, or null. */
	public synchronized VideoItem findVideo(int transId) {
		return videos.get(transId);
	}

	public synchronized Topic findTopic(long tid) {
		for (Topic topic : topics) {
			if (topic.tid == tid) {
				return topic;
			}
		}
		return null;
	}

	/** Up to size topics of everyone, newest first, after the topic fromTopicId (-1: from the newest). */
	public synchronized List<Topic> discoveryPage(long fromTopicId, int size) {
		return pageAfter(newestFirst(null), fromTopicId, t -> t.tid, size);
	}

	/** As discoveryPage, but only topics of the users uid follows. */
	public synchronized List<Topic> followPage(int uid, long fromTopicId, int size) {
		Set<Integer> followed = follows.get(uid);
		return followed == null ? new ArrayList<Topic>()
				: pageAfter(newestFirst(followed), fromTopicId, t -> t.tid, size);
	}

	/** uid now follows targetUid; false when it already did. */
	public synchronized boolean follow(int uid, int targetUid) {
		Set<Integer> followed = follows.get(uid);
		if (followed == null) {
			followed = new HashSet<Integer>();
			follows.put(uid, followed);
		}
		if (!followed.add(targetUid)) {
			return false;
		}
		followRecords.add(new long[] { nextFid++, uid, targetUid });
		return true;
	}

	public synchronized boolean isFollowing(int uid, int targetUid) {
		Set<Integer> followed = follows.get(uid);
		return followed != null && followed.contains(targetUid);
	}

	/** uid no longer follows targetUid; false when it did not. */
	public synchronized boolean unfollow(int uid, int targetUid) {
		Set<Integer> followed = follows.get(uid);
		if (followed == null || !followed.remove(targetUid)) {
			return false;
		}
		followRecords.removeIf(r -> r[1] == uid && r[2] == targetUid);
		return true;
	}

	/**
	 * The follows uid made (followers false) or got (followers true), the latest first, each as {fid,
	 * the other user's uid}.
	 */
	public synchronized List<long[]> followList(int uid, boolean followers) {
		List<long[]> list = new ArrayList<long[]>();
		for (int i = followRecords.size() - 1; i >= 0; i--) {
			long[] r = followRecords.get(i);
			if (r[followers ? 2 : 1] == uid) {
				list.add(new long[] { r[0], r[followers ? 1 : 2] });
			}
		}
		return list;
	}

	/** The uids on uid's blacklist (a live set: add and remove change it). */
	public synchronized Set<Integer> blacklist(int uid) {
		Set<Integer> list = blacklists.get(uid);
		if (list == null) {
			list = new HashSet<Integer>();
			blacklists.put(uid, list);
		}
		return list;
	}

	/** Every account, in the order they were made. */
	public synchronized List<Account> accounts() {
		List<Account> list = new ArrayList<Account>(accountsByUid.values());
		Collections.sort(list, (a, b) -> Integer.compare(a.uid, b.uid));
		return list;
	}

	/** Every topic of uid, newest first. */
	public synchronized List<Topic> userTopics(int uid) {
		return newestFirst(Collections.singleton(uid));
	}

	/** How many topics uid likes. */
	public synchronized int likesGiven(int uid) {
		int count = 0;
		for (Topic topic : topics) {
			if (topic.zans.containsKey(uid)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Stores a message for uid, unread, with a new pid (and now as its time when it has none), then
	 * tells the message listener.
	 */
	public synchronized PmsgItem addMessage(int uid, PmsgItem item) {
		item.setPid(nextPid++);
		item.setIsRead((byte) 0);
		if (item.getModTime() == 0) {
			item.setModTime(System.currentTimeMillis());
		}
		List<PmsgItem> list = messages.get(uid);
		if (list == null) {
			list = new ArrayList<PmsgItem>();
			messages.put(uid, list);
		}
		list.add(item);
		if (messageListener != null) {
			messageListener.accept(uid, item);
		}
		return item;
	}

	public synchronized void setMessageListener(BiConsumer<Integer, PmsgItem> listener) {
		messageListener = listener;
	}

	/** uid's messages, newest first: all (read null), or only the read (true) or unread (false) ones. */
	public synchronized List<PmsgItem> messages(int uid, Boolean read) {
		List<PmsgItem> list = new ArrayList<PmsgItem>();
		List<PmsgItem> all = messages.get(uid);
		for (int i = all == null ? -1 : all.size() - 1; i >= 0; i--) {
			if (read == null || read == (all.get(i).getIsRead() == 1)) {
				list.add(all.get(i));
			}
		}
		return list;
	}

	public synchronized int unreadCount(int uid) {
		return messages(uid, false).size();
	}

	/** Marks uid's messages with those pids read; null marks all of them. */
	public synchronized void markRead(int uid, List<Long> pids) {
		for (PmsgItem item : messages(uid, false)) {
			if (pids == null || pids.contains(item.getPid())) {
				item.setIsRead((byte) 1);
			}
		}
	}

	/** A web site account that an app account may link (RelationAccountReq), with a new web uid. */
	public synchronized WebAccount addWebAccount(String login, String password, String nickname) {
		WebAccount web = new WebAccount(String.valueOf(nextWebUid++), login, password, nickname);
		webAccounts.put(login, web);
		return web;
	}

	public synchronized WebAccount findWebAccount(String login) {
		return login == null ? null : webAccounts.get(login);
	}

	/**
	 * UserInfo.relation of otherUid as uid sees it: 0 none, 1 followed by it, 2 following it, 3 both, 4
	 * on uid's blacklist.
	 */
	public synchronized int relation(int uid, int otherUid) {
		if (blacklist(uid).contains(otherUid)) {
			return 4;
		}
		return (isFollowing(otherUid, uid) ? 1 : 0) | (isFollowing(uid, otherUid) ? 2 : 0);
	}

	/** Stores a course (历程) of the owner, with a new cid; img is a simple picture name. */
	public synchronized CourseItem addCourse(Account owner, String title, String img) {
		CourseItem course = new CourseItem();
		course.setCid(nextCid++);
		course.setTitle(title);
		course.setImg(img);
		course.setUid(owner.uid);
		course.setUserNick(owner.nickname);
		course.setAvatar(owner.avatar);
		courses.add(course);
		return course;
	}

	/** Up to size courses, newest (highest cid) first, after the course fromCourseId (-1: from the newest). */
	public synchronized List<CourseItem> coursePage(long fromCourseId, int size) {
		List<CourseItem> newest = new ArrayList<CourseItem>(courses);
		Collections.reverse(newest);
		return pageAfter(newest, fromCourseId, c -> c.getCid(), size);
	}

	/** The course with that cid, or null. */
	public synchronized CourseItem findCourse(int cid) {
		for (CourseItem course : courses) {
			if (course.getCid() == cid) {
				return course;
			}
		}
		return null;
	}

	/** The course's topics in their order (a copy); empty when it has none. */
	public synchronized List<CourseTopicItem> courseTopics(int cid) {
		List<CourseTopicItem> items = courseTopics.get(cid);
		return items == null ? new ArrayList<CourseTopicItem>() : new ArrayList<CourseTopicItem>(items);
	}

	/** The course's topics become these, in this order (null: none). */
	public synchronized void setCourseTopics(int cid, List<CourseTopicItem> items) {
		courseTopics.put(cid, items == null ? new ArrayList<CourseTopicItem>() : new ArrayList<CourseTopicItem>(items));
	}

	/** Removes the course with its topics; false when there is none. */
	public synchronized boolean deleteCourse(int cid) {
		courseTopics.remove(cid);
		return courses.remove(findCourse(cid));
	}

	/** As coursePage, but only the courses of uid. */
	public synchronized List<CourseItem> userCoursePage(int uid, long fromCourseId, int size) {
		return pageAfter(coursesOf(Collections.singleton(uid)), fromCourseId, c -> c.getCid(), size);
	}

	/** As coursePage, but only the courses of the users uid follows. */
	public synchronized List<CourseItem> followCoursePage(int uid, long fromCourseId, int size) {
		Set<Integer> followed = follows.get(uid);
		return followed == null ? new ArrayList<CourseItem>()
				: pageAfter(coursesOf(followed), fromCourseId, c -> c.getCid(), size);
	}

	/** Every course of uid, newest first. */
	public synchronized List<CourseItem> userCourses(int uid) {
		return coursesOf(Collections.singleton(uid));
	}

	/** Up to size topics of uid, newest first, after the topic fromTopicId (-1: from the newest). */
	public synchronized List<Topic> userTopicPage(int uid, long fromTopicId, int size) {
		return pageAfter(newestFirst(Collections.singleton(uid)), fromTopicId, t -> t.tid, size);
	}

	/** As userTopicPage, but the topics uid likes (its collections). */
	public synchronized List<Topic> likedTopicPage(int uid, long fromTopicId, int size) {
		List<Topic> liked = newestFirst(null);
		liked.removeIf(topic -> !topic.zans.containsKey(uid));
		return pageAfter(liked, fromTopicId, t -> t.tid, size);
	}

	/** The courses of the owners, newest (highest cid) first. */
	private List<CourseItem> coursesOf(Set<Integer> owners) {
		List<CourseItem> list = new ArrayList<CourseItem>();
		for (int i = courses.size() - 1; i >= 0; i--) {
			if (owners.contains(courses.get(i).getUid())) {
				list.add(courses.get(i));
			}
		}
		return list;
	}

	/** Topics of the given authors (null: everyone), newest first. */
	private List<Topic> newestFirst(Set<Integer> authors) {
		List<Topic> list = new ArrayList<Topic>();
		for (Topic topic : topics) {
			if (authors == null || authors.contains(topic.userId)) {
				list.add(topic);
			}
		}
		Collections.sort(list, NEWEST_FIRST);
		return list;
	}

	/**
	 * A page cut from an ordered list: up to size entries after the one whose id is fromId (-1: from the
	 * first). An id that is not in the list (an emptied client list sends -2) gives an empty page.
	 */
	static <T> List<T> pageAfter(List<T> list, long fromId, ToLongFunction<T> id, int size) {
		int start = 0;
		if (fromId != -1) {
			start = -1;
			for (int i = 0; i < list.size(); i++) {
				if (id.applyAsLong(list.get(i)) == fromId) {
					start = i + 1;
					break;
				}
			}
			if (start < 0) {
				return new ArrayList<T>();
			}
		}
		return new ArrayList<T>(list.subList(start, Math.min(list.size(), start + Math.max(size, 0))));
	}

	private String token() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
