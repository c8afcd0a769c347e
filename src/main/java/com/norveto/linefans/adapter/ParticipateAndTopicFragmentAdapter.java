/*
 * Binds a list of topic items to list rows in one of two layouts chosen by mType, and lets the
 * user praise or unpraise a topic from a row. Callers fill the shared data list with setData or
 * addData, and the list view then calls getCount, getItem and getView. Each row's views are found
 * once and kept in a holder stored as the view's tag, so recycled rows only rebind values. A
 * successful praise request edits the item in data and calls notifyDataSetChanged, so the row is
 * rebuilt from the new state. The Context passed in must be an ActivitySupport Activity, because
 * the click handlers cast it to both.
 */
package com.norveto.linefans.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.MainActivity;
import com.norveto.linefans.Activity.Topic.TopicDetailActivity;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.CallBack.PengPraiseCallBack;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.CircleImageView;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;
import com.lanlalin.peng.network.vo.resp.TopicItem;
import com.lanlalin.peng.network.vo.resp.TopicevaluateItem;

import java.util.ArrayList;
import java.util.List;

public class ParticipateAndTopicFragmentAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter: setData and addData copy the given elements in rather than keeping the
	 * caller's list. Both getView branches and all callbacks read rows from here by position.
	 */
	public List<TopicItem> data = new ArrayList<TopicItem>();
	// 0 uses item_part_and_topic, anything else uses listitem_discovery
	int mType = 0;
	private Context context;

	/**
	 * The same context is used to inflate layouts and load resources, and it is cast to
	 * ActivitySupport or Activity on clicks, so passing a non-Activity context fails only when a
	 * row is tapped.
	 */
	public ParticipateAndTopicFragmentAdapter(Context content) {
		this.context = content;
	}

	public void setType(int type) {
		this.mType = type;
	}

	/**
	 * Replaces the contents; a null argument leaves the list empty rather than unchanged.
	 */
	public void setData(List<TopicItem> data) {
		clearData();
		if (data != null) {
			this.data.addAll(data);
		}
	}

	/**
	 * Appends after the existing items; null is ignored, so nothing changes.
	 */
	public void addData(List<TopicItem> data) {
		if (data != null) {
			this.data.addAll(data);
		}
	}

	public void clearData() {
		if (data != null) {
			this.data.clear();
		}
	}

	/**
	 * Returns the tid of the last item, or -1 when the list is empty.
	 */
	public long getFromID() {
		if (data == null || data.isEmpty())
			return -1;

		int size = data.size();
		TopicItem TopicItem = data.get(size - 1);
		return TopicItem.getTid();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TopicItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across setData or addData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The first branch below is for mType 0 and returns early; any other value falls through
		// to the second layout.
		if (mType == 0) {
			ViewHodler mHodler;
			if (convertView == null) {
				mHodler = new ViewHodler();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_part_and_topic, null);
				mHodler.image = (ImageView) convertView
						.findViewById(R.id.item_part_and_topic_image);
				mHodler.zan = (TextView) convertView
						.findViewById(R.id.item_part_and_topic_praise_count);
				mHodler.review_layout = (LinearLayout) convertView
						.findViewById(R.id.review_layout);
				mHodler.imageCount = (TextView) convertView
						.findViewById(R.id.item_part_and_topic_pic_count);
				mHodler.content = (TextView) convertView
						.findViewById(R.id.item_part_and_topic_review);
				mHodler.item_part_and_topic_layout = (LinearLayout) convertView
						.findViewById(R.id.item_part_and_topic_layout);
				mHodler.item_part_and_topic_image_count = (ImageView) convertView
						.findViewById(R.id.item_part_and_topic_image_count);
				// Storing the holder as the tag lets a recycled convertView skip the findViewById
				// calls on later binds.
				convertView.setTag(mHodler);
			} else {
				mHodler = (ViewHodler) convertView.getTag();
			}
			final TopicItem item = data.get(position);
			final int isZan = item.getIsZan();
			// isZan 1 gives white text, the filled icon and a yellow outline; any other value
			// gives black text, the plain icon and a white outline.
			if (isZan == 1) {
				mHodler.zan.setTextColor(0xffffffff);
				mHodler.item_part_and_topic_image_count
						.setImageResource(R.drawable.discovery_zan_icon1);
				mHodler.item_part_and_topic_layout
						.setBackgroundResource(R.drawable.topic_image_text_stroke_yellow);
			} else {
				mHodler.zan.setTextColor(0xff000000);
				mHodler.item_part_and_topic_image_count
						.setImageResource(R.drawable.discovery_zan_icon);
				mHodler.item_part_and_topic_layout
						.setBackgroundResource(R.drawable.topic_image_text_stroke_while);
			}
			String zanCnt = String.valueOf(item.getZanCnt());
			if (!TextUtils.isEmpty(zanCnt))
				mHodler.zan.setText(zanCnt);
			// An empty nickname is replaced by an anonymous label, and a full-width colon is
			// appended in both cases: nick "Ann" with content "hi" shows "Ann：hi".
			String userNick = item.getUserNick();
			if (TextUtils.isEmpty(userNick))
				userNick = "匿名：";
			else
				userNick = userNick + "：";
			String content = item.getContent();
			if (!TextUtils.isEmpty(content)) {
				mHodler.content.setText(userNick + content);
			} else {
				mHodler.content.setText("");
			}
			// A null image list shows "0" rather than leaving text from a recycled row.
			if (item.getImageList() != null) {
				mHodler.imageCount
						.setText(String.valueOf(item.getImageList().size()));
			} else {
				mHodler.imageCount.setText("0");
			}
			// All three comment rows are hidden first so a recycled view does not keep rows from
			// an earlier item; review_layout needs at least three children or getChildAt returns
			// null here.
			for (int i = 0; i < 3; i++) {
				mHodler.review_layout.getChildAt(i).setVisibility(View.GONE);
			}
			long cmdCnt = item.getCmdCnt();
			List<TopicevaluateItem> topicevaluateItems = item.getEvals();
			if (topicevaluateItems != null) {
				// At most three rows are shown. With cmdCnt 1 only row 0 shows the first
				// evaluation; with cmdCnt 5 rows 0 and 1 show the first two evaluations and row 2
				// shows a summary with 5 - 2 = 3 remaining.
				cmdCnt = Math.min(3, cmdCnt);
				for (int i = 0; i < cmdCnt; i++) {
					LinearLayout linearLayout = (LinearLayout) mHodler.review_layout
							.getChildAt(i);
					if (linearLayout != null) {
						linearLayout.setVisibility(View.VISIBLE);
						TextView textView = (TextView) linearLayout
								.getChildAt(0);
						if (textView != null) {
							if (i == 2) {
								textView.setText("其他" + (item.getCmdCnt() - 2)
										+ "条评论");
							} else {
								TopicevaluateItem topicevaluateItem = topicevaluateItems
										.get(i);
								StringBuffer reviewText = new StringBuffer();
								String nickName = topicevaluateItem
										.getNickname();
								if (TextUtils.isEmpty(nickName))
									nickName = "匿名：";
								else
									nickName = nickName + "：";
								reviewText.append(nickName);
								String msg = topicevaluateItem.getMsg();
								reviewText.append(msg);
								textView.setText(reviewText.toString());
							}
						}
					}
				}
			}
			// Width is half of sw after subtracting three 5dp gaps; if dip2px returns 15 and sw is
			// 1080, that is (1080 - 45) / 2 = 517 with integer division.
			int width = (CacheData.instance().sw - Utils.dip2px(context, 5) * 3) / 2;
			List<TopicImageRp> itemImages = item.getImageList();
			if (itemImages != null && !itemImages.isEmpty()) {
				TopicImageRp itemImage = itemImages.get(0);
				String image = PengResUtil.getPicUrlBySimName(itemImage
						.getImg());
				Utils.setLayoutParams(mHodler.image, width, itemImage.getImg());
				ImageLoader.getInstance().displayImage(image, mHodler.image);
			} else {
				// Passing null still goes through the loader, so the view does not keep a picture
				// from its previous item.
				ImageLoader.getInstance().displayImage(null, mHodler.image);
			}

			// The tid is captured when the row is bound, so a tap opens the topic that was shown.
			final long tid = item.getTid();
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TopicDetailActivity.lauchActivity(
							(Context) context, tid);
				}
			});
			// Tapping the praise area sends a request; on success the item's flag and count change
			// and notifyDataSetChanged rebinds the row.
			mHodler.item_part_and_topic_layout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActivitySupport act = (ActivitySupport) context;
							final TopicItem item = data.get(position);
							// isZan was captured at bind time, so the request sent matches the
							// state on screen; each rebind after a success installs a new listener
							// with the updated value.
							if (isZan == 1) {
								NetUtils.praiseTopic(act, item.getTid(), -1, 2,
										1, new PengPraiseCallBack() {
											@Override
											public void OnSuccess(int action) {
												long zanCnt = data.get(position)
														.getZanCnt();
												data.get(position).setIsZan(0);
												data.get(position).setZanCnt(
														zanCnt - 1);
												notifyDataSetChanged();
											}

											@Override
											public void OnFail(int action,
													String errorMsg) {
												WinToast.makeText(context,
														errorMsg,
														0)
														.show();
											}
										});
							} else {
								NetUtils.praiseTopic(act, item.getTid(), -1, 1,
										1, new PengPraiseCallBack() {
											@Override
											public void OnSuccess(int action) {
												long zanCnt = data.get(position)
														.getZanCnt();
												data.get(position).setIsZan(1);
												data.get(position).setZanCnt(
														zanCnt + 1);
												notifyDataSetChanged();
											}

											@Override
											public void OnFail(int action,
													String errorMsg) {
												WinToast.makeText(context,
														errorMsg,
														0)
														.show();
											}
										});
							}
						}
					});
			return convertView;
		}

		// The rest of getView handles every mType other than 0 and uses ViewHolder2 as the tag.
		final ViewHolder2 viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_discovery, parent, false);
			viewHolder = new ViewHolder2();
			viewHolder.item_discovery_list_img = (ImageView) convertView
					.findViewById(R.id.item_discovery_list_img);
			viewHolder.iv_discovery_list_zananim = (ImageView) convertView
					.findViewById(R.id.iv_discovery_list_zananim);
			viewHolder.rl_peng_num = (RelativeLayout) convertView
					.findViewById(R.id.rl_peng_num);
			viewHolder.tv_peng_num = (TextView) convertView
					.findViewById(R.id.tv_peng_num);
			viewHolder.item_discovery_mark_img = (ImageView) convertView
					.findViewById(R.id.item_discovery_mark_img);
			viewHolder.rl_zan_num = (RelativeLayout) convertView
					.findViewById(R.id.rl_zan_num);
			viewHolder.ll_zan_num_bg = (LinearLayout) convertView
					.findViewById(R.id.ll_zan_num_bg);
			viewHolder.iv_zan_icon = (ImageView) convertView
					.findViewById(R.id.iv_zan_icon);
			viewHolder.tv_zan_num = (TextView) convertView
					.findViewById(R.id.tv_zan_num);
			viewHolder.rl_user_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_user_info);
			viewHolder.iv_head = (CircleImageView) convertView
					.findViewById(R.id.iv_head);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.item_discovery_list_hot = (ImageView) convertView
					.findViewById(R.id.item_discovery_list_hot);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder2) convertView.getTag();
		}

		final TopicItem item = getItem(position);
		List<TopicImageRp> itemImages = item.getImageList();
		// The same width rule as in the first branch, so both layouts size the first image alike.
		int width = (CacheData.instance().sw - Utils.dip2px(context, 5) * 3) / 2;
		if (itemImages != null && !itemImages.isEmpty()) {
			TopicImageRp itemImage = itemImages.get(0);
			String image = PengResUtil.getPicUrlBySimName(itemImage.getImg());
			Utils.setLayoutParams(viewHolder.item_discovery_list_img, width,
					itemImage.getImg());
			ImageLoader.getInstance().displayImage(image,
					viewHolder.item_discovery_list_img);
		} else {
			ImageLoader.getInstance().displayImage(null,
					viewHolder.item_discovery_list_img);
		}

		// Only type 4 shows the mark image; every other type hides it, which also clears it on
		// recycled rows.
		if (item.getType() == 4) {
			viewHolder.item_discovery_mark_img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_discovery_mark_img.setVisibility(View.GONE);
		}

		// The image count badge appears only for two or more images; a single image or none hides
		// it.
		if (itemImages != null && itemImages.size() > 1) {
			viewHolder.rl_peng_num.setVisibility(View.VISIBLE);
			viewHolder.tv_peng_num.setText(itemImages.size() + "");
		} else {
			viewHolder.rl_peng_num.setVisibility(View.GONE);
		}

		// Types 1 and 3 swap the praise button for the hot marker; all other types show the praise
		// button.
		if (item.getType() == 1 || item.getType() == 3) {
			viewHolder.rl_zan_num.setVisibility(View.GONE);
			viewHolder.item_discovery_list_hot.setVisibility(View.VISIBLE);
		} else {
			viewHolder.rl_zan_num.setVisibility(View.VISIBLE);
			viewHolder.item_discovery_list_hot.setVisibility(View.GONE);
		}

		// isZan 0 draws the plain style with black text; any other value draws the filled style
		// with white text. Both set the same count text.
		if (item.getIsZan() == 0) {
			viewHolder.ll_zan_num_bg
					.setBackgroundResource(R.drawable.discovery_btn_bg2);
			viewHolder.iv_zan_icon
					.setImageResource(R.drawable.discovery_zan_icon);
			viewHolder.tv_zan_num.setText(item.getZanCnt() + "");
			viewHolder.tv_zan_num.setTextColor(context.getResources().getColor(
					R.color.black));
		} else {
			viewHolder.ll_zan_num_bg
					.setBackgroundResource(R.drawable.discovery_btn_bg);
			viewHolder.iv_zan_icon
					.setImageResource(R.drawable.discovery_zan_icon1);
			viewHolder.tv_zan_num.setText(item.getZanCnt() + "");
			viewHolder.tv_zan_num.setTextColor(context.getResources().getColor(
					R.color.white));
		}

		// The user block is hidden only when both avatar and nickname are empty; otherwise each
		// part is shown or hidden on its own.
		if (TextUtils.isEmpty(item.getAvatar())
				&& TextUtils.isEmpty(item.getUserNick())) {
			viewHolder.rl_user_info.setVisibility(View.GONE);
		} else {
			viewHolder.rl_user_info.setVisibility(View.VISIBLE);

			if (TextUtils.isEmpty(item.getAvatar())) {
				viewHolder.iv_head.setVisibility(View.GONE);
			} else {
				viewHolder.iv_head.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						PengResUtil.getPicUrlBySimName(item.getAvatar()),
						viewHolder.iv_head);
			}

			if (TextUtils.isEmpty(item.getUserNick())) {
				viewHolder.tv_nickname.setVisibility(View.GONE);
			} else {
				viewHolder.tv_nickname.setVisibility(View.VISIBLE);
				viewHolder.tv_nickname.setText(item.getUserNick());
			}
		}

		// Empty content hides the title whatever the type; non-empty content is shown for every
		// type.
		if (TextUtils.isEmpty(item.getContent())) {
			viewHolder.tv_title.setVisibility(View.GONE);
		} else if (item.getType() == 1) {
			if (TextUtils.isEmpty(item.getContent())) {
				viewHolder.tv_title.setVisibility(View.GONE);
			} else {
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText(item.getContent());
			}
		} else {
			viewHolder.tv_title.setVisibility(View.VISIBLE);
			viewHolder.tv_title.setText(item.getContent());
		}

		// The branch is chosen from the item's current isZan at tap time, read through getItem,
		// not from a value captured at bind.
		viewHolder.rl_zan_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ActivitySupport act = (ActivitySupport) context;
				final View v1 = v;
				// The button stays disabled until either callback runs, so repeated taps cannot
				// send overlapping requests for the same row.
				v.setClickable(false);
				final TopicItem item = getItem(position);
				if (item.getIsZan() == 0) {
					NetUtils.praiseTopic(act, item.getTid(), -1,
							1,
							1,
							new PengPraiseCallBack() {
								@Override
								public void OnSuccess(int action) {
									v1.setClickable(true);
									// 更新帖子点赞状态
									item.setIsZan(1);
									item.setZanCnt(item.getZanCnt() + 1);
									notifyDataSetChanged();
									// Marks this row for the zoom animation, which getView plays
									// when it next binds this position.
									animPos = position;
								}

								@Override
								public void OnFail(int action, String errorMsg) {
									v1.setClickable(true);
									WinToast.makeText(context, errorMsg,
											0).show();
								}
							});
				} else {
					NetUtils.praiseTopic(act, item.getTid(), -1,
							2,
							1,
							new PengPraiseCallBack() {
								@Override
								public void OnSuccess(int action) {
									v1.setClickable(true);
									act.dismissProgressDialog();
									item.setIsZan(0);
									item.setZanCnt(item.getZanCnt() - 1);
									notifyDataSetChanged();
								}

								@Override
								public void OnFail(int action, String errorMsg) {
									v1.setClickable(true);
									act.dismissProgressDialog();
									WinToast.makeText(context, errorMsg,
											0).show();
								}
							});
				}
			}
		});
		// Taps on the avatar go to the other user's page, or to MainActivity with 3 when the uid
		// matches the cached user.
		viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TopicItem item = getItem(position);
				int uid = item.getUserId();
				if (uid != CacheData.instance().getUserInfo().getUid()) {
					UserOtherActivity.lauchActivity((Activity) context, uid);
				} else {
					MainActivity.lauchActivity((Activity) context, 3);
				}
			}
		});
		// The animation runs once: animPos is reset to -1 right after starting, so later binds of
		// this row hide the overlay.
		if (animPos == position) {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.zan_zoom_rever);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					playView.setVisibility(View.GONE);
				}
			});
			// playView keeps the animated view so onAnimationEnd can hide it; it holds only the
			// most recent one.
			playView = viewHolder.iv_discovery_list_zananim;
			viewHolder.iv_discovery_list_zananim.setVisibility(View.VISIBLE);
			viewHolder.iv_discovery_list_zananim.startAnimation(animation);
			animPos = -1;
		} else
			viewHolder.iv_discovery_list_zananim.setVisibility(View.GONE);

		final long tid = item.getTid();
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopicDetailActivity.lauchActivity((Context) context, tid);
			}
		});
		return convertView;
	}

	public void setZanState(int isZan) {

	}

	/**
	 * Holder for the mType 0 layout, stored as the row's tag.
	 */
	class ViewHodler {
		ImageView image;
		TextView zan;
		LinearLayout review_layout;
		TextView imageCount;
		TextView content;
		LinearLayout item_part_and_topic_layout;
		ImageView item_part_and_topic_image_count;
	}

	/**
	 * Last view given the praise animation, hidden when that animation ends.
	 */
	private ImageView playView;
	/**
	 * Position whose row should play the praise animation on its next bind; -1 means none.
	 */
	private int animPos = -1;

	/**
	 * Holder for the second layout; getView casts the tag to this type only when mType is not 0.
	 */
	class ViewHolder2 {
		public ImageView item_discovery_list_img;
		public ImageView iv_discovery_list_zananim;
		public RelativeLayout rl_peng_num;
		public TextView tv_peng_num;
		public ImageView item_discovery_mark_img;
		public RelativeLayout rl_zan_num;
		public LinearLayout ll_zan_num_bg;
		public ImageView iv_zan_icon;
		public TextView tv_zan_num;
		public RelativeLayout rl_user_info;
		public CircleImageView iv_head;
		public TextView tv_nickname;
		public TextView tv_title;
		public ImageView item_discovery_list_hot;
	}
}
