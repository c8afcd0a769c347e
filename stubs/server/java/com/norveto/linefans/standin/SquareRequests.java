// Stand-in for the app's servers: the logic url's handlers for the square's films, music, events and news, and their topics.
package com.norveto.linefans.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.EventDetailReq;
import com.lanlalin.peng.network.vo.req.EventHotTopicsReq;
import com.lanlalin.peng.network.vo.req.EventInfoReq;
import com.lanlalin.peng.network.vo.req.FilmDetailReq;
import com.lanlalin.peng.network.vo.req.FilmHotTopicsReq;
import com.lanlalin.peng.network.vo.req.FilmInfoReq;
import com.lanlalin.peng.network.vo.req.FilmPageReq;
import com.lanlalin.peng.network.vo.req.HotTopicsReq;
import com.lanlalin.peng.network.vo.req.MusicDetailReq;
import com.lanlalin.peng.network.vo.req.MusicHotTopicsReq;
import com.lanlalin.peng.network.vo.req.MusicInfoReq;
import com.lanlalin.peng.network.vo.req.MusicPageReq;
import com.lanlalin.peng.network.vo.req.NewsHotTopicsReq;
import com.lanlalin.peng.network.vo.req.NewsInfoReq;
import com.lanlalin.peng.network.vo.req.NewsPageReq;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.EventDetailResp;
import com.lanlalin.peng.network.vo.resp.EventInfoResp;
import com.lanlalin.peng.network.vo.resp.EventItem;
import com.lanlalin.peng.network.vo.resp.FilmDetailResp;
import com.lanlalin.peng.network.vo.resp.FilmInfoResp;
import com.lanlalin.peng.network.vo.resp.FilmItem;
import com.lanlalin.peng.network.vo.resp.FilmPageResp;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;
import com.lanlalin.peng.network.vo.resp.MusicDetailResp;
import com.lanlalin.peng.network.vo.resp.MusicInfoResp;
import com.lanlalin.peng.network.vo.resp.MusicItem;
import com.lanlalin.peng.network.vo.resp.MusicPageResp;
import com.lanlalin.peng.network.vo.resp.NewsInfoResp;
import com.lanlalin.peng.network.vo.resp.NewsItem;
import com.lanlalin.peng.network.vo.resp.NewsPageResp;
import com.lanlalin.peng.network.vo.resp.TopicItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One method per request class, registered into Logic's table. The items and their pages come from the
 * content file's "square" key (events from "events", crowdfunding projects from "chips"); an item's
 * comment count is the count of the comments CommentReq stored on it (type 5 film, 6 music, 7 event,
 * 8 gossip, 9 trends). An item's topics are the stored topics carrying one of its tags.
 */
class SquareRequests {
	private final Gson gson = new Gson();
	private final Store store;

	SquareRequests(Store store) {
		this.store = store;
	}

	void register(Map<String, Logic.Handler> handlers) {
		handlers.put("FilmInfoReq", this::filmInfo);
		handlers.put("FilmDetailReq", this::filmDetail);
		handlers.put("FilmPageReq", this::filmPage);
		handlers.put("MusicInfoReq", this::musicInfo);
		handlers.put("MusicDetailReq", this::musicDetail);
		handlers.put("MusicPageReq", this::musicPage);
		handlers.put("EventInfoReq", this::eventInfo);
		handlers.put("EventDetailReq", this::eventDetail);
		handlers.put("NewsInfoReq", this::newsInfo);
		handlers.put("NewsPageReq", this::newsPage);
		handlers.put("FilmHotTopicsReq", this::filmHotTopics);
		handlers.put("MusicHotTopicsReq", this::musicHotTopics);
		handlers.put("EventHotTopicsReq", this::eventHotTopics);
		handlers.put("NewsHotTopicsReq", this::newsHotTopics);
		handlers.put("HotTopicsReq", this::chipsHotTopics);
	}

	/** The film with its welfare tiles, actors, articles and comment count; code 2 for an unknown fid. */
	private Resp filmInfo(JsonObject req, Account account) {
		Content.Film film = film(gson.fromJson(req, FilmInfoReq.class).getFid());
		FilmInfoResp resp = new FilmInfoResp();
		if (film == null) {
			resp.setRetCode(FilmInfoResp.retCode_success_no_data);
			return resp;
		}
		resp.setItem(film.item);
		resp.setwList(film.welfare);
		resp.setActorItems(film.actors);
		resp.setArticleItems(film.articles);
		resp.setCmdCnt(store.itemComments(5, film.item.getFid()).size());
		resp.setRetCode(FilmInfoResp.retCode_success);
		return resp;
	}

	private Resp filmDetail(JsonObject req, Account account) {
		Content.Film film = film(gson.fromJson(req, FilmDetailReq.class).getFid());
		FilmDetailResp resp = new FilmDetailResp();
		if (film == null) {
			resp.setRetCode(FilmDetailResp.retCode_success_no_data);
			return resp;
		}
		resp.setActorItems(film.actors);
		resp.setArticleItems(film.articles);
		resp.setRetCode(FilmDetailResp.retCode_success);
		return resp;
	}

	/** size films of the type (1 now showing, 2 coming soon) in the content's order, after the film fromId (-1: the first). */
	private Resp filmPage(JsonObject req, Account account) {
		FilmPageReq r = gson.fromJson(req, FilmPageReq.class);
		List<FilmItem> ofType = new ArrayList<FilmItem>();
		for (Content.Film film : store.content.square.films) {
			if (film.type == r.getType()) {
				ofType.add(film.item);
			}
		}
		List<FilmItem> page = Store.pageAfter(ofType, r.getFromId(), f -> f.getFid(), size(r.getSize()));
		FilmPageResp resp = new FilmPageResp();
		resp.setType(r.getType());
		resp.setList(page);
		resp.setRetCode(page.isEmpty() ? FilmPageResp.retCode_success_no_data : FilmPageResp.retCode_success);
		return resp;
	}

	private Resp musicInfo(JsonObject req, Account account) {
		Content.Music music = music(gson.fromJson(req, MusicInfoReq.class).getMid());
		MusicInfoResp resp = new MusicInfoResp();
		if (music == null) {
			resp.setRetCode(MusicInfoResp.retCode_success_no_data);
			return resp;
		}
		resp.setItem(music.item);
		resp.setwList(music.welfare);
		resp.setActorItems(music.actors);
		resp.setArticleItems(music.articles);
		resp.setCmdCnt(store.itemComments(6, music.item.getMid()).size());
		resp.setRetCode(MusicInfoResp.retCode_success);
		return resp;
	}

	private Resp musicDetail(JsonObject req, Account account) {
		Content.Music music = music(gson.fromJson(req, MusicDetailReq.class).getMid());
		MusicDetailResp resp = new MusicDetailResp();
		if (music == null) {
			resp.setRetCode(MusicDetailResp.retCode_success_no_data);
			return resp;
		}
		resp.setActorItems(music.actors);
		resp.setArticleItems(music.articles);
		resp.setRetCode(MusicDetailResp.retCode_success);
		return resp;
	}

	/** As filmPage, for music of the type (1 music, 2 charts). */
	private Resp musicPage(JsonObject req, Account account) {
		MusicPageReq r = gson.fromJson(req, MusicPageReq.class);
		List<MusicItem> ofType = new ArrayList<MusicItem>();
		for (Content.Music music : store.content.square.music) {
			if (music.type == r.getType()) {
				ofType.add(music.item);
			}
		}
		List<MusicItem> page = Store.pageAfter(ofType, r.getFromId(), m -> m.getMid(), size(r.getSize()));
		MusicPageResp resp = new MusicPageResp();
		resp.setType(r.getType());
		resp.setList(page);
		resp.setRetCode(page.isEmpty() ? MusicPageResp.retCode_success_no_data : MusicPageResp.retCode_success);
		return resp;
	}

	/** The event (from the content's events) with its welfare tiles. */
	private Resp eventInfo(JsonObject req, Account account) {
		int eid = gson.fromJson(req, EventInfoReq.class).getEid();
		EventItem item = eventItem(eid);
		EventInfoResp resp = new EventInfoResp();
		if (item == null) {
			resp.setRetCode(EventInfoResp.retCode_success_no_data);
			return resp;
		}
		Content.EventDetail detail = eventDetail(eid);
		resp.setItem(item);
		resp.setwList(detail == null ? null : detail.welfare);
		resp.setRetCode(EventInfoResp.retCode_success);
		return resp;
	}

	private Resp eventDetail(JsonObject req, Account account) {
		Content.EventDetail detail = eventDetail(gson.fromJson(req, EventDetailReq.class).getEid());
		EventDetailResp resp = new EventDetailResp();
		if (detail == null) {
			resp.setRetCode(EventDetailResp.retCode_success_no_data);
			return resp;
		}
		resp.setActorItems(detail.actors);
		resp.setArticleItems(detail.articles);
		resp.setRetCode(EventDetailResp.retCode_success);
		return resp;
	}

	/** The news item; its comments are those of type 8 (gossip) or 9 (trends), as the app files them. */
	private Resp newsInfo(JsonObject req, Account account) {
		Content.News news = news(gson.fromJson(req, NewsInfoReq.class).getNid());
		NewsInfoResp resp = new NewsInfoResp();
		if (news == null) {
			resp.setRetCode(NewsInfoResp.retCode_success_no_data);
			return resp;
		}
		resp.setItem(news.item);
		resp.setwList(news.welfare);
		resp.setActorItems(news.actors);
		resp.setArticleItems(news.articles);
		resp.setCmdCnt(store.itemComments(news.type == 2 ? 9 : 8, news.nid).size());
		resp.setRetCode(NewsInfoResp.retCode_success);
		return resp;
	}

	/** size news of the type (1 gossip, 2 trends) in the content's order, after the news fromId (-1: the first). */
	private Resp newsPage(JsonObject req, Account account) {
		NewsPageReq r = gson.fromJson(req, NewsPageReq.class);
		List<Content.News> ofType = new ArrayList<Content.News>();
		for (Content.News news : store.content.square.news) {
			if (news.type == r.getType()) {
				ofType.add(news);
			}
		}
		List<NewsItem> page = new ArrayList<NewsItem>();
		for (Content.News news : Store.pageAfter(ofType, r.getFromId(), n -> n.nid, size(r.getSize()))) {
			page.add(news.item);
		}
		NewsPageResp resp = new NewsPageResp();
		resp.setType(r.getType());
		resp.setList(page);
		resp.setRetCode(page.isEmpty() ? NewsPageResp.retCode_success_no_data : NewsPageResp.retCode_success);
		return resp;
	}

	private Resp filmHotTopics(JsonObject req, Account account) {
		FilmHotTopicsReq r = gson.fromJson(req, FilmHotTopicsReq.class);
		Content.Film film = film(r.getFid());
		return hotTopics(film == null ? null : film.item.getTags(), r.getFlag(), r.getFromId(), r.getPageSize(), account);
	}

	private Resp musicHotTopics(JsonObject req, Account account) {
		MusicHotTopicsReq r = gson.fromJson(req, MusicHotTopicsReq.class);
		Content.Music music = music(r.getMid());
		return hotTopics(music == null ? null : music.item.getTags(), r.getFlag(), r.getFromId(), r.getPageSize(), account);
	}

	/** Events and news have no hot order: their topics come newest first. */
	private Resp eventHotTopics(JsonObject req, Account account) {
		EventHotTopicsReq r = gson.fromJson(req, EventHotTopicsReq.class);
		Content.EventDetail detail = eventDetail(r.getEid());
		return hotTopics(detail == null ? null : detail.tags, 2, r.getFromId(), r.getPageSize(), account);
	}

	private Resp newsHotTopics(JsonObject req, Account account) {
		NewsHotTopicsReq r = gson.fromJson(req, NewsHotTopicsReq.class);
		Content.News news = news(r.getNid());
		return hotTopics(news == null ? null : news.item.getTags(), 2, r.getFromId(), r.getPageSize(), account);
	}

	/** The topics of a crowdfunding project (cid, of type cType) by the project's tags. */
	private Resp chipsHotTopics(JsonObject req, Account account) {
		HotTopicsReq r = gson.fromJson(req, HotTopicsReq.class);
		String tags = null;
		for (ChipsItem chips : store.content.chips) {
			if (chips.getChipsId() == r.getCid() && chips.getType() == r.getCType()) {
				tags = chips.getTags();
			}
		}
		return hotTopics(tags, r.getFlag(), r.getFromId(), r.getPageSize(), account);
	}

	/**
	 * The stored topics carrying one of the tags (';'-separated; null for an unknown item), flag 1 the
	 * hottest first (likes plus comments, then the newest), else the newest first; pageSize of them
	 * after the topic fromId (-1: from the first). keys are the tags, which the app shows and hands to
	 * the publish screen.
	 */
	private Resp hotTopics(String tags, int flag, long fromId, int pageSize, Account account) {
		HotTopicsResp resp = new HotTopicsResp();
		if (tags == null) {
			resp.setItems(new ArrayList<TopicItem>());
			resp.setRetCode(HotTopicsResp.RetCode_No_Data);
			return resp;
		}
		List<String> keys = new ArrayList<String>();
		for (String tag : Arrays.asList(tags.split(";"))) {
			if (!tag.trim().isEmpty()) {
				keys.add(tag.trim());
			}
		}
		List<Topic> topics = store.withTagTitles(keys);
		if (flag == 1) {
			Collections.sort(topics, (a, b) -> Integer.compare(heat(b), heat(a)));
		}
		int uid = account == null ? 0 : account.uid;
		List<TopicItem> items = new ArrayList<TopicItem>();
		for (Topic topic : Store.pageAfter(topics, fromId, t -> t.tid, size(pageSize))) {
			items.add(topic.toTopicItem(uid, uid != 0 && store.isFollowing(uid, topic.userId)));
		}
		resp.setKeys(keys);
		resp.setItems(items);
		resp.setRetCode(items.isEmpty() ? HotTopicsResp.RetCode_No_Data : HotTopicsResp.RetCode_Success);
		return resp;
	}

	private static int heat(Topic topic) {
		return topic.zans.size() + topic.comments.size();
	}

	private Content.Film film(long fid) {
		for (Content.Film film : store.content.square.films) {
			if (film.item.getFid() == fid) {
				return film;
			}
		}
		return null;
	}

	private Content.Music music(long mid) {
		for (Content.Music music : store.content.square.music) {
			if (music.item.getMid() == mid) {
				return music;
			}
		}
		return null;
	}

	private EventItem eventItem(long eid) {
		for (EventItem item : store.content.events) {
			if (item.getEid() == eid) {
				return item;
			}
		}
		return null;
	}

	private Content.EventDetail eventDetail(long eid) {
		for (Content.EventDetail detail : store.content.square.events) {
			if (detail.eid == eid) {
				return detail;
			}
		}
		return null;
	}

	private Content.News news(long nid) {
		for (Content.News news : store.content.square.news) {
			if (news.nid == nid) {
				return news;
			}
		}
		return null;
	}

	private static int size(int requested) {
		return requested > 0 ? requested : Logic.DEFAULT_SIZE;
	}
}
