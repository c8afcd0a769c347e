/*
 * Shows the detail page for one square item (film, music, event or news-style entry) with a
 * header, article body, up to three promotional slots and a short comment preview. The id and type
 * pick which info request runs: onCreate calls getData, which dispatches to a per-type fetch. On
 * first entry, film, music and news try their cached info and comment responses to draw the page
 * at once. Each fetch then posts the info request and, once it arrives, getComment loads the
 * comments. Only then does initView build or refresh the list, and setView fills it from the
 * stored response fields, which all steps share.
 */
package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.ActorsAdapter;
import com.norveto.linefans.adapter.ChannelDetailAdapter;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.GuideSquarteDetailDialog;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.HorizontalListView;
import com.norveto.linefans.view.ScrollList;
import com.lanlalin.peng.network.vo.req.CommentPageReq;
import com.lanlalin.peng.network.vo.req.EventDetailReq;
import com.lanlalin.peng.network.vo.req.EventInfoReq;
import com.lanlalin.peng.network.vo.req.FilmInfoReq;
import com.lanlalin.peng.network.vo.req.MusicInfoReq;
import com.lanlalin.peng.network.vo.req.NewsInfoReq;
import com.lanlalin.peng.network.vo.resp.ActorItem;
import com.lanlalin.peng.network.vo.resp.ArticleItem;
import com.lanlalin.peng.network.vo.resp.EventDetailResp;
import com.lanlalin.peng.network.vo.resp.EventInfoResp;
import com.lanlalin.peng.network.vo.resp.FilmInfoResp;
import com.lanlalin.peng.network.vo.resp.MusicInfoResp;
import com.lanlalin.peng.network.vo.resp.NewsArticleItem;
import com.lanlalin.peng.network.vo.resp.NewsInfoResp;
import com.lanlalin.peng.network.vo.resp.TopicEvalPageResp;
import com.lanlalin.peng.network.vo.resp.WelfareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The type field drives every branch here: 1 film, 2 music, 3 event, 4 and 5 news-style entries.
 * Any other value sets no title and requests nothing.
 */
public class SquareDetailActivity extends CommentBaseActivity {


    /**
     * Read from the launching intent and passed on unchanged to JoinTopicActivity when the
     * join-topic row is tapped.
     */
    private int subType;
    private View head;
    private ChannelDetailAdapter channelDetailAdapter;
    private ActorsAdapter actorsAdapter;
    private PullToRefreshListView lv_square_detail;
    private ImageView iv_detail_head;
    private HorizontalListView lv_actors;
    private ScrollList lv_square_comment;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_source;
    private TextView tv_tags;
    private LinearLayout ll_more_comment;
    /**
     * Holds exactly the three promotional slots from the footer, in order, so setView can fill
     * slot i from welfare item i.
     */
    private List<RelativeLayout> rl_welfare = new ArrayList<RelativeLayout>();
    /**
     * Latest info responses, from cache or network. The set*View methods only draw once their
     * type's response and topicEvalPageResp are both non-null.
     */
    private FilmInfoResp filmInfoResp;
    private MusicInfoResp musicInfoResp;
    private EventInfoResp eventInfoResp;
    private EventDetailResp eventDetailResp;
    private NewsInfoResp newsInfoResp;
    private TopicEvalPageResp topicEvalPageResp;
    /**
     * Preformatted header labels built by the handle*Resp methods (or the event callback) and
     * copied into the header TextViews by setView.
     */
    private String str_time = "";
    private String str_source = "";
    private String str_tags = "";
    /**
     * The item's name or title, used as the header title, the share text and the comment list's
     * caption.
     */
    private String share_text;
    /**
     * Short picture name, not a full URL. It is set from the header picture, or else from the
     * adapter's first picture, and is resolved through PengResUtil wherever it is displayed,
     * browsed or shared.
     */
    private String share_pic_url;
    /**
     * Total comment count from the info response. setView compares it with the shown comments to
     * decide whether the "more comments" row appears.
     */
    private int comment_cnt = 0;
    /**
     * Null until initView has built the layout once. It marks the first build and whether the
     * cache fast path may still run.
     */
    private View curView;
    /**
     * Rebuilt in getData from id and type. For id 42 and type 1 it becomes
     * "SquareDetailActivity&&CommentPageReq&&42&&1", shared by the cache read and by getComment's
     * cache write.
     */
    private String CommentPageReqCacheKey = null;


    /**
     * Runs after every successful comment load and on the cache fast path. The first call inflates
     * the layout and wires all views; later calls only end the pull-to-refresh animation. Both
     * paths then redraw the content through setData.
     */
    private void initView() {
        // Called on every initView pass, first build and refreshes alike.
        GuideSquarteDetailDialog.ShowGuideSquarteDialog(context);
        if (curView == null) {
            // The progress dialog is dismissed only on the first build, when data is ready to
            // draw.
            dismissProgressDialog();
            initBaseView();
            curView = LayoutInflater.from(this).inflate(R.layout.activity_square_detail, content_contain);

            lv_square_detail = (PullToRefreshListView) findViewById(R.id.lv_square_detail);
            lv_square_detail
                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Pulling down re-runs getData(false), so the refresh uses the list's own indicator
            // instead of the progress dialog.
            lv_square_detail
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            getData(false);
                        }
                    });


            head = LayoutInflater.from(this).inflate(
                    R.layout.square_detail_headview, null);
            // The header is added before setAdapter below, keeping it as the list's first row
            // above the article items.
            lv_square_detail.getRefreshableView().addHeaderView(head);

            iv_detail_head = (ImageView) head.findViewById(R.id.iv_detail_head);
            iv_detail_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the current share picture, which may be the fallback first article
                    // picture chosen in setView.
                    channelDetailAdapter.BrowsePicture(share_pic_url);
                }
            });
            // Header image is full screen width with an 11:6 ratio. For a screen width of 1080 the
            // height is 1080*6/11 = 589 after integer division.
            LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) iv_detail_head.getLayoutParams();
            ll_params.width = CacheData.instance().sw;
            ll_params.height = ll_params.width * 6 / 11;

            iv_detail_head.setLayoutParams(ll_params);

            actorsAdapter = new ActorsAdapter(this);
            lv_actors = (HorizontalListView) head.findViewById(R.id.lv_actors);
            lv_actors.setAdapter(actorsAdapter);
            RelativeLayout rl_join_topic = (RelativeLayout) head.findViewById(R.id.rl_join_topic);
            rl_join_topic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    JoinTopicActivity.launchActivity(context, str_tags, id, type, subType);
                }
            });

            tv_title = (TextView) head.findViewById(R.id.tv_title);
            tv_time = (TextView) head.findViewById(R.id.tv_time);
            tv_source = (TextView) head.findViewById(R.id.tv_source);
            tv_tags = (TextView) head.findViewById(R.id.tv_tags);

            // The footer holds the promotional slots, the comment preview and the "more comments"
            // row below all article rows.
            View foot = LayoutInflater.from(this).inflate(
                    R.layout.foot_square_detail, null);
            lv_square_detail.getRefreshableView().addFooterView(foot);
            // Clearing before adding keeps the list at three entries if this block ever ran again.
            rl_welfare.clear();
            RelativeLayout rl1 = (RelativeLayout) foot.findViewById(R.id.rl_welfare1);
            rl_welfare.add(rl1);
            RelativeLayout rl2 = (RelativeLayout) foot.findViewById(R.id.rl_welfare2);
            rl_welfare.add(rl2);
            RelativeLayout rl3 = (RelativeLayout) foot.findViewById(R.id.rl_welfare3);
            rl_welfare.add(rl3);
            for (RelativeLayout rl : rl_welfare) {
                ImageView iv = (ImageView) rl.findViewById(R.id.iv_icon);
                RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                rl_params.width = CacheData.instance().sw;
                // Slot images are full width at a 14:5 ratio. A width of 1080 gives 1080*5/14 =
                // 385.
                rl_params.height = rl_params.width * 5 / 14;
                iv.setLayoutParams(rl_params);
            }

            lv_square_comment = (ScrollList) foot.findViewById(R.id.lv_square_comment);
            // The comment preview reuses the comment adapter that setView refills from
            // topicEvalPageResp.
            lv_square_comment.setAdapter(topicEvalAdapter);
            comment_empty = (LinearLayout) foot.findViewById(R.id.square_detail_comment_empty);
            TextView tmp_tv = (TextView) comment_empty.findViewById(R.id.item_empty_words);
            // Placeholder text for the empty-comment state, which setView toggles.
            tmp_tv.setText("暂时还没有评论，你来评论一个吧");
            ll_more_comment = (LinearLayout) foot.findViewById(R.id.ll_more_comment);
            ll_more_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the full comment list for the same id and type, captioned with the
                    // item's title.
                    CommentListActivity.launchActivity(context, id, type, share_text);
                }
            });


            // The article adapter is attached last, after the header and footer are in place.
            channelDetailAdapter = new ChannelDetailAdapter(this);
            lv_square_detail.setAdapter(channelDetailAdapter);
        } else {
            // On later passes the layout already exists, so only the refresh state is cleared
            // before redrawing.
            lv_square_detail.onRefreshComplete();
        }
        setData();
    }

    /**
     * Types 4 and 5 share one news view, and unknown types draw nothing.
     */
    private void setData() {
        if (type == 1) {
            setFilmView();
        } else if (type == 2) {
            setMusicView();
        } else if (type == 3) {
            setEventView();
        } else if (type == 4 || type == 5) {
            setNewsView();
        }
    }

    /**
     * Film and music both take the header picture from the item and the actors and articles
     * straight from the info response.
     */
    private void setFilmView() {
        if (filmInfoResp != null && topicEvalPageResp != null) {
            setView(filmInfoResp.getwList(), filmInfoResp.getItem().getPic(), filmInfoResp.getActorItems(), filmInfoResp.getArticleItems());
        }
    }

    private void setMusicView() {
        if (musicInfoResp != null && topicEvalPageResp != null) {
            setView(musicInfoResp.getwList(), musicInfoResp.getItem().getPic(), musicInfoResp.getActorItems(), musicInfoResp.getArticleItems());
        }
    }

    /**
     * Converts news blocks to the shared article shape: a block of type 1 becomes a picture URL,
     * any other type becomes a title. A null list gives an empty list, never null.
     */
    private List<ArticleItem> getList(List<NewsArticleItem> list) {
        List<ArticleItem> ret = new ArrayList<ArticleItem>();
        if (list != null) {
            for (NewsArticleItem item : list) {
                ArticleItem articleItem = new ArticleItem();
                if (item.getType() == 1)
                    articleItem.setPicUrl(item.getContent());
                else
                    articleItem.setTitle(item.getContent());
                ret.add(articleItem);
            }
        }
        return ret;
    }

    /**
     * Events need both responses: the picture comes from the info response, while actors and
     * articles come from the detail response.
     */
    private void setEventView() {
        if (eventInfoResp != null && eventDetailResp != null && topicEvalPageResp != null) {
            setView(eventInfoResp.getwList(), eventInfoResp.getItem().getPic(), eventDetailResp.getActorItems(), eventDetailResp.getArticleItems());
        }
    }

    /**
     * News has no header picture and no actors, so setView hides both and relies on the article
     * adapter's first picture for sharing.
     */
    private void setNewsView() {
        if (newsInfoResp != null && topicEvalPageResp != null) {
            setView(newsInfoResp.getwList(), null, null,
                    getList(newsInfoResp.getArticleItems()));
        }
    }

    /**
     * Fills the whole page from the prepared fields and the arguments. The order matters:
     * share_pic_url is set from the header picture before the article adapter receives it, and
     * only then falls back to the adapter's first picture.
     */
    private void setView(List<WelfareItem> welfares, String pic, List<ActorItem> actors, List<ArticleItem> articals) {
        // The share button is re-wired on every redraw so its click uses the latest share text and
        // picture.
        setTopRightImageView(R.drawable.icon_share_right);
        topRightll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares a local file path, not the picture name. The picture is looked up in the
                // image loader's disk cache, and an empty string is passed when there is no
                // picture.
                String share_pic_url_real = "";
                if (!TextUtils.isEmpty(share_pic_url)) {
                    share_pic_url_real = ImageLoader
                            .getInstance()
                            .getDiskCache()
                            .get(PengResUtil.getPicUrlBySimName(share_pic_url))
                            .getAbsolutePath();
                }
                CommonUtil.shareUrl(SquareDetailActivity.this, "http://p.example/m",
                        share_text, share_pic_url_real);
            }
        });
        tv_title.setText(share_text);
        tv_time.setText(str_time);
        tv_source.setText(str_source);
        tv_tags.setText(str_tags);

        if (welfares != null) {
            // At most three items are used because only three slots exist. With five welfare
            // items, slots 0 to 2 are filled. With two, only slots 0 and 1 are shown, and slot 2
            // keeps whatever state it already had.
            int cout_welfare = Math.min(3, welfares.size());
            for (int i = 0; i < cout_welfare; i++) {
                final WelfareItem item = welfares.get(i);
                RelativeLayout rl = rl_welfare.get(i);
                rl.setVisibility(View.VISIBLE);
                // The item is stored as the slot's tag so the click handler reads it back from the
                // clicked view.
                rl.setTag(item);
                ImageView iv = (ImageView) rl.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getPic()), iv);
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Item type 1 or 2 opens the crowd-funding detail with that type, and 3
                        // opens a channel detail. Other types do nothing. The id is narrowed to
                        // int for the extras.
                        WelfareItem data = (WelfareItem) v.getTag();
                        int clicktype = data.getType();
                        Intent intent;
                        switch (clicktype) {
                            case 1://活动
                                intent = new Intent(SquareDetailActivity.this, CrowdFunDetailActivity.class);
                                intent.putExtra("chips_id", (int) data.getWid());
                                intent.putExtra("chips_type", 1);
                                startActivity(intent);
                                break;
                            case 2://商品
                                intent = new Intent(SquareDetailActivity.this, CrowdFunDetailActivity.class);
                                intent.putExtra("chips_id", (int) data.getWid());
                                intent.putExtra("chips_type", 2);
                                startActivity(intent);
                                break;
                            case 3://频道
                                intent = new Intent(SquareDetailActivity.this, ChannelDetailActivity.class);
                                intent.putExtra("channel_id", (int) data.getWid());
                                intent.putExtra("channel_type", 3);
                                startActivity(intent);
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }
        // With no header picture the image view is hidden, and share_pic_url keeps its earlier
        // value.
        if (!TextUtils.isEmpty(pic)) {
            String pic_url = PengResUtil.getPicUrlBySimName(pic);
            // Utils.setLayoutParams is given the screen width and the picture name.
            Utils.setLayoutParams(iv_detail_head, CacheData.instance().sw, pic);
            share_pic_url = pic;
            ImageLoader.getInstance().displayImage(pic_url, iv_detail_head);
        } else {
            iv_detail_head.setVisibility(View.GONE);
        }
        // Actors are optional; an empty or null list hides the horizontal row.
        if (actors != null && !actors.isEmpty()) {
            actorsAdapter.setData(actors);
            actorsAdapter.notifyDataSetChanged();
        } else {
            lv_actors.setVisibility(View.GONE);
        }
        // The adapter gets the header picture name as well as the articles.
        channelDetailAdapter.setData(articals, share_pic_url);
        channelDetailAdapter.notifyDataSetChanged();

        // Fallback share picture when the item has no header image, such as news entries.
        if (TextUtils.isEmpty(share_pic_url)) {
            share_pic_url = channelDetailAdapter.getFirstPic();
        }
        // Comments are replaced, not appended, so each redraw shows only the latest first page.
        topicEvalAdapter.resetDataSource(topicEvalPageResp.getEvals());
        topicEvalAdapter.notifyDataSetChanged();
        if (topicEvalAdapter.isEmpty()) {
            comment_empty.setVisibility(View.VISIBLE);
        } else {
            comment_empty.setVisibility(View.GONE);
        }
        // Hides the "more" row once all comments are shown. For example, 3 shown out of 10 keeps
        // it visible, while 3 out of 3, or any count with comment_cnt 0, hides it.
        if (topicEvalAdapter.getCount() >= comment_cnt) {
            ll_more_comment.setVisibility(View.GONE);
        } else {
            ll_more_comment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the header labels from the film response. A create time of zero or less gives the
     * no-time label, and an empty source gives the unknown-source label. The tag label is "#" plus
     * the raw tags, even when they are empty.
     */
    private void handleFilmInfoResp() {
        share_text = filmInfoResp.getItem().getName();
        if (filmInfoResp.getItem().getCreateTime() <= 0) {
            str_time = "时间：暂无";
        } else {
            str_time = "时间：" + DateUtils.Long2String(filmInfoResp.getItem().getCreateTime());
        }
        if (TextUtils.isEmpty(filmInfoResp.getItem().getSource())) {
            str_source = "来源：未知";
        } else
            str_source = "来源：" + filmInfoResp.getItem().getSource();
        str_tags = "#" + filmInfoResp.getItem().getTags();
        comment_cnt = (int) filmInfoResp.getCmdCnt();
    }

    /**
     * Cold start only: if both the cached film info and the cached comments exist, the page is
     * drawn from cache before the network replies. The dialog is then skipped and the list shows
     * its refreshing state instead.
     */
    private void getFilmData(boolean needShowDialog) {
        String FilmInfoReqCacheKey = "SquareDetailActivity&&FilmInfoReq&&" + id;
        if (curView == null) {
            String FilmInfoReqCache = CommonUtil.getRespFromCache(FilmInfoReqCacheKey);
            if (FilmInfoReqCache != null)
                filmInfoResp = (FilmInfoResp) Pson.fromJson(FilmInfoReqCache, FilmInfoResp.class);
            String CommentPageReqCache = CommonUtil.getRespFromCache(CommentPageReqCacheKey);
            if (CommentPageReqCache != null)
                topicEvalPageResp = (TopicEvalPageResp) Pson
                        .fromJson(CommentPageReqCache, TopicEvalPageResp.class);
            if (filmInfoResp != null && topicEvalPageResp != null) {
                handleFilmInfoResp();
                initView();
                // Drawing from cache turns off the blocking dialog, so the request below is tied
                // to the list rather than the dialog.
                needShowDialog = false;
                lv_square_detail.setNoCallBack();
                // setNoCallBack is called before setRefreshing.
                lv_square_detail.setRefreshing();
            }
        }
        if (needShowDialog)
            showSharedDialog();
        FilmInfoReq req = new FilmInfoReq();
        req.setFid(id);
        NetPostTask task;
        // The first constructor argument is the list when no dialog is wanted, otherwise the
        // shared progress dialog.
        if (!needShowDialog)
            task = new NetPostTask(lv_square_detail, req, NetConfig.logic_url);
        else
            task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
        // The fresh response is cached under the same key read above, feeding the next cold start.
        task.setShouldCache(2, FilmInfoReqCacheKey);
        task.addVoListener(FilmInfoResp.class, new VoProcessor<FilmInfoResp>() {
            @Override
            public void processVo(FilmInfoResp vo) {
                // Comments are always fetched after the info arrives, and only the comment
                // callback redraws the page.
                filmInfoResp = vo;
                handleFilmInfoResp();
                getComment();
                return;
            }
        });
        task.execute();
    }

    /**
     * Same label rules as the film handler, applied to the music response.
     */
    private void handleMusicInfoResp() {
        share_text = musicInfoResp.getItem().getName();
        if (musicInfoResp.getItem().getCreateTime() <= 0) {
            str_time = "时间：暂无";
        } else {
            str_time = "时间：" + DateUtils.Long2String(musicInfoResp.getItem().getCreateTime());
        }
        if (TextUtils.isEmpty(musicInfoResp.getItem().getSource())) {
            str_source = "来源：未知";
        } else
            str_source = "来源：" + musicInfoResp.getItem().getSource();
        str_tags = "#" + musicInfoResp.getItem().getTags();
        comment_cnt = (int) musicInfoResp.getCmdCnt();
    }

    /**
     * Mirrors getFilmData with the music request and its own cache key.
     */
    private void getMusicData(boolean needShowDialog) {
        String MusicInfoReqCacheKey = "SquareDetailActivity&&MusicInfoReq&&" + id;
        if (curView == null) {
            String MusicInfoReqCache = CommonUtil.getRespFromCache(MusicInfoReqCacheKey);
            if (MusicInfoReqCache != null)
                musicInfoResp = (MusicInfoResp) Pson.fromJson(MusicInfoReqCache, MusicInfoResp.class);
            String CommentPageReqCache = CommonUtil.getRespFromCache(CommentPageReqCacheKey);
            if (CommentPageReqCache != null)
                topicEvalPageResp = (TopicEvalPageResp) Pson
                        .fromJson(CommentPageReqCache, TopicEvalPageResp.class);
            if (musicInfoResp != null && topicEvalPageResp != null) {
                handleMusicInfoResp();
                initView();
                needShowDialog = false;
                lv_square_detail.setNoCallBack();
                lv_square_detail.setRefreshing();
            }
        }
        if (needShowDialog)
            showSharedDialog();
        MusicInfoReq req = new MusicInfoReq();
        req.setMid(id);
        NetPostTask task;
        if (!needShowDialog)
            task = new NetPostTask(lv_square_detail, req, NetConfig.logic_url);
        else
            task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
        task.setShouldCache(2, MusicInfoReqCacheKey);
        task.addVoListener(MusicInfoResp.class, new VoProcessor<MusicInfoResp>() {
            @Override
            public void processVo(MusicInfoResp vo) {
                musicInfoResp = vo;
                handleMusicInfoResp();
                getComment();
                return;
            }
        });
        task.execute();
    }

    /**
     * Events use no cache. The info request is chained into a detail request, and the detail
     * callback triggers getComment, so three requests run in sequence before the page draws.
     */
    private void getEventData(boolean needShowDialog) {
        EventInfoReq req = new EventInfoReq();
        req.setEid(id);
        NetPostTask task;
        if (!needShowDialog)
            task = new NetPostTask(lv_square_detail, req, NetConfig.logic_url);
        else
            task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
        task.addVoListener(EventInfoResp.class, new VoProcessor<EventInfoResp>() {
            @Override
            public void processVo(EventInfoResp vo) {
                eventInfoResp = vo;
                share_text = eventInfoResp.getItem().getName();
                if (eventInfoResp.getItem().getCreateTime() <= 0) {
                    str_time = "时间：暂无";
                } else {
                    str_time = "时间：" + DateUtils.Long2String(eventInfoResp.getItem().getCreateTime());
                }
                // Events get a bare source prefix and no tags, and comment_cnt is not set from the
                // event responses.
                str_source = "来源：";
                str_tags = "";
                EventDetailReq req = new EventDetailReq();
                req.setEid(id);
                // The detail request always uses the progress dialog, even during a
                // pull-to-refresh.
                NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
                task.addVoListener(EventDetailResp.class, new VoProcessor<EventDetailResp>() {
                    @Override
                    public void processVo(EventDetailResp vo) {
                        eventDetailResp = vo;
                        getComment();
                        return;
                    }
                });
                task.execute();
                return;
            }
        });
        task.execute();
    }

    /**
     * Same label rules as the film handler, but the share text comes from the news item's title.
     */
    private void handleNewsInfoResp() {
        share_text = newsInfoResp.getItem().getTitle();
        if (newsInfoResp.getItem().getCreateTime() <= 0) {
            str_time = "时间：暂无";
        } else {
            str_time = "时间：" + DateUtils.Long2String(newsInfoResp.getItem().getCreateTime());
        }
        if (TextUtils.isEmpty(newsInfoResp.getItem().getSource())) {
            str_source = "来源：未知";
        } else
            str_source = "来源：" + newsInfoResp.getItem().getSource();
        str_tags = "#" + newsInfoResp.getItem().getTags();
        comment_cnt = (int) newsInfoResp.getCmdCnt();
    }

    /**
     * Mirrors getFilmData with the news request, serving both type 4 and type 5.
     */
    private void getNewsData(boolean needShowDialog) {
        String NewsInfoReqCacheKey = "SquareDetailActivity&&NewsInfoReq&&" + id;
        if (curView == null) {
            String NewsInfoReqCache = CommonUtil.getRespFromCache(NewsInfoReqCacheKey);
            if (NewsInfoReqCache != null)
                newsInfoResp = (NewsInfoResp) Pson.fromJson(NewsInfoReqCache, NewsInfoResp.class);
            String CommentPageReqCache = CommonUtil.getRespFromCache(CommentPageReqCacheKey);
            if (CommentPageReqCache != null)
                topicEvalPageResp = (TopicEvalPageResp) Pson
                        .fromJson(CommentPageReqCache, TopicEvalPageResp.class);
            if (newsInfoResp != null && topicEvalPageResp != null) {
                handleNewsInfoResp();
                initView();
                needShowDialog = false;
                lv_square_detail.setNoCallBack();
                lv_square_detail.setRefreshing();
            }
        }
        if (needShowDialog)
            showSharedDialog();
        NewsInfoReq req = new NewsInfoReq();
        req.setNid(id);
        NetPostTask task;
        if (!needShowDialog)
            task = new NetPostTask(lv_square_detail, req, NetConfig.logic_url);
        else
            task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
        task.setShouldCache(2, NewsInfoReqCacheKey);
        task.addVoListener(NewsInfoResp.class, new VoProcessor<NewsInfoResp>() {
            @Override
            public void processVo(NewsInfoResp vo) {
                newsInfoResp = vo;
                handleNewsInfoResp();
                getComment();
                return;
            }
        });
        task.execute();
    }

    /**
     * Type 3 items open ChannelDetailActivity instead of this screen. Both paths pass the same
     * three extras.
     */
    public static void launchActivity(Context context, int id, int type,
                                      int subType) {
        if (type != 3) {
            Intent intent = new Intent(context, SquareDetailActivity.class);
            intent.putExtra("channel_id", id);
            intent.putExtra("channel_type", type);
            intent.putExtra("channel_sub_type", subType);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ChannelDetailActivity.class);
            intent.putExtra("channel_id", id);
            intent.putExtra("channel_type", type);
            intent.putExtra("channel_sub_type", subType);
            context.startActivity(intent);
        }
    }

    /**
     * Entry for both the first load and pull-to-refresh. needShowDialog is true only from
     * onCreate.
     */
    private void getData(boolean needShowDialog) {
        // The key must be set before the per-type fetch reads the comment cache and before
        // getComment writes it.
        CommentPageReqCacheKey = "SquareDetailActivity&&CommentPageReq&&" + id + "&&" + type;
        if (type == 1) {
            setTopTitle("影视");
            getFilmData(needShowDialog);
        } else if (type == 2) {
            setTopTitle("音乐");
            getMusicData(needShowDialog);
        } else if (type == 3) {
            setTopTitle("活动");
            getEventData(needShowDialog);
        } else if (type == 4) {
            setTopTitle("八卦");
            getNewsData(needShowDialog);
        } else if (type == 5) {
            setTopTitle("潮品");
            getNewsData(needShowDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no sub type.
        subType = getIntent().getIntExtra("channel_sub_type", 0);
        getData(true);
    }


    /**
     * Requests the first comment page for this item, then stores it and redraws through initView.
     */
    private void getComment() {
        CommentPageReq req = new CommentPageReq();
        // A from-id of -1 is sent for this first page.
        req.setFromId(-1L);
        req.setOid(id);
        // The comment type is the item type plus 4, so a film (1) sends 5 and a type 4 entry sends
        // 8.
        req.setType(type + 4);
        // Three comments fill the preview. The "more comments" row covers the rest.
        req.setPageSize(3);
        NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
        // The response is cached under the key that the per-type fetches read on cold start.
        task.setShouldCache(2, CommentPageReqCacheKey);
        task.addVoListener(TopicEvalPageResp.class, new VoProcessor<TopicEvalPageResp>() {
            @Override
            public void processVo(TopicEvalPageResp vo) {
                topicEvalPageResp = vo;
                initView();
                return;
            }
        });
        task.execute();
    }
}
