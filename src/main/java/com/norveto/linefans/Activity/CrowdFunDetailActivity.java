/*
 * Shows the detail screen of one project, picked by the id and type passed in the launching
 * intent. onCreate calls getData, which posts a ChipsInfoReq and stores the response in
 * mChipsInfo. It then hands the response to iniView, which inflates one of two layouts once by
 * type, wires the click, pull-to-refresh and follow handlers, and calls setUI to fill in the
 * project fields, progress, supporter avatars and, for type 1, the tab pager. The shared fields
 * curItem, isFollow, isRefreshTopic and the two fragment references tie the activity, the pager
 * adapter and the refresh listener together. After a follow change, beforeZanOrFollow re-fetches
 * the info to update isFollow.
 */
package com.norveto.linefans.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.follow.FollowAndZan;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.OnKeyRegisterDialog;
import com.norveto.linefans.fragment.ParticipateAndTopicFragment;
import com.norveto.linefans.fragment.RepayFragment;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengPay;
import com.norveto.linefans.view.CircleImageView;
import com.norveto.linefans.widget.PagerSlidingTabStrip;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.ChipsInfoReq;
import com.lanlalin.peng.network.vo.resp.ChipsInfo;
import com.lanlalin.peng.network.vo.resp.ChipsInfoResp;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;
import com.lanlalin.peng.network.vo.resp.WebUserInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CrowdFunDetailActivity extends ActivitySupport {
	/**
	 * Read from the intent extras, with -1 when the extra is absent. Type 1 selects the crowd-fun
	 * layout with a tab pager; any other value, -1 included, selects the fans-help layout with a
	 * fixed topic fragment, and type 2 also changes several labels.
	 */
	private int mChipsId;
	private String title;
	private String screenPath;
	private int mChipsType;

	/**
	 * Root of the inflated layout. It is null until the first response arrives, and afterwards
	 * later responses reuse the existing views instead of inflating again into topContentView.
	 */
	private View curView;
	/**
	 * Index of the selected tab. The page listener writes it, setUI restores it with
	 * setCurrentItem after each reload, and getData reads it to decide whether the topic list must
	 * be refreshed too.
	 */
	private int curItem = 0;
	private PagerSlidingTabStrip tabs;

	private List<ChipsRepayInfo> chipsRepayInfoList;
	private UpDataUIReceiver mUpDataUIReceiver;
	private PullToRefreshScrollView mScrollView;
	private ParticipateAndTopicFragment mParticipateAndTopicFragment;
	private RepayFragment mRepayFragment;
	/**
	 * Set by refreshTopic so the next pull-to-refresh callback reloads only the topic list. The
	 * callback resets it to false once it has used it.
	 */
	private boolean isRefreshTopic = false;

	/**
	 * If a refresh is already running, the call is ignored and the flag stays false, so that
	 * refresh keeps its own meaning. Otherwise setRefreshing starts the refresh, and the onRefresh
	 * listener installed in iniView then sees the flag.
	 */
	public void refreshTopic() {
		if (mScrollView.isRefreshing() == true) {
			return;
		}
		isRefreshTopic = true;
		mScrollView.setRefreshing();
	}

	/**
	 * With needLoading true (the first load from onCreate), the task shows the shared progress
	 * dialog. With false (a pull-to-refresh), it is tied to the scroll view, and the response
	 * handler ends that refresh itself.
	 */
	public void getData(boolean needLoading) {
		ChipsInfoReq req = new ChipsInfoReq();
		req.setCid(mChipsId);
		req.setCType(mChipsType);
		NetPostTask task = null;
		if (needLoading) {
			task = new NetPostTask(showSharedDialog(), req,
					NetConfig.logic_url);
		} else {
			task = new NetPostTask(mScrollView, req, NetConfig.logic_url);
		}
		task.addVoListener(ChipsInfoResp.class,
				new VoProcessor<ChipsInfoResp>() {
					@Override
					public void processVo(final ChipsInfoResp resp) {
						// The response replaces mChipsInfo before iniView runs, so every click
						// handler that iniView installs reads the newest info.
						mChipsInfo = resp.getInfo();
						if (needLoading) {
							dismissProgressDialog();
						}
						iniView(mChipsInfo);
						// On the topic tab, or for type 2 where the topic fragment is always on
						// screen, the fragment reloads its hot topics. Otherwise a pull-to-refresh
						// is finished here and the fragment's own refreshing is enabled again,
						// after the listener in iniView disabled it.
						if (curItem == 1 || mChipsType == 2) {
							mParticipateAndTopicFragment.refreshHotTopics();
						} else {
							if (!needLoading) {
								mScrollView.onRefreshComplete();
								mParticipateAndTopicFragment.enableRefshing(true);
							}
						}

					}

				});
		task.execute();
	}

	/**
	 * Flags copied from the server info. isFollow is 1 when followed and 0 when not; CrownFunFocus
	 * sends the follow action for 0 and the unfollow action for 1, and does nothing for any other
	 * value.
	 */
	private int isParise;
	private int isFollow;
	ChipsInfo mChipsInfo;

	/**
	 * Fetches the same project info again with no dialog and no scroll view and does not redraw
	 * the screen. It only replaces mChipsInfo and copies the praise and follow flags, so the next
	 * follow click picks the correct action.
	 */
	public void beforeZanOrFollow() {
		ChipsInfoReq req = new ChipsInfoReq();
		req.setCid(mChipsId);
		req.setCType(mChipsType);
		NetPostTask task = new NetPostTask(req, NetConfig.logic_url);
		task.addVoListener(ChipsInfoResp.class,
				new VoProcessor<ChipsInfoResp>() {
					@Override
					public void processVo(final ChipsInfoResp resp) {
						mChipsInfo = resp.getInfo();
						// The flags are written on the UI thread, where the click handlers that
						// read them run.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isParise = mChipsInfo.getPraiseChips();
								isFollow = mChipsInfo.getConcernChips();
							}
						});
					}
				});
		task.execute();
	}

	/**
	 * Sizes the fragment container of the fans-help layout to the visible window width and to its
	 * height minus three title-bar heights. For example, a visible height of 1920 and a bar of 96
	 * give 1920 - 288 = 1632.
	 */
	private void CalHeight2() {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_fragment_container
				.getLayoutParams();
		params.width = outRect.width();
		int shouldHeight = (int) (outRect.height() - 3 * context
				.getResources().getDimension(R.dimen.title_bar_height));
		// The layout params are set only when the height changes, because this runs from
		// onLayoutChange and setting params starts another layout pass. Without the guard each
		// pass would trigger the next.
		if (shouldHeight != params.height) {
			params.height = shouldHeight;
			ll_fragment_container.setLayoutParams(params);
		}
	}

	/**
	 * Does the same as CalHeight2 for the tab pager but subtracts two bar heights, so 1920 and 96
	 * give 1728.
	 */
	private void CalHeight() {
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pager_channel.getLayoutParams();
		params.width = outRect.width();
		int shouldHeight = (int) (outRect.height() - 2 * context
				.getResources().getDimension(R.dimen.title_bar_height));
		if (shouldHeight != params.height) {
			params.height = shouldHeight;
			pager_channel.setLayoutParams(params);
		}
	}

	private ViewPager pager_channel;
	private LinearLayout ll_fragment_container;

	/**
	 * Runs after every response, but only the first call inflates a layout. Every call finds the
	 * views again, replaces their click and refresh listeners, and adds another layout-change
	 * listener. A null info leaves the screen unchanged.
	 */
	private void iniView(ChipsInfo info) {
		if (info != null) {
			if (mChipsType == 1) {
				if (curView == null) {
					curView = LayoutInflater.from(CrowdFunDetailActivity.this)
							.inflate(R.layout.activity_crowd_fun, topContentView);
					RelativeLayout rl_project_promoter = (RelativeLayout) findViewById(R.id.rl_project_promoter);
					rl_project_promoter.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(CrowdFunDetailActivity.this, ProjectPromoterActivity.class);
							intent.putExtra("chips_id", mChipsId);
							startActivity(intent);
						}
					});
					topRightll.setBackgroundResource(R.drawable.right_top_layout_selector);
					topRightll2.setBackgroundResource(R.drawable.right_top_layout_selector);
					setTopRight2ImageView(R.drawable.icon_share_right);
					topRightll2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The image is the cached disk file of screenPath, which setUI sets to
							// the thumbnail path. When screenPath is still null, the share has no
							// image.
							String imagePath = screenPath == null ? null : ImageLoader.getInstance()
									.getDiskCache().get(screenPath)
									.getAbsolutePath();
							CommonUtil.shareUrl(CrowdFunDetailActivity.this,
									"http://p.fansapp.example/m", title, imagePath);
						}
					});
				}
			} else {
				if (curView == null) {
					curView = LayoutInflater.from(CrowdFunDetailActivity.this)
							.inflate(R.layout.activity_fans_help,
									topContentView);
				}
				// The pay button is checked on every response, so a change of pay status shows
				// after a reload. Only status 1 gets a click handler.
				Button btn = (Button) findViewById(R.id.btn_pay_now);
				if (info.getPayStatus() == 1) {
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A bound account goes straight on. Otherwise the one-key register
							// dialog opens first, and only its success callback continues. In both
							// cases mChipsInfo is posted as a sticky event before the confirm
							// screen opens.
							if (PengPay.getIsBinding()) {
								EventBus.getDefault().postSticky(mChipsInfo);
								openActivity(ConfirmProjectInfoActivity.class);
							} else {
								OnKeyRegisterDialog.getInstance().showDialog(
										context,
										new OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack() {
											@Override
											public void onSuccess() {
												EventBus.getDefault()
														.postSticky(
																mChipsInfo);
												openActivity(ConfirmProjectInfoActivity.class);
											}

											@Override
											public void onFail() {
											}
										});
							}
						}
					});
				} else {
					// Any status other than 1 greys the button, and no click handler is set in
					// this call.
					btn.setBackgroundResource(R.color.color_c8c8c8);
				}
			}
			LinearLayout pll = (LinearLayout) findViewById(R.id.ll_crowd_fun_detail);
			pll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 1 opens the media detail with the id, type and screenPath. Other types
					// open the web detail with the title from mChipsInfo.
					if (mChipsType == 1) {
						Intent i = new Intent(context,
								CrowdFunDetailActivityMediaActivity.class);
						i.putExtra("chips_id", mChipsId);
						i.putExtra("chips_type", mChipsType);
						i.putExtra("screenPath", screenPath);
						startActivity(i);
					} else {
						Intent i = new Intent(context,
								CrowdFunWebDetailActivity.class);
						i.putExtra("chips_id", mChipsId);
						i.putExtra("screenPath", screenPath);
						i.putExtra("title", mChipsInfo.getItem().getTitle());
						startActivity(i);
					}
				}
			});
			mScrollView = (PullToRefreshScrollView) findViewById(R.id.sv_crowdfun_info);
			mScrollView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ScrollView> refreshView) {
							// The topic fragment's own refreshing is turned off while the outer
							// refresh runs. getData turns it back on when it completes that
							// refresh.
							mParticipateAndTopicFragment.enableRefshing(false);
							if (isRefreshTopic == true) {
								isRefreshTopic = false;
								mParticipateAndTopicFragment
										.refreshHotTopics();
							} else {
								getData(false);
							}
						}
					});
			// Only type 1 has tabs and a pager. pager_channel and tabs stay null for other types,
			// and setUI uses them only when mChipsType is 1.
			if (mChipsType == 1) {
				tabs = (PagerSlidingTabStrip) findViewById(R.id.crowd_fun_tabs);
				tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(final int position) {
						// The tab index is kept so that getData and setUI can act on it after a
						// reload.
						curItem = position;
						if (curItem == 1) {
							// 滚动到底部
							((ScrollView) (mScrollView.getRefreshableView()))
									.fullScroll(130);
						}

					}

					@Override
					public void onPageScrolled(final int position,
							final float positionOffset,
							final int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(final int state) {

					}
				});
				pager_channel = (ViewPager) findViewById(R.id.crowd_fun_pager_content);
				// The height is applied once now and again after every layout change of the
				// inflated root, for example when the visible frame shrinks.
				CalHeight();
				curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(final View v,
							final int left, final int top,
							final int right, final int bottom,
							final int oldLeft, final int oldTop,
							final int oldRight, final int oldBottom) {
						CalHeight();
					}
				});
			} else {
				ll_fragment_container = (LinearLayout) findViewById(R.id.ll_fragment_container);
				CalHeight2();
				curView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(final View v,
							final int left, final int top,
							final int right, final int bottom,
							final int oldLeft, final int oldTop,
							final int oldRight, final int oldBottom) {
						CalHeight2();
					}
				});
				// For non-type-1 layouts, the topic fragment is declared in the layout rather than
				// made by the pager adapter, so it is looked up and configured here.
				mParticipateAndTopicFragment = (ParticipateAndTopicFragment) getSupportFragmentManager()
						.findFragmentById(R.id.fragment_topic);
				mParticipateAndTopicFragment.setCid(mChipsId);
				mParticipateAndTopicFragment.setCType(mChipsType);
				mParticipateAndTopicFragment.setScrollView(mScrollView);
			}
			// The follow icon is reset from the latest server value on every response, which
			// undoes the optimistic flip made below.
			isFollow = mChipsInfo.getConcernChips();
			if (isFollow == 1) {
				setTopRightImageView(R.drawable.icon_follow_selete);
			} else {
				setTopRightImageView(R.drawable.icon_follow_default);
			}

			topRightll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (mChipsInfo.getItem() != null) {
						if (PengPay.getIsBinding()) {
							// The icon flips at once, before the request. isFollow itself changes
							// only when beforeZanOrFollow returns after a successful request.
							if (isFollow == 1) {
								setTopRightImageView(R.drawable.icon_follow_default);
							} else {
								setTopRightImageView(R.drawable.icon_follow_selete);
							}
							CrownFunFocus(topRightIv);
						} else {
							// Both callbacks are empty, so after a successful registration the
							// follow is not sent; the user has to tap again.
							OnKeyRegisterDialog.getInstance().showDialog(
									context,
									new OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack() {
										@Override
										public void onSuccess() {
										}

										@Override
										public void onFail() {
										}
									});
						}
					} else {
						showToast("数据异常");
					}
				}
			});

			View btn_share = findViewById(R.id.btn_share);
			btn_share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (mChipsInfo.getItem() != null) {
						// The share link embeds the project id through %d. The image is the cached
						// file of the item's screen path, or none when that path is null.
						String url = String.format("http://ent.fansapp.example/app/chips/%d.html",
								mChipsId);
						String imagePath = mChipsInfo.getItem().getScreenPath() == null ? null : ImageLoader
								.getInstance()
								.getDiskCache()
								.get(mChipsInfo.getItem()
										.getScreenPath())
								.getAbsolutePath();
						CommonUtil.shareUrl(CrowdFunDetailActivity.this, url,
								mChipsInfo
										.getItem().getTitle(), imagePath);
					}
				}
			});
			// A RuntimeException thrown inside setUI stops filling the views at that point and is
			// dropped here, so the screen may be left partly filled.
			try {
				setUI(info);
			} catch (RuntimeException e) {
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without these extras, id and type are both -1, and the type-less path in iniView is
		// used.
		mChipsId = getIntent().getIntExtra("chips_id", -1);
		mChipsType = getIntent().getIntExtra("chips_type", -1);
		setTopTitle("项目介绍");
		getData(true);
	}

	/**
	 * Sends follow (action 1) when isFollow is 0 and unfollow (action 2) when it is 1, then
	 * refreshes the flags on success. A failure does nothing, so the flipped icon stays until the
	 * next reload resets it.
	 */
	private void CrownFunFocus(final ImageView image_guanzhu) {

		if (isFollow == 0) {
			FollowAndZan.follow2(NetConfig.uid,
					mChipsInfo.getItem()
							.getChipsId(), context, 1,
					new FollowAndZan.FollowAndZanCallBackListener() {

						@Override
						public void onSucceed() {
							// Re-fetching the info updates isFollow for the next click.
							beforeZanOrFollow();
							WinToast.makeText(context, "关注成功", Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void onFail() {
						}
					});

		} else if (isFollow == 1) {
			FollowAndZan.follow2(NetConfig.uid,
					mChipsInfo.getItem()
							.getChipsId(), context, 2,
					new FollowAndZan.FollowAndZanCallBackListener() {

						@Override
						public void onSucceed() {
							beforeZanOrFollow();
							WinToast.makeText(context, "取消关注",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFail() {
						}
					});
		}
	}

	/**
	 * Fills the views from the response. The item fields are skipped when getItem is null, but the
	 * type-1 pager setup and the rank-more check below still run.
	 */
	private void setUI(final ChipsInfo info) {
		ChipsItem item = info.getItem();
		if (item != null) {
			ImageView iv_crowd_fun_picture = (ImageView) findViewById(R.id.iv_crowd_fun_picture);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_crowd_fun_picture
					.getLayoutParams();
			// The picture is square, with both sides set to the screen width held in CacheData.
			params.width = CacheData.instance().sw;
			params.height = params.width;
			iv_crowd_fun_picture.setLayoutParams(params);
			screenPath = item.getThumbnailPath();
			ImageLoader.getInstance().displayImage(screenPath, iv_crowd_fun_picture);
			LinearLayout ll_des_bg = (LinearLayout) findViewById(R.id.ll_des_bg);
			ll_des_bg.setVisibility(View.VISIBLE);
			LinearLayout praise_and_zan_layout = (LinearLayout) findViewById(R.id.praise_and_zan_layout);
			praise_and_zan_layout.setVisibility(View.GONE);
			// The percentage is rounded half up. For example, 333 of 1000 gives 33.3 + 0.5 = 33.8,
			// which becomes 33, and 995 of 1000 gives 99.5 + 0.5 = 100. With a zero total, the
			// double division yields infinity or NaN, which the int cast turns into
			// Integer.MAX_VALUE or 0.
			int persent = (int) ((item.getFinishedTotal() * 100.0) / item
					.getChipsTotal() + 0.5);

			Button tv_crowd_fun_inprogress = (Button) findViewById(R.id.tv_crowd_fun_inprogress_item);
			// The selected state is cleared first because the same button is reused across
			// reloads. Only the success codes select it again.
			tv_crowd_fun_inprogress.setSelected(false);
			if (mChipsType == 1) {
				// A code with no case leaves the text from the layout or from the previous load.
				switch (item.getProgress()) {
				case -1:
					tv_crowd_fun_inprogress.setText("众筹关闭");
					break;
				case 0:
					tv_crowd_fun_inprogress.setText("众筹中");
					break;
				case 1:
					tv_crowd_fun_inprogress.setText("众筹成功");
					tv_crowd_fun_inprogress.setSelected(true);
					break;
				case 2:
					tv_crowd_fun_inprogress.setText("未启动");
					break;
				case 3:
					tv_crowd_fun_inprogress.setText("待预热中");
					break;
				case 4:
					tv_crowd_fun_inprogress.setText("预热中");
					break;
				default:
					break;
				}
			} else if (mChipsType == 2) {
				switch (item.getProgress()) {
				case -1:
					tv_crowd_fun_inprogress.setText("提前终止");
					break;
				case 0:
					tv_crowd_fun_inprogress.setText("应援中");
					break;
				case 1:
					tv_crowd_fun_inprogress.setText("应援成功");
					tv_crowd_fun_inprogress.setSelected(true);
					break;
				default:
					break;
				}
			}
			TextView tv_project_des = (TextView) findViewById(R.id.tv_project_des);
			title = item.getTitle();
			tv_project_des.setText(title);
			TextView tv_project_detail = (TextView) findViewById(R.id.tv_project_detail);
			// The sentence combines the end time, the target amount and the remaining days, with
			// the values highlighted. Without an end time, the whole line is hidden.
			if (item.getEndTime() != null) {
				String str = "<font color=\"#000000\">此项目必须在</font> <font color=\"#ffb137\">"
						+ item.getEndTime()
						+ "</font> <font color=\"#000000\">前得到</font> <font color=\"#ffb137\">￥"
						+ item.getChipsTotal()
						+ "</font> <font color=\"#000000\">的支持才可成功！剩余</font> <font color=\"#ffb137\">"
						+ item.getRemainingTime()
						+ "</font> <font color=\"#000000\">天</font>";
				tv_project_detail.setText(Html.fromHtml(str));
			} else {
				tv_project_detail.setVisibility(View.GONE);
			}
			ProgressBar pb_project_persent = (ProgressBar) findViewById(R.id.pb_project_persent);
			pb_project_persent.setProgress(persent);
			TextView tv_project_persent = (TextView) findViewById(R.id.tv_project_persent);
			TextView tv_project_persent_value = (TextView) findViewById(R.id.tv_project_persent_value);
			TextView tv_project_money = (TextView) findViewById(R.id.tv_project_money);
			TextView tv_project_money_value = (TextView) findViewById(R.id.tv_project_money_value);
			TextView tv_project_leftday = (TextView) findViewById(R.id.tv_project_leftday);
			TextView tv_project_left_des = (TextView) findViewById(R.id.tv_project_left_des);
			// For codes 2 to 4, the type-1 states before launch, the three figures show the start
			// time, the target amount, and the follower count (type 2) or remaining days. The
			// other codes show the funded percentage, the raised amount, and the supporter count
			// or remaining days.
			if (item.getProgress() == 2 || item.getProgress() == 3
					|| item.getProgress() == 4) {
				tv_project_persent.setText(DateUtils.Long2StringDetailMM(Long
						.valueOf(item.getStartTime())));
				tv_project_persent_value.setText("上线时间");
				tv_project_money.setText("￥" + item.getChipsTotal());
				tv_project_money_value.setText("目标金额");
				if (mChipsType == 2) {
					tv_project_leftday.setText(item.getFavTotal() + "人");
					tv_project_left_des.setText("关注人数");
				} else {
					tv_project_leftday.setText(item.getRemainingTime() + "天");
					tv_project_left_des.setText("剩余时间");
				}
			} else {
				tv_project_persent.setText(persent + "%");
				// Exactly 100, including a rounded-up 99.5, counts as reached.
				if (persent < 100) {
					tv_project_persent_value.setText("未完成");
				} else {
					tv_project_persent_value.setText("已达");
				}

				tv_project_money.setText("￥" + item.getFinishedTotal());
				tv_project_money_value.setText("已筹");
				if (mChipsType == 2) {
					tv_project_leftday.setText(item.getHumanTotal() + "人");
					tv_project_left_des.setText("支持人数");
				} else {
					tv_project_leftday.setText(item.getRemainingTime() + "天");
					tv_project_left_des.setText("剩余时间");
				}
			}
			WebUserInfo webUserInfo = info.getWebuserinfo();
			if (webUserInfo != null) {
				CircleImageView iv_head = (CircleImageView) findViewById(R.id.iv_head);
				ImageLoader.getInstance().displayImage(webUserInfo.getAvatar(), iv_head);
			}
			TextView tv_support_num = (TextView) findViewById(R.id.tv_support_num);
			tv_support_num.setText(item.getHumanTotal() + "人");
			List<WebUserInfo> topList = info.getTopList();
			// A missing list counts as empty here, as tv_rank_more below also checks for null.
			int size = topList == null ? 0 : topList.size();
			// Only a non-empty top list makes the rank row clickable. It passes mChipsInfo to the
			// supporter screen as a sticky event.
			if (size > 0) {
				LinearLayout ll_crowd_fun_rank = (LinearLayout) findViewById(R.id.ll_crowd_fun_rank);
				ll_crowd_fun_rank.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EventBus.getDefault().postSticky(mChipsInfo);
						openActivity(SupporterActivity.class);
					}
				});
			}
			// There are five avatar slots, so longer lists are cut to their first five entries.
			if (size > 5) {
				size = 5;
			}
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll_rank_index1);
			CircleImageView iv_rank_head1 = (CircleImageView) findViewById(R.id.iv_rank_head1);
			RelativeLayout ll_rank_index2 = (RelativeLayout) findViewById(R.id.ll_rank_index2);
			CircleImageView iv_rank_head2 = (CircleImageView) findViewById(R.id.iv_rank_head2);
			RelativeLayout ll_rank_index3 = (RelativeLayout) findViewById(R.id.ll_rank_index3);
			CircleImageView iv_rank_head3 = (CircleImageView) findViewById(R.id.iv_rank_head3);
			RelativeLayout ll_rank_index4 = (RelativeLayout) findViewById(R.id.ll_rank_index4);
			CircleImageView iv_rank_head4 = (CircleImageView) findViewById(R.id.iv_rank_head4);
			RelativeLayout ll_rank_index5 = (RelativeLayout) findViewById(R.id.ll_rank_index5);
			CircleImageView iv_rank_head5 = (CircleImageView) findViewById(R.id.iv_rank_head5);
			// Slot k shows entry k-1. Slots beyond size are hidden, and size 0 hides the whole
			// rank row.
			if (size == 0) {
				LinearLayout ll_crowd_fun_rank = (LinearLayout) findViewById(R.id.ll_crowd_fun_rank);
				ll_crowd_fun_rank.setVisibility(View.GONE);
			} else if (size == 1) {
				WebUserInfo uinfo = topList.get(0);
				ImageLoader.getInstance().displayImage(uinfo.getAvatar(), iv_rank_head1);
				ll_rank_index2.setVisibility(View.GONE);
				ll_rank_index3.setVisibility(View.GONE);
				ll_rank_index4.setVisibility(View.GONE);
				ll_rank_index5.setVisibility(View.GONE);
			} else if (size == 2) {
				WebUserInfo uinfo = topList.get(0);
				ImageLoader.getInstance().displayImage(uinfo.getAvatar(), iv_rank_head1);
				WebUserInfo uinfo1 = topList.get(1);
				ImageLoader.getInstance().displayImage(uinfo1.getAvatar(), iv_rank_head2);
				ll_rank_index3.setVisibility(View.GONE);
				ll_rank_index4.setVisibility(View.GONE);
				ll_rank_index5.setVisibility(View.GONE);
			} else if (size == 3) {
				WebUserInfo uinfo = topList.get(0);
				ImageLoader.getInstance().displayImage(uinfo.getAvatar(), iv_rank_head1);
				WebUserInfo uinfo1 = topList.get(1);
				ImageLoader.getInstance().displayImage(uinfo1.getAvatar(), iv_rank_head2);
				WebUserInfo uinfo2 = topList.get(2);
				ImageLoader.getInstance().displayImage(uinfo2.getAvatar(), iv_rank_head3);
				ll_rank_index4.setVisibility(View.GONE);
				ll_rank_index5.setVisibility(View.GONE);
			} else if (size == 4) {
				WebUserInfo uinfo = topList.get(0);
				ImageLoader.getInstance().displayImage(uinfo.getAvatar(), iv_rank_head1);
				WebUserInfo uinfo1 = topList.get(1);
				ImageLoader.getInstance().displayImage(uinfo1.getAvatar(), iv_rank_head2);
				WebUserInfo uinfo2 = topList.get(2);
				ImageLoader.getInstance().displayImage(uinfo2.getAvatar(), iv_rank_head3);
				WebUserInfo uinfo3 = topList.get(3);
				ImageLoader.getInstance().displayImage(uinfo3.getAvatar(), iv_rank_head4);
				ll_rank_index5.setVisibility(View.GONE);
			} else if (size == 5) {
				WebUserInfo uinfo = topList.get(0);
				ImageLoader.getInstance().displayImage(uinfo.getAvatar(), iv_rank_head1);
				WebUserInfo uinfo1 = topList.get(1);
				ImageLoader.getInstance().displayImage(uinfo1.getAvatar(), iv_rank_head2);
				WebUserInfo uinfo2 = topList.get(2);
				ImageLoader.getInstance().displayImage(uinfo2.getAvatar(), iv_rank_head3);
				WebUserInfo uinfo3 = topList.get(3);
				ImageLoader.getInstance().displayImage(uinfo3.getAvatar(), iv_rank_head4);
				WebUserInfo uinfo4 = topList.get(4);
				ImageLoader.getInstance().displayImage(uinfo4.getAvatar(), iv_rank_head5);
			}
		}
		if (mChipsType == 1) {
			chipsRepayInfoList = info.getChipsRepayList();
			// A new adapter is created only when the pager has no child views yet. Otherwise the
			// existing repay fragment gets the new reward list, if the adapter has created it.
			if (pager_channel.getChildCount() == 0) {// 根据是否被回收做处理
				CrowdFunPagerAdapter adapter = new CrowdFunPagerAdapter(
						getSupportFragmentManager());
				pager_channel.setAdapter(adapter);
			} else {
				if (mRepayFragment != null) {
					mRepayFragment.refresh(chipsRepayInfoList);
				}

			}
			// The previously selected tab is restored after every reload.
			pager_channel.setCurrentItem(curItem);
			tabs.setIndicatorHeight(4);
			tabs.setShouldExpand(true);
			tabs.setTextSize((int) getResources().getDimension(
					R.dimen.text_size_15));
			tabs.setViewPager(pager_channel);
			tabs.setIndicatorColorResource(R.color.text_color_00A0A0);
		}

		// A non-null empty top list hides the more link. A null list leaves it as it is.
		if (info.getTopList() != null) {
			TextView tv_rank_more = (TextView) findViewById(R.id.tv_rank_more);
			if (info.getTopList().size() == 0) {
				tv_rank_more.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is registered on each start and unregistered in onStop, so each
		// registration is paired with one removal.
		mUpDataUIReceiver = new UpDataUIReceiver();
		IntentFilter intentFilter = new IntentFilter("upDataUI");
		registerReceiver(mUpDataUIReceiver, intentFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mUpDataUIReceiver);
	}

	public class UpDataUIReceiver extends BroadcastReceiver {
		/**
		 * Broadcasts with the upDataUI action are received here but cause no change.
		 */
		@Override
		public void onReceive(final Context context, final Intent intent) {
		}
	}

	/**
	 * Two tabs, rewards and topics. TITLES gives both the page titles and the count, so both lists
	 * must stay the same length.
	 */
	public class CrowdFunPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "回报支持", "参与话题" };

		public CrowdFunPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		/**
		 * FragmentPagerAdapter calls this only for a page whose fragment is not already in the
		 * FragmentManager. So the fragment fields are set only when a fragment is newly created
		 * here.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				mRepayFragment = RepayFragment.newInstance(mScrollView,
						chipsRepayInfoList, mChipsInfo.getItem());
				return mRepayFragment;
			}
			// Every position other than 0, which means only position 1 while the count is 2, gets
			// a new topic fragment. It is stored so getData and the refresh listener can reload
			// its hot topics.
			mParticipateAndTopicFragment = new ParticipateAndTopicFragment(
					mScrollView, mChipsId, mChipsType);
			return mParticipateAndTopicFragment;
		}
	}
}
