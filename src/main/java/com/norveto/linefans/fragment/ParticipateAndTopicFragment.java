/*
 * Shows the topics posted under one item in a pull-to-refresh staggered grid, with a hot/new
 * toggle, a strip of hashtag tags and a camera button that opens the publish dialog. Every load
 * goes through getHotTopicsData, which picks a request class by topicType and sends flag (1 after
 * the hot button, 2 after the new button) and a from-id. On reply it either replaces the adapter's
 * data and rebuilds the tags (from-id -1) or appends a page. When an outer PullToRefreshScrollView
 * is supplied, it and the grid share refresh duty, and their modes are switched back and forth
 * around each load; without one, the grid refreshes itself in Mode.BOTH. The view is built once
 * and reused, so setTopicType, setBgColor and the event handler need onCreateView to have run
 * first.
 */
package com.norveto.linefans.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.norveto.linefans.Activity.ChannelDetailActivity;
import com.norveto.linefans.Activity.CrowdFunDetailActivity;
import com.norveto.linefans.Activity.JoinTopicActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.ParticipateAndTopicFragmentAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dialog.SelectPublishTypeDialog;
import com.norveto.linefans.event.FinishSendPengActivity;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.view.FlowLayout;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.EventHotTopicsReq;
import com.lanlalin.peng.network.vo.req.FilmHotTopicsReq;
import com.lanlalin.peng.network.vo.req.HotTopicsReq;
import com.lanlalin.peng.network.vo.req.MusicHotTopicsReq;
import com.lanlalin.peng.network.vo.req.NewsHotTopicsReq;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;
import com.lanlalin.peng.network.vo.resp.TopicItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ParticipateAndTopicFragment extends Fragment {
	
	//添加参与话题的布
	private View curView = null;
	
	/**
	 * Hot/new tab buttons; setBackground gives the selected one the selete drawable and resets the
	 * other.
	 */
	private Button hot_button,new_button;
	
	//瓷片源布
	PullToRefreshStaggeredGridView staggeredView;
	
	//没有话题的空
	private LinearLayout particpate_empty;
	
	//动态设置标签的流式布
	private FlowLayout tagLayout;
	
	private LinearLayout ll_buttons;
	
	private View view_split;
	
	private ParticipateAndTopicFragmentAdapter adapter;
	
	private boolean isFirst = true;
	
	private ActivitySupport context;
	
	private List<TopicItem> hotTopicsData = new ArrayList<TopicItem>();
	
	/**
	 * flag is sent with each request and chooses which tab's list is loaded: the hot button sets
	 * 1, the new button sets 2.
	 */
	private int flag = 1,pageNo,totalPage;
	
	/**
	 * Set on the first visible call of setUserVisibleHint, so the initial load starts only once
	 * per instance.
	 */
	private boolean firstVisible = false;
	
	private ImageView floating_camera_icon;
	
	/**
	 * Tags from the latest reply; cleared at the start of each load, refilled from the response,
	 * then read by initTagLayout and shoot.
	 */
	private List<String> keys = new ArrayList<String>() ;
	
	//topicType: 0:众筹；1:电影：2:音乐；3:活动：4:新闻：5.热点（聊电影、聊音乐）
	private int topicType = 0;
	
	/**
	 * Outer scroll view of the host page; may be null, in which case the grid runs its own
	 * pull-down and pull-up.
	 */
	private PullToRefreshScrollView mScrollView;
	
	/**
	 * Id and type of the item whose topics are loaded; the film, music, event and news requests
	 * receive cid cast to int.
	 */
	private long cid;
	private long cType;
	
	public ParticipateAndTopicFragment() {

	}

	/**
	 * Only stores the outer scroll view and the item id and type; no view exists until onCreate
	 * and onCreateView run.
	 */
	@SuppressLint("ValidFragment")
	public ParticipateAndTopicFragment(PullToRefreshScrollView sv, long cid, long cType) {
		this.cid = cid;
		mScrollView = sv;
		this.cType = cType;
		
	}

	/**
	 * Each time this page becomes visible the grid is handed to the outer scroll view through
	 * setClashView; the first time also starts the initial load.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (mScrollView != null) {
				mScrollView.setClashView(staggeredView);
			}

			if (!firstVisible) {
				firstVisible = true;
				if (mScrollView != null) {
					Activity act = getActivity();
					// A CrowdFunDetailActivity host drives the reload through refreshTopic; any
					// other host gets the outer scroll view's refresh spinner instead.
					if (act instanceof CrowdFunDetailActivity){
						((CrowdFunDetailActivity) act).refreshTopic();
					}else{
						mScrollView.setRefreshing(true);
					}
				} else if (staggeredView != null) {
					// staggeredView is assigned in initFirstView; a page shown before
					// onCreateView has run has no grid to refresh yet.
					staggeredView.setMode(Mode.BOTH);
					staggeredView.setRefreshing(true);
				}
			}
		}

	}

	/**
	 * EventBus delivers FinishSendPengActivity here on the main thread. In Mode.BOTH,
	 * setRefreshing shows the spinner and lets the grid's pull-down listener call
	 * refreshHotTopics; in the other modes the first page is reloaded directly.
	 */
	public void onEventMainThread(FinishSendPengActivity event) {
		if (staggeredView.getMode() == Mode.BOTH) {
			staggeredView.setRefreshing();
		} else {
			refreshHotTopics();
		}

	}

	public void setScrollView(PullToRefreshScrollView sv) {
		mScrollView = sv;
		mScrollView.setClashView(staggeredView);
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setCType(long cType) {
		this.cType = cType;
	}

	/**
	 * Any topicType other than 0 passes the type to the adapter and hides the tabs, divider,
	 * camera button and tag strip. It needs initFirstView to have run, because those views and the
	 * adapter are assigned there.
	 */
	public void setTopicType(int topicType) {
		this.topicType = topicType;
		if (this.topicType != 0) {
			adapter.setType(topicType);
			ll_buttons.setVisibility(View.GONE);
			view_split.setVisibility(View.GONE);
			floating_camera_icon.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must extend ActivitySupport or this cast throws; initFirstView later
		// inflates the layout through this context.
		context = (ActivitySupport) getActivity();
		// Paired with the unregister in onDestroy, so events reach this fragment only between
		// onCreate and onDestroy.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The same view is returned on every call. A View can have only one parent, so it is first
		// detached from the container it was in; otherwise the new container's addView would throw
		// IllegalStateException.
		if (curView != null) {
            ViewGroup parent = (ViewGroup) curView.getParent();
            if (parent != null) {
                parent.removeView(curView);
            }
        } else {
            initFirstView();
        }
		return curView;
	}

	public void shoot() {
		// 开启对话框发送新的碎片
		//准备好发新碎片所需要的实体数据

		SelectPublishTypeDialog dialog = new SelectPublishTypeDialog(getActivity());
		// The publish dialog receives a HotTopicsResp carrying the tags of the latest load.
		HotTopicsResp postClass = new HotTopicsResp();
		postClass.setKeys(keys);
		dialog.setHotTopicsResp(postClass);
		dialog.show();
		
	}

	public void setBgColor(int resID) {
		// The argument goes to setBackgroundColor, so it is a color value, not a resource id;
		// curView must already be inflated.
		LinearLayout ll_bg = (LinearLayout) curView.findViewById(R.id.ll_bg);
        ll_bg.setBackgroundColor(resID);
	}
	
	/**
	 * 初始化第一布
	 */
	private void initFirstView() {
		
		// Inflated without a parent; onCreateView hands it to the container.
		curView = context.getLayoutInflater().inflate(
				R.layout.fragment_participate_topic, null);
		
		//得到参与话题为空的布
		particpate_empty = (LinearLayout) curView.findViewById(R.id.particpate_empty);
		
		TextView txEmpty = (TextView) particpate_empty
				.findViewById(R.id.item_empty_words);
		txEmpty.setText("暂时还没有人参与话题，你来发一个吧");
		
		ll_buttons = (LinearLayout) curView.findViewById(R.id.ll_buttons);
		view_split = curView.findViewById(R.id.view_split);
		//动态设置标签的流式布
		tagLayout = (FlowLayout) curView.findViewById(R.id.hot_new_tag_layout);
		
		//瓷片源布
		staggeredView = (PullToRefreshStaggeredGridView) curView.findViewById(R.id.staggered_view);
		// Paging starts disabled; the standalone case at the end of this method switches it to
		// BOTH.
		staggeredView.setMode(Mode.DISABLED);
		
		hot_button = (Button) curView.findViewById(R.id.participate_topic_tophot);
		new_button = (Button) curView.findViewById(R.id.participate_topic_topnew);
		floating_camera_icon = (ImageView) curView.findViewById(R.id.floating_camera_icon);
		floating_camera_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				shoot();
			}
		});
		hot_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Taps on the already selected tab, or while the grid or the outer view is
				// refreshing, are ignored, so loads for the two flags never overlap.
				if (flag != 1) {
					if (!staggeredView.isRefreshing()
							&& (mScrollView == null || !mScrollView.isRefreshing())) {
						flag = 1;
						setBackground(hot_button);
						// The hot list does not page, so pull-up is turned off.
						staggeredView.setMode(Mode.DISABLED);
						// The outer refresh, or refreshTopic on a crowdfunding host, performs the
						// reload; fullScroll then brings the grid into view.
						if (mScrollView != null)
							mScrollView.setRefreshing();
						Activity act = getActivity();
						if (act instanceof CrowdFunDetailActivity){
							((CrowdFunDetailActivity) act).refreshTopic();
						}

						if (mScrollView != null)
							((ScrollView) mScrollView.getRefreshableView())
									.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}
					
			}

		});
		new_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flag != 2) {
					if (!staggeredView.isRefreshing()
							&& (mScrollView == null || !mScrollView.isRefreshing())) {
						flag = 2;
						setBackground(new_button);
						// The new list pages, so pull-up is allowed for loading more.
						staggeredView.setMode(Mode.PULL_FROM_END);
						// topicType 0 reloads through the crowdfunding host; other types reload
						// here from from-id -1.
						if (topicType == 0) {
							Activity act = getActivity();
							if (act instanceof CrowdFunDetailActivity){
								((CrowdFunDetailActivity) act).refreshTopic();
							}
						} else
							refreshHotTopics();
						if (mScrollView != null)
							((ScrollView) mScrollView.getRefreshableView())
									.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}
			}
		});
		
		
		staggeredView.setOnRefreshListener(new OnRefreshListener2<StaggeredGridView>() {


			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StaggeredGridView> refreshView) {
				refreshHotTopics();
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StaggeredGridView> refreshView) {
				// While the grid loads more, the outer view's pull is disabled so both cannot pull
				// at once; the reply handler restores PULL_FROM_START.
				if(topicType == 0 && mScrollView != null)
					mScrollView.setMode(Mode.DISABLED);

				// The adapter's from-id is the cursor for the next page.
				getHotTopicsData((int) adapter.getFromID());
				
			}
		});
		
		
		// The initial highlight matches flag's start value of 1.
		hot_button.setBackgroundResource(R.drawable.participate_topic_style_selete);
		adapter = new ParticipateAndTopicFragmentAdapter(getActivity());
		staggeredView.getRefreshableView().setAdapter(adapter);

		// Without an outer scroll view the grid handles both pulls itself and starts the first
		// load at once.
		if (mScrollView == null) {
			staggeredView.setMode(Mode.BOTH);
			staggeredView.setRefreshing(true);
		}

	}

	/**
	 * pageNo is a from-id, not a page number, and it shadows the field of the same name: -1 asks
	 * for the first page and replaces the list, and any other value appends.
	 */
	public void getHotTopicsData(int pageNo) {
		// 从服务器获取话题数据

		keys.clear();
		
		// The base request is kept for topicType 0 and for any value outside 1 to 5; each branch
		// below replaces the task, and all of them ask for 10 items.
		HotTopicsReq req = new HotTopicsReq();
		req.setCid(cid);
		req.setCType(cType);
		req.setFlag(flag);
		req.setPageSize(10);
		req.setFromId(pageNo);//记录翻页请求的id
		
		NetPostTask task = new NetPostTask(staggeredView, req,
				NetConfig.logic_url);

		// Only the film and music requests carry flag and type; the event and news requests send
		// no flag, so the tabs do not change them.
		if (topicType == 1) { // 电影
			FilmHotTopicsReq freq = new FilmHotTopicsReq();
			freq.setFid((int) cid);
			freq.setType((int) cType);
			freq.setFlag(flag);
			freq.setPageSize(10);
			freq.setFromId(pageNo);
			task = new NetPostTask(staggeredView, freq, NetConfig.logic_url);
		} else if (topicType == 2) {// 音乐
			MusicHotTopicsReq mreq = new MusicHotTopicsReq();
			mreq.setMid((int)cid);
			mreq.setType((int) cType);
			mreq.setFlag(flag);
			mreq.setPageSize(10);
			mreq.setFromId(pageNo);
			task = new NetPostTask(staggeredView, mreq, NetConfig.logic_url);
		} else if (topicType == 3) {// 活动
			EventHotTopicsReq ereq = new EventHotTopicsReq();
			ereq.setEid((int)cid);
			ereq.setPageSize(10);
			ereq.setFromId(pageNo);
			task = new NetPostTask(staggeredView, ereq, NetConfig.logic_url);
		} else if (topicType == 4 || topicType == 5) {// 新闻// 聊电影、聊音乐
			NewsHotTopicsReq nreq = new NewsHotTopicsReq();
			nreq.setNid((int)cid);
			nreq.setPageSize(10);
			nreq.setFromId(pageNo);
			task = new NetPostTask(staggeredView, nreq, NetConfig.logic_url);
		}

		task.addVoListener(HotTopicsResp.class, new VoProcessor<HotTopicsResp>() {
					@Override
					public void processVo(HotTopicsResp resp) {

						// getActivity returns null once the fragment is detached, so a late reply
						// is dropped.
						final ActivitySupport activity = (ActivitySupport) getActivity();
						if (resp != null && activity != null) {
							
							if (resp.getKeys() != null) {
								keys.clear(); // a reply to an earlier, overlapping load may have filled it
								keys.addAll(resp.getKeys());
							}
							

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									// 刷新成功后，将refreshView关闭掉
									if (staggeredView.isRefreshing()) {
										staggeredView.onRefreshComplete();
										if (topicType == 0) {
											if (mScrollView != null) {
												mScrollView.setMode(Mode.PULL_FROM_START);
											}
										}
									} else {
										if (mScrollView != null) {
											mScrollView.onRefreshComplete();
										}
										enableRefshing(true);
									}
	                                // retCode 2 with items already shown keeps the list and shows
	                                // a "no more data" toast; with an empty adapter it falls
	                                // through and sets the reply's items.
	                                if(resp.getRetCode()==2 && !adapter.isEmpty()) {
	                                    WinToast.makeText(getActivity(), "没有更多数据啦", 0).show();
	                                } else {
	                                    hotTopicsData = resp.getItems();
	                                    // Example: refreshHotTopics passes -1, so the list is
	                                    // replaced and the tags are rebuilt from the keys just
	                                    // stored. A pull-up passes the adapter's from-id, so the
	                                    // page is appended.
	                                    if (pageNo == -1) {
	                                        adapter.setData(hotTopicsData);
	                                        initTagLayout();
	                                    } else {
	                                        adapter.addData(hotTopicsData);
	                                    }
	                                    
	                                    adapter.notifyDataSetChanged();
	                                }
									
                                    // The empty placeholder follows the adapter after each reply,
                                    // including a reply that leaves the list unchanged.
                                    if(adapter.isEmpty()) {
                                        particpate_empty.setVisibility(View.VISIBLE);
                                    }else {
                                        particpate_empty.setVisibility(View.GONE);
                                        }
                                    
								}
							});
						}
					}
				});

		task.execute();

	}

	//刷新
	public void refreshHotTopics() {
		getHotTopicsData(-1);
	}

	//上下拉 刷新
	public void enableRefshing(boolean enabled) {
		// Mode.BOTH, the standalone grid, is left alone. For topicType 0 only the new tab (flag 2)
		// is switched, and the hot tab keeps the mode its button set; other types always switch.
		if (staggeredView.getMode() == Mode.BOTH) {
        } else if (topicType == 0) {
            if (flag == 2) {
                // 只有新的时候才给上拉加载
                if (enabled) {
                	staggeredView.setMode(Mode.PULL_FROM_END);
                } else {
                	staggeredView.setMode(Mode.DISABLED);
                }
            }
        } else {
            if (enabled) {
            	staggeredView.setMode(Mode.PULL_FROM_END);
            } else {
            	staggeredView.setMode(Mode.DISABLED);
            }
        }
	}

	//设置标签颜色
	public void setBackground(Button s)   
	    {
		new_button.setBackgroundResource(R.drawable.participate_topic_style_default);
		hot_button.setBackgroundResource(R.drawable.participate_topic_style_default);
		s.setBackgroundResource(R.drawable.participate_topic_style_selete);
	    }
	
	
	//初始化标签
	public void initTagLayout() {
		
		// Example: keys ["a", "b"] add two gray 12sp TextViews and build tags as "#a  #b  ", with
		// two spaces after each tag.
		tagLayout.removeAllViews();
		if( keys != null && !keys.isEmpty()) {
            String tags = "";
            for(int j = 0;j < keys.size(); j++){
                TextView tag_text = new TextView(getActivity());
                //提示： 需要根据数据创建此标签数量
                String tag = keys.get(j);
                
                tags += "#" + tag + "  ";
                tag_text.setText("#" + tag + "  ");
                tag_text.setTextColor(getResources().getColor(R.color.shallow_gray));
                tag_text.setTextSize(12);
                tagLayout.addView(tag_text);
                
            }
            // Pages other than crowdfunding pass the joined string to a ChannelDetailActivity or
            // JoinTopicActivity host.
            if (topicType != 0) {
            	Activity act = getActivity();
            	if (act instanceof ChannelDetailActivity){
            		((ChannelDetailActivity) getActivity()).setTags(tags);
            	}
            	if (act instanceof JoinTopicActivity){
            		((JoinTopicActivity) getActivity()).setTags(tags);
            	}

            }
        } else {
            // When the reply brings no keys, the tag strip is hidden.
            tagLayout.setVisibility(View.GONE);
        }
	}
}
