/*
 * Shows the detail page for a film, music or event channel, chosen by the "channel_type" intent
 * extra (1, 2 or 3). onCreate dispatches to one of three fetch methods. Each fetch method sends an
 * info request and, only when that answers, a detail request. The detail callback calls initView,
 * which inflates and wires the layout once and then calls setData. setData hands the two stored
 * responses of the active type to setView, which fills the welfare slots, the header image, the
 * actor strip and the article list. The event path can also render first from cached JSON and
 * again when the network replies.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.ActorsAdapter;
import com.norveto.linefans.adapter.ChannelDetailAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.GuideChannelDetailDialog;
import com.norveto.linefans.fragment.ParticipateAndTopicFragment;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.view.HorizontalListView;
import com.lanlalin.peng.network.vo.req.EventDetailReq;
import com.lanlalin.peng.network.vo.req.EventInfoReq;
import com.lanlalin.peng.network.vo.req.FilmDetailReq;
import com.lanlalin.peng.network.vo.req.FilmInfoReq;
import com.lanlalin.peng.network.vo.req.MusicDetailReq;
import com.lanlalin.peng.network.vo.req.MusicInfoReq;
import com.lanlalin.peng.network.vo.resp.ActorItem;
import com.lanlalin.peng.network.vo.resp.ArticleItem;
import com.lanlalin.peng.network.vo.resp.EventDetailResp;
import com.lanlalin.peng.network.vo.resp.EventInfoResp;
import com.lanlalin.peng.network.vo.resp.FilmDetailResp;
import com.lanlalin.peng.network.vo.resp.FilmInfoResp;
import com.lanlalin.peng.network.vo.resp.MusicDetailResp;
import com.lanlalin.peng.network.vo.resp.MusicInfoResp;
import com.lanlalin.peng.network.vo.resp.WelfareItem;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelDetailActivity extends ActivitySupport {

    /**
     * Channel id sent in every request and given to the topic fragment; it defaults to 1 when the
     * intent lacks "channel_id".
     */
    private int id;
    /**
     * Passed to the topic fragment as its CType; it defaults to 1 when the extra is missing, for
     * example when a welfare item of type 3 opens this screen.
     */
    private int subType;
    /**
     * Selects the data source and header text: 1 film, 2 music, 3 event. Any other value fetches
     * nothing, so initView never runs.
     */
    private int type;

    /**
     * Root of the inflated layout; it stays null until the first initView call, and that call is
     * the only one that inflates and wires views.
     */
    private View curView;

    private ListView lv_channel_detail;
    private HorizontalListView lv_actors;
    private LinearLayout ll_fragment_container;
    private PullToRefreshScrollView sv_channel_detail_sliding;
    private ParticipateAndTopicFragment fragment_topic;

    private SlidingUpPanelLayout sliding_layout;
    private RelativeLayout rl_welfare1;
    private ImageView image_masker;

    private ImageView iv_detail_head;

    private TextView tv_channel_detail_des;

    private TextView tv_tags;

    /**
     * The three welfare slots, added in order in initView, so that index i in setView maps to the
     * i-th welfare item.
     */
    private List<RelativeLayout> rl_welfare = new ArrayList<RelativeLayout>();

    /**
     * Holds the raw image name, or the resolved first article picture as a fallback; the header
     * click and the share button read it.
     */
    private String share_pic_url;
    /**
     * Name from the latest info response; it is used both as the page title and as the share text.
     */
    private String share_text;

    private ChannelDetailAdapter channelDetailAdapter;
    private ActorsAdapter actorsAdapter;

    /**
     * Each info/detail pair is written by the request callbacks (or the event cache); set*View
     * renders a pair only when both halves are non-null.
     */
    private FilmInfoResp filmInfoResp;
    private MusicInfoResp musicInfoResp;
    private EventInfoResp eventInfoResp;
    private FilmDetailResp filmDetailResp;
    private MusicDetailResp musicDetailResp;
    private EventDetailResp eventDetailResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing int extras fall back to 1, so a bare intent behaves like film channel 1.
        String title = getIntent().getStringExtra("channel_title");
        id = getIntent().getIntExtra("channel_id", 1);
        type = getIntent().getIntExtra("channel_type", 1);
        subType = getIntent().getIntExtra("channel_sub_type", 1);
        setTopTitle(title);

        // Only types 1 to 3 start a request; the matching set*View is chosen again in setData from
        // the same field.
        if (type == 1) {
            getFilmData();
        } else if (type == 2) {
            getMusicData();
        } else if (type == 3) {
            getEventData();
        }
    }

    /**
     * Chains two requests so the detail request is sent only after the info response has set the
     * title, and initView runs only after both have arrived.
     */
    private void getFilmData() {
        FilmInfoReq filmInfoReq = new FilmInfoReq();
        filmInfoReq.setFid(id);
        // showSharedDialog() shows the progress dialog, and its result goes to the task; initView
        // later dismisses it.
        NetPostTask task = new NetPostTask(showSharedDialog(), filmInfoReq, NetConfig.logic_url);
        task.addVoListener(FilmInfoResp.class, new VoProcessor<FilmInfoResp>() {

            @Override
            public void processVo(FilmInfoResp vo) {
                filmInfoResp = vo;
                share_text = filmInfoResp.getItem().getName();
                setTopTitle(share_text);
                FilmDetailReq filmDetailReq = new FilmDetailReq();
                filmDetailReq.setFid(id);
                NetPostTask task = new NetPostTask(showSharedDialog(), filmDetailReq, NetConfig.logic_url);
                task.addVoListener(FilmDetailResp.class, new VoProcessor<FilmDetailResp>() {
                    @Override
                    public void processVo(FilmDetailResp vo) {
                        filmDetailResp = vo;
                        initView();
                    }
                });
                task.execute();
            }
        });
        task.execute();
    }

    /**
     * Same two-step chain as the film path, using the music request and response types.
     */
    private void getMusicData() {
        MusicInfoReq musicInfoReq = new MusicInfoReq();
        musicInfoReq.setMid(id);
        NetPostTask task = new NetPostTask(showSharedDialog(), musicInfoReq, NetConfig.logic_url);
        task.addVoListener(MusicInfoResp.class, new VoProcessor<MusicInfoResp>() {
            @Override
            public void processVo(MusicInfoResp vo) {
                musicInfoResp = vo;
                share_text = musicInfoResp.getItem().getName();
                setTopTitle(share_text);
                MusicDetailReq musicDetailReq = new MusicDetailReq();
                musicDetailReq.setMid(id);
                NetPostTask task = new NetPostTask(showSharedDialog(), musicDetailReq, NetConfig.logic_url);
                task.addVoListener(MusicDetailResp.class, new VoProcessor<MusicDetailResp>() {
                    @Override
                    public void processVo(MusicDetailResp vo) {
                        musicDetailResp = vo;
                        initView();
                    }
                });
                task.execute();
            }
        });
        task.execute();
    }

    /**
     * Renders cached event responses at once when both are present, then refreshes from the
     * network. As a result, initView may run twice: first from the cache, then from the network.
     * The curView guard keeps the second call to a data refresh only.
     */
    private void getEventData() {
        showSharedDialog();
        // Cache keys include the id, so each event keeps its own entries; the same keys are given
        // to setShouldCache below.
        final String EventInfoReqCacheKey = "ChannelDetailActivity&&EventInfoReq&&" + id;
        final String EventDetailReqCacheKey = "ChannelDetailActivity&&EventDetailReq&&" + id;

        String eventInfoRespCache = CommonUtil.getRespFromCache(EventInfoReqCacheKey);
        if (eventInfoRespCache != null) {
            eventInfoResp = Pson.fromJson(eventInfoRespCache, EventInfoResp.class);
        }
        String eventDetailRespCache = CommonUtil.getRespFromCache(EventDetailReqCacheKey);
        if (eventDetailRespCache != null) {
            eventDetailResp = Pson.fromJson(eventDetailRespCache, EventDetailResp.class);
        }
        // Both halves are needed because setEventView renders nothing unless the info and detail
        // responses are both set.
        if (eventInfoResp != null && eventDetailResp != null) {//如果都已经缓存得到，那么实现快速刷新
            share_text = eventInfoResp.getItem().getName();
            setTopTitle(share_text);
            initView();
        }
        EventInfoReq eventInfoReq = new EventInfoReq();
        eventInfoReq.setEid(id);
        final NetPostTask task = new NetPostTask(showSharedDialog(), eventInfoReq, NetConfig.logic_url);
        // Registers the key read above, so the next visit can use the quick path.
        task.setShouldCache(2, EventInfoReqCacheKey);//对服务器的请求进行缓存
        task.addVoListener(EventInfoResp.class, new VoProcessor<EventInfoResp>() {
            @Override
            public void processVo(EventInfoResp vo) {
                // Overwrites any cached response, so the network data replaces the cached data
                // when initView runs again.
                eventInfoResp = vo;
                share_text = eventInfoResp.getItem().getName();
                setTopTitle(share_text);
                EventDetailReq eventDetailReq = new EventDetailReq();
                eventDetailReq.setEid(id);
                NetPostTask task = new NetPostTask(showSharedDialog(), eventDetailReq, NetConfig.logic_url);
                task.setShouldCache(2, EventDetailReqCacheKey);//对服务器的请求进行缓存
                task.addVoListener(EventDetailResp.class, new VoProcessor<EventDetailResp>() {
                    @Override
                    public void processVo(EventDetailResp vo) {
                        eventDetailResp = vo;
                        initView();
                    }
                });
                task.execute();
            }
        });
        task.execute();
    }

    /**
     * Does nothing until initView has found and configured the fragment.
     */
    private void getToptic() {
        if (fragment_topic != null) {
            fragment_topic.refreshHotTopics();
        }
    }

    /**
     * Fills the page from one info/detail pair: welfares come from the info response, the image
     * from its item, and actors and articles from the detail response.
     */
    private void setView(List<WelfareItem> welfares, String img, List<ActorItem> actors, List<ArticleItem> articles) {
        //ps:填充福利
        if (welfares != null) {
            // Only three slots exist, so extra welfares are dropped. For example, 5 items fill
            // slots 0 to 2, and 2 items leave the third slot as the layout defines it.
            int size = Math.min(3, welfares.size());
            for (int i = 0; i < size; ++i) {
                final WelfareItem item = welfares.get(i);
                RelativeLayout rl = rl_welfare.get(i);
                rl.setVisibility(View.VISIBLE);
                // The item is kept as the view tag, and the click handler reads it back from the
                // tag instead of using the captured variable.
                rl.setTag(item);
                ImageView iv = (ImageView) rl.findViewById(R.id.iv_icon);
                ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getPic()), iv);
                TextView view = (TextView) rl.findViewById(R.id.tv_title);
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WelfareItem item = (WelfareItem) v.getTag();
                        int type=item.getType();
                        // Types 1 and 2 open the crowdfunding detail with the matching chips_type.
                        // Type 3 reopens this activity as an event channel without a title or sub
                        // type. Other types are ignored.
                        switch (type){
                            case 1:{
                                Intent intent = new Intent(ChannelDetailActivity.this, CrowdFunDetailActivity.class);
                                intent.putExtra("chips_id", (int) item.getWid());
                                intent.putExtra("chips_type", 1);
                                startActivity(intent);
                                break;
                            }
                            case 2:{
                                Intent intent = new Intent(ChannelDetailActivity.this, CrowdFunDetailActivity.class);
                                intent.putExtra("chips_id", (int) item.getWid());
                                intent.putExtra("chips_type", 2);
                                startActivity(intent);
                                break;
                            }
                            case 3:{
                                Intent intent = new Intent(ChannelDetailActivity.this, ChannelDetailActivity.class);
                                intent.putExtra("channel_id", (int) item.getWid());
                                intent.putExtra("channel_type", 3);
                                startActivity(intent);
                                break;
                            }
                        }

                    }
                });
            }
        }


        String pic_url = PengResUtil.getPicUrlBySimName(img);
        //ps:根据配置图片宽高，调整图片布局。
        int height = PengResUtil.getHeigh(CacheData.instance().sw, img);
        if (height > 0) {
            LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) iv_detail_head.getLayoutParams();
            ll_params.width = CacheData.instance().sw;
            ll_params.height = height;
            iv_detail_head.setLayoutParams(ll_params);

            RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) image_masker.getLayoutParams();
            rl_params.width = CacheData.instance().sw;
            rl_params.height = height;
            image_masker.setLayoutParams(rl_params);
        }

        // The raw name is stored, not the resolved URL; the click and share handlers resolve it
        // when used.
        share_pic_url = img;

        //ps:加载图片
        ImageLoader.getInstance().displayImage(pic_url, iv_detail_head);
        ImageLoader.getInstance().displayImage(pic_url, image_masker);

        //ps:填充签约演员
        if (actors == null || actors.isEmpty()) {
            lv_actors.setVisibility(View.GONE);
        } else {
            actorsAdapter.setData(actors);
            actorsAdapter.notifyDataSetChanged();
        }

        //ps:填充详情
        channelDetailAdapter.setData(articles, share_pic_url);
        channelDetailAdapter.notifyDataSetChanged();

        // With no header image, the first article picture is used for sharing instead; this runs
        // after setData so the adapter already holds the articles.
        if (TextUtils.isEmpty(share_pic_url)) {
            share_pic_url = PengResUtil.getPicUrlBySimName(channelDetailAdapter.getFirstPic());
        }

    }

    /**
     * Called at the end of every initView, including the cached and network passes of the event
     * path.
     */
    private void setData() {
        if (type == 1) {
            setFilmView();
        } else if (type == 2) {
            setMusicView();
        } else if (type == 3) {
            setEventView();
        }
    }

    /*
     福利存在，则必须显示福利
     主演为空，则隐藏主演
      */
    private void setFilmView() {
        // Both responses are required; when one is missing the screen keeps its previous content.
        if (filmInfoResp != null && filmDetailResp != null) {
            setView(filmInfoResp.getwList(),
                    filmInfoResp.getItem().getPic(),
                    filmDetailResp.getActorItems(),
                    filmDetailResp.getArticleItems());
        }
    }

    private void setMusicView() {
        if (musicInfoResp != null && musicDetailResp != null) {
            setView(musicInfoResp.getwList(),
                    musicInfoResp.getItem().getPic(),
                    musicDetailResp.getActorItems(),
                    musicDetailResp.getArticleItems());
        }
    }

    private void setEventView() {
        if (eventInfoResp != null && eventDetailResp != null) {
            setView(eventInfoResp.getwList(),
                    eventInfoResp.getItem().getPic(),
                    eventDetailResp.getActorItems(),
                    eventDetailResp.getArticleItems());
        }
    }

    /**
     * tv_tags is assigned only in initView, so this must not be called before the layout is
     * inflated.
     */
    public void setTags(String tags) {
        tv_tags.setText(tags);
    }

    /**
     * The first call builds and wires the layout, and every call then renders the current data.
     * The progress dialog is dismissed and the guide dialog is offered on each call.
     */
    private void initView() {
        dismissProgressDialog();
        GuideChannelDetailDialog.ShowGuideChannelDetailDialog(this);

        if (curView == null) {
            // Inflates into topContentView, which comes from the base class; the margin is set to
            // 0 so the content starts right at the top.
            curView = LayoutInflater.from(this).inflate(R.layout.activity_channel_detail, topContentView);
            setContentViewMarginTop(0);

            tv_tags = (TextView) findViewById(R.id.tv_tags);

            ll_fragment_container = (LinearLayout) findViewById(R.id.ll_fragment_container);
            // Must run after ll_fragment_container is assigned, because CalHeight changes its
            // layout params.
            CalHeight();

            // Recomputes the container height on every layout change, for example when the visible
            // window frame shrinks.
            curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    CalHeight();
                }
            });


            image_masker = (ImageView) findViewById(R.id.image_masker);
            RelativeLayout.LayoutParams rl_params = (RelativeLayout.LayoutParams) image_masker.getLayoutParams();
            rl_params.width = CacheData.instance().sw;
            // Default 6:11 box; a width of 1080 gives 1080*6/11 = 589 after integer division.
            rl_params.height = rl_params.width * 6 / 11;
            image_masker.setLayoutParams(rl_params);

            //ps：三个福利
            RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl_welfare1);
            // Kept separately because the panel listener changes the first slot's background as
            // the panel moves.
            rl_welfare1 = rl1;
            rl_welfare.add(rl1);

            RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl_welfare2);
            rl_welfare.add(rl2);

            RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl_welfare3);
            rl_welfare.add(rl3);

            for (RelativeLayout rl : rl_welfare) {
                ImageView iv = (ImageView) rl.findViewById(R.id.iv_icon);
                RelativeLayout.LayoutParams rl_params2 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                rl_params2.width = CacheData.instance().sw;
                // Each welfare icon fills the screen width at 5:14, so a width of 1080 gives
                // 5400/14 = 385.
                rl_params2.height = rl_params2.width * 5 / 14;
                iv.setLayoutParams(rl_params2);
            }

            sv_channel_detail_sliding = (PullToRefreshScrollView) findViewById(R.id.sv_channel_detail_sliding);
            // Pull to refresh is turned off; the view is used only as a scroll container shared
            // with the fragment and the sliding panel.
            sv_channel_detail_sliding.setMode(PullToRefreshBase.Mode.DISABLED);

            //ps：评论话题框
            fragment_topic = (ParticipateAndTopicFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_topic);
            // The fragment is set up with id, sub type and type before getToptic asks it to
            // refresh at the end of this block.
            fragment_topic.setCid(id);
            fragment_topic.setCType(subType);
            fragment_topic.setTopicType(type);
            fragment_topic.setBgColor(getResources().getColor(R.color.peng_label_back_white));
            fragment_topic.setScrollView(sv_channel_detail_sliding);
            fragment_topic.enableRefshing(false);

            sliding_layout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
            // Lets the sliding panel tell when its inner scroll view is scrolled, so drags inside
            // it are not taken for panel drags.
            sliding_layout.setScrollableView(sv_channel_detail_sliding.getRefreshableView());
            sliding_layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    // Casting truncates the offset, so only a full slide (1.0 or more) shows the
                    // masker and gives the first welfare slot a white background; for example,
                    // 0.99 becomes 0 and hides it.
                    if ((int) (slideOffset) == 1) {
                        image_masker.setVisibility(View.VISIBLE);
                        rl_welfare1.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        image_masker.setVisibility(View.INVISIBLE);
                        rl_welfare1.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                    }
                }

                @Override
                public void onPanelCollapsed(View panel) {

                }

                @Override
                public void onPanelExpanded(View panel) {
                    image_masker.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPanelAnchored(View panel) {
                }

                @Override
                public void onPanelHidden(View panel) {
                }
            });

            ImageView iv_drop_tip = (ImageView) findViewById(R.id.iv_drop_tip);
            iv_drop_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            });

            RelativeLayout rl_show_slidui = (RelativeLayout) findViewById(R.id.rl_show_slidui);

            rl_show_slidui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls the list to its top before expanding the panel.
                    lv_channel_detail.setSelection(0);
                    sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            });

            channelDetailAdapter = new ChannelDetailAdapter(this);
            lv_channel_detail = (ListView) findViewById(R.id.lv_channel_detail);
            View head = LayoutInflater.from(this).inflate(R.layout.channel_detail_headview, null);
            // The header must be added before setAdapter, which is why the head view is inflated
            // and attached here.
            lv_channel_detail.addHeaderView(head);
            lv_channel_detail.setAdapter(channelDetailAdapter);


            tv_channel_detail_des = (TextView) head.findViewById(R.id.tv_channel_detail_des);
            if (type == 1) {
                // Header caption by type: film, music or event detail introduction.
                tv_channel_detail_des.setText("影片详情介绍");
            } else if (type == 2) {
                tv_channel_detail_des.setText("音乐详情介绍");
            } else if (type == 3) {
                tv_channel_detail_des.setText("活动详情介绍");
            }

            iv_detail_head = (ImageView) head.findViewById(R.id.iv_detail_head);
            iv_detail_head.setOnClickListener(new View.OnClickListener() {//海报
                @Override
                public void onClick(View v) {
                    // Opens the picture in the adapter's viewer; share_pic_url may still be null
                    // if setView has not yet run.
                    channelDetailAdapter.BrowsePicture(share_pic_url);
                }
            });
            LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) iv_detail_head.getLayoutParams();
            ll_params.width = CacheData.instance().sw;
            // Same 6:11 default as the masker, so both images stay aligned until setView may
            // resize them.
            ll_params.height = ll_params.width * 6 / 11;
            iv_detail_head.setLayoutParams(ll_params);

            actorsAdapter = new ActorsAdapter(this);
            lv_actors = (HorizontalListView) head.findViewById(R.id.lv_actors);
            lv_actors.setAdapter(actorsAdapter);


            ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty path is passed when there is no image name or the image is not yet
                    // in the disk cache.
                    String imagePath = "";
                    if (!TextUtils.isEmpty(share_pic_url)) {
                        // The disk cache is keyed by the resolved URL, so the stored name is
                        // resolved with the same helper used when the image was displayed.
                        File cachedFile = ImageLoader.getInstance().getDiskCache().get(PengResUtil.getPicUrlBySimName(share_pic_url));
                        if (cachedFile != null) {
                            imagePath = cachedFile.getAbsolutePath();
                        }
                    }
                    CommonUtil.shareUrl(ChannelDetailActivity.this, "http://share.example/m", share_text, imagePath);
                }
            });

            TextView tv_shoot = (TextView) findViewById(R.id.tv_shoot);
            tv_shoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tap to the topic fragment's shoot action.
                    fragment_topic.shoot();
                }
            });

            int height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            // The top bar slides up and the bottom bar slides down by one title-bar height while
            // the list scrolls, and they snap fully shown or hidden.
            QuickReturnListViewOnScrollListener scrollListener = new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.BOTH)
                    .header(topView)
                    .minHeaderTranslation(-height)
                    .footer(rl_show_slidui)
                    .minFooterTranslation(height)
                    .isSnappable(true).build();
            lv_channel_detail.setOnScrollListener(scrollListener);

            getToptic();
        }

        setData();
    }

    /**
     * Sizes the topic container to the visible window minus one bar height and two title-bar
     * heights. For example, a 1920-pixel frame with a 50-pixel bar and 48-pixel title bars gives
     * 1920 - 50 - 96 = 1774.
     */
    private void CalHeight() {
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fragment_container.getLayoutParams();
        params.width = outRect.width();
        int shouldHeight = (int) (outRect.height() - context.getResources().getDimension(R.dimen.bar_height) - 2 * context.getResources().getDimension(R.dimen.title_bar_height));
        // Params are reapplied only when the height changes; otherwise the layout-change listener
        // would request layout again on every pass.
        if (shouldHeight != params.height) {
            params.height = shouldHeight;
            ll_fragment_container.setLayoutParams(params);
        }
    }
}
