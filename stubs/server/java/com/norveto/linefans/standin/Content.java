// Stand-in for the app's servers: the operator content read from the JSON content file.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.ActorItem;
import com.lanlalin.peng.network.vo.resp.ArticleItem;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;
import com.lanlalin.peng.network.vo.resp.EventItem;
import com.lanlalin.peng.network.vo.resp.FilmItem;
import com.lanlalin.peng.network.vo.resp.GiftItem;
import com.lanlalin.peng.network.vo.resp.MainfeaturedItem;
import com.lanlalin.peng.network.vo.resp.MusicItem;
import com.lanlalin.peng.network.vo.resp.NewsArticleItem;
import com.lanlalin.peng.network.vo.resp.NewsItem;
import com.lanlalin.peng.network.vo.resp.PengActivity;
import com.lanlalin.peng.network.vo.resp.PiazzaItem;
import com.lanlalin.peng.network.vo.resp.StartPageItem;
import com.lanlalin.peng.network.vo.resp.WelfareItem;
import com.norveto.linefans.utils.Pson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** Each field is a top-level key of the content file; later issues add their keys here. */
public class Content {
	/** Start-page ads: {"pic": simple name served by the resource url, "url": opened on click}. */
	public List<StartPageItem> startPage = new ArrayList<StartPageItem>();
	/**
	 * Discovery ads (AdvertiseListReq), mixed into the topic grid: type 1 opens the topic tid, type 3 the
	 * course tid; img is a simple picture name; title is shown for type 1, content otherwise.
	 */
	public List<DiscoveryTopicItem> discoveryAds = new ArrayList<DiscoveryTopicItem>();
	/** The old square page (MainfeaturedReq). */
	public Featured featured = new Featured();
	/** The square's channels (PiazzaReq, PiazzaPageReq), one per type. */
	public List<PiazzaChannel> piazza = new ArrayList<PiazzaChannel>();
	/** The square's events page (EventPageReq); pages list the newest (createTime, ms) first. */
	public List<EventItem> events = new ArrayList<EventItem>();
	/** The activity channel (PengActivityReq); picture is a simple name, web_url the detail page. */
	public List<PengActivity> activities = new ArrayList<PengActivity>();
	/**
	 * Crowdfunding projects (ChipsPageReq), listed by type in this order. thumbnailPath, screenPath and
	 * avatar are simple picture names here; the replies carry their full resource urls, as the app loads
	 * them as they are.
	 */
	public List<ChipsItem> chips = new ArrayList<ChipsItem>();
	/**
	 * The crowdfunding projects' promoters, returns, earlier supporters and description pages, one per
	 * chipsId of chips (ChipsInfoReq, SupportRankReq, ChipsSponsorInfoReq, ChipsDetailReq).
	 */
	public List<ChipsDetail> chipsDetails = new ArrayList<ChipsDetail>();
	/**
	 * Tag titles the tag library (QueryTagLibReq) starts with, in this order; the tags of published
	 * topics join it.
	 */
	public List<String> tags = new ArrayList<String>();
	/**
	 * Gifts to redeem with P coins (GiftPageReq), listed in this order: gid, name, img (a simple picture
	 * name), coin (the cost) and count (how many are left; each redeem takes one).
	 */
	public List<GiftItem> gifts = new ArrayList<GiftItem>();

	/** The square items' detail pages, lists and topics (FilmInfoReq to NewsHotTopicsReq). */
	public Square square = new Square();

	/**
	 * Lists of MainfeaturedItem {ptype (1: banner), pic, type (1 topic, 2 course, 3/4 crowdfunding, 5 film,
	 * 6 music, 7 event), oid}.
	 */
	public static class Featured {
		public List<MainfeaturedItem> topList = new ArrayList<MainfeaturedItem>();
		public List<MainfeaturedItem> filmList = new ArrayList<MainfeaturedItem>();
		public List<MainfeaturedItem> musicList = new ArrayList<MainfeaturedItem>();
		public List<MainfeaturedItem> eventList = new ArrayList<MainfeaturedItem>();
		public List<MainfeaturedItem> courseList = new ArrayList<MainfeaturedItem>();
	}

	/** One square channel: type (5 film, 6 music, 7 event, 8 gossip, 9 trends), its banner and its list. */
	public static class PiazzaChannel {
		public int type;
		public List<MainfeaturedItem> topList = new ArrayList<MainfeaturedItem>();
		/** Pages list the newest (createTime, ms) first and go on after the item whose oid the app sends. */
		public List<PiazzaItem> items = new ArrayList<PiazzaItem>();
	}

	/**
	 * Films, music, event pages and news. Pictures are simple names; an item's tags (';'-separated) name
	 * its topic: the stored topics carrying one of them.
	 */
	public static class Square {
		public List<Film> films = new ArrayList<Film>();
		public List<Music> music = new ArrayList<Music>();
		/** The detail pages of the events in "events", by eid. */
		public List<EventDetail> events = new ArrayList<EventDetail>();
		public List<News> news = new ArrayList<News>();
	}

	/**
	 * What a detail page shows besides its item: welfare tiles {wid, type (1/2 the crowdfunding project
	 * wid, 3 the event wid), pic}, actors {avatar, name, typeStr} and article blocks {title, depict, picUrl}.
	 */
	public static class Detail {
		public List<WelfareItem> welfare = new ArrayList<WelfareItem>();
		public List<ActorItem> actors = new ArrayList<ActorItem>();
		public List<ArticleItem> articles = new ArrayList<ArticleItem>();
	}

	/** type 1 now showing, 2 coming soon (FilmPageReq); lists keep the file's order. */
	public static class Film extends Detail {
		public int type;
		public FilmItem item;
	}

	/** type 1 music, 2 charts (MusicPageReq). */
	public static class Music extends Detail {
		public int type;
		public MusicItem item;
	}

	public static class EventDetail extends Detail {
		public long eid;
		public String tags;
	}

	/** type 1 gossip (the app's square type 8), 2 trends (type 9); articles are {type (1 picture), content}. */
	public static class News {
		public int nid;
		public int type;
		public NewsItem item;
		public List<WelfareItem> welfare = new ArrayList<WelfareItem>();
		public List<ActorItem> actors = new ArrayList<ActorItem>();
		public List<NewsArticleItem> articles = new ArrayList<NewsArticleItem>();
	}

	public static Content load(File file) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(file), Charset.forName("UTF-8"));
		try {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				text.append(buffer, 0, n);
			}
			return Pson.fromJson(text.toString(), Content.class);
		} finally {
			in.close();
		}
	}
}
