// Stand-in for the app's servers: one published topic (碰) as the store keeps it.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.TaglibInfo;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;
import com.lanlalin.peng.network.vo.resp.VideoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Topic {
	/** How many of the latest comments a topic in a list carries (the app's rows show up to two). */
	static final int PREVIEW_EVALS = 3;

	public final long tid;
	public final int userId;
	public String nick;
	public String avatar;
	public String content;
	/** Pictures by the simple names the resource url serves; the first is the cover. */
	public final List<TopicImageRp> images;
	public final List<TaglibInfo> tags;
	/** Milliseconds; pages list the newest first. */
	public long createTime;
	/** TopicItem.type: 0 pictures, 1 video. */
	public int type;
	/** Who liked it, in the order they did: uid -> the like's id (zanid). Its size is the like count. */
	public final Map<Integer, Long> zans = new LinkedHashMap<Integer, Long>();
	/** Its comments, oldest first; their count is the comment count. */
	public final List<Comment> comments = new ArrayList<Comment>();
	/** The highest floor given so far on this topic. */
	int lastFloor;
	/** TweetTopicReq.placeDesc, as sent. */
	public String placeDesc;
	/** The course (历程) it was published into, or 0. */
	public int courseId;
	/** The video transfer id for a video topic (type 1), else -1. */
	public int videoTransId = -1;
	/** A video topic's video (srvFile as the video access url serves it, cover the first picture), else null. */
	public VideoItem video;

	Topic(long tid, int userId, String nick, String avatar, String content, List<TopicImageRp> images,
			List<TaglibInfo> tags, long createTime) {
		this.tid = tid;
		this.userId = userId;
		this.nick = nick;
		this.avatar = avatar;
		this.content = content;
		this.images = images != null ? new ArrayList<TopicImageRp>(images) : new ArrayList<TopicImageRp>();
		this.tags = tags != null ? new ArrayList<TaglibInfo>(tags) : new ArrayList<TaglibInfo>();
		this.createTime = createTime;
	}

	/** As the follow page and topic lists show it to viewerUid (0: nobody logged in). */
	public TopicItem toTopicItem(int viewerUid, boolean followed) {
		TopicItem item = new TopicItem();
		item.setTid(tid);
		item.setPtid(String.valueOf(tid));
		item.setUserId(userId);
		item.setUserNick(nick);
		item.setAvatar(avatar);
		item.setContent(content);
		item.setImageList(new ArrayList<TopicImageRp>(images));
		item.setTags(new ArrayList<TaglibInfo>(tags));
		item.setCreateTime(createTime);
		item.setType(type);
		item.setVideoInfo(video);
		item.setPlaceDesc(placeDesc);
		item.setZanCnt((long) zans.size());
		item.setIsZan(zans.containsKey(viewerUid) ? 1 : 0);
		item.setCmdCnt((long) comments.size());
		item.setEvals(latestEvals(PREVIEW_EVALS));
		item.setIsFollow(followed ? 1 : 0);
		return item;
	}

	/** As the discovery grid shows it: type 2 for pictures, 4 for a video. */
	public DiscoveryTopicItem toDiscoveryItem(int viewerUid) {
		DiscoveryTopicItem item = new DiscoveryTopicItem();
		item.setTid(tid);
		item.setType(type == 1 ? DiscoveryTopicItem.VIDEO_TYPE : DiscoveryTopicItem.TOPIC_TYPE);
		item.setImg(images.isEmpty() ? null : images.get(0).getImg());
		item.setImageCnt(images.size());
		item.setContent(content);
		item.setCreateTime(createTime);
		item.setUserId(userId);
		item.setUserNick(nick);
		item.setAvatar(avatar);
		item.setZanCnt(zans.size());
		item.setIsZan(zans.containsKey(viewerUid) ? 1 : 0);
		return item;
	}

	/** Up to n of the latest comments, newest (highest floor) first, as the app's lists expect. */
	public List<TopicevaluateItem> latestEvals(int n) {
		List<TopicevaluateItem> evals = new ArrayList<TopicevaluateItem>();
		for (int i = comments.size() - 1; i >= 0 && evals.size() < n; i--) {
			evals.add(comments.get(i).toEvalItem());
		}
		return evals;
	}
}
