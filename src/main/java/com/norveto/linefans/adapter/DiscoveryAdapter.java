/*
 * Feeds a two-column discovery list of DiscoveryTopicItem rows and merges a separate pool of
 * promoted items into each page of topics before the page is shown. setData loads the promoted
 * pool. addData splices entries from that pool into each incoming page and appends the result to
 * data, and getView binds one row from data. Tapping a row's like counter sends a praise or undo
 * request, updates the item in place on success and marks the row in animPos so that its next bind
 * plays a zoom animation once. The constructor's context must be an Activity that is also an
 * ActivitySupport, because the click handlers cast it to both.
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
import com.lanlalin.peng.network.vo.resp.DiscoveryTopicItem;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter {
	
	
	/**
	 * Used to inflate rows, read resources and show toasts, and serves as the activity for
	 * requests and navigation.
	 */
	private Context mctx;

	/**
	 * Index of the next unused entry in adv_data, carried across addData calls so that later pages
	 * get later promoted items; it can run past adv_data.size(), and after that no more items are
	 * inserted until needInser resets it.
	 */
	private int adv_index = 0;

	/**
	 * Row image that last got the zoom animation, kept so the animation's end listener can hide
	 * it.
	 */
	private ImageView playView;

	public DiscoveryAdapter(Context context) {
		mctx = context;
	}

	/**
	 * Rows shown by the adapter, with topics and promoted items already merged; getCount and
	 * getItem read only this list.
	 */
	public List<DiscoveryTopicItem> data = new ArrayList<DiscoveryTopicItem>();
	/**
	 * Pool of promoted items that addData draws from.
	 */
	public List<DiscoveryTopicItem> adv_data = new ArrayList<DiscoveryTopicItem>();

	/**
	 * Replaces the promoted pool by reference; a null or empty list leaves the old pool in place,
	 * and adv_index is not reset, so a new pool is read from the old index unless the next addData
	 * passes needInser true.
	 */
	public void setData(List<DiscoveryTopicItem> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		adv_data = list;
	}

	/**
	 * Empties the shown rows only; the promoted pool and adv_index stay, and no redraw is
	 * requested here.
	 */
	public void clearData() {
		data.clear();
	}

	/**
	 * Splices promoted items into the given page and then appends the page to data; the caller's
	 * list itself is modified. A null or empty page changes nothing.
	 */
	public void addData(List<DiscoveryTopicItem> list, boolean needInser) {
		if (list == null || list.size() <= 0) {
			return;
		}
		
		// One promoted item for every whole five topics: a page of 12 gets 2 and a page of 4 gets
		// none.
		int perCnt = list.size() / 5; // 每5条插入一个广告位
		int inserPos = 0;

		if (needInser) {
			adv_index = 0;
		}

		// The slice stops at the end of the pool, so a short pool yields fewer insertions than
		// perCnt.
		int end = adv_index + perCnt;
		end = Math.min(end, adv_data.size());
		// Items go in at positions 0, 5, 10 and so on of the growing list, so four topics follow
		// each one; with 12 topics and 2 items they land at 0 and 5, which gives 14 rows.
		for (int i = adv_index; i < end; i++) {
			DiscoveryTopicItem item = adv_data.get(i);
			list.add(inserPos, item);
			inserPos += 5; // 每插入1个向下串递5
			// Clamps the next slot to the end, so add(index, item) never gets an index past size,
			// which would throw.
			if (inserPos > list.size()) {
				inserPos = list.size();
			}
		}
		// Once adv_index has reached the end of the pool it stops advancing.
		if (adv_index < adv_data.size()) {
			adv_index += perCnt;
		}

		data.addAll(list);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DiscoveryTopicItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		// A new row is inflated and its child views cached in a ViewHolder tag only when no
		// recycled row is offered; recycled rows keep their old state, which is why every view
		// below is set on both branches of each check.
		if (convertView == null) {
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_discovery, parent, false);
			viewHolder = new ViewHolder();
			
			
			viewHolder.item_discovery_list_img = (ImageView) convertView.findViewById(R.id.item_discovery_list_img);
			viewHolder.iv_discovery_list_zananim = (ImageView) convertView.findViewById(R.id.iv_discovery_list_zananim);
			viewHolder.rl_peng_num = (RelativeLayout) convertView.findViewById(R.id.rl_peng_num);
			viewHolder.tv_peng_num = (TextView) convertView.findViewById(R.id.tv_peng_num);
			viewHolder.item_discovery_mark_img = (ImageView) convertView.findViewById(R.id.item_discovery_mark_img);
			viewHolder.rl_zan_num = (RelativeLayout) convertView.findViewById(R.id.rl_zan_num);
			viewHolder.ll_zan_num_bg = (LinearLayout) convertView.findViewById(R.id.ll_zan_num_bg);
			viewHolder.iv_zan_icon = (ImageView) convertView.findViewById(R.id.iv_zan_icon);
			viewHolder.tv_zan_num = (TextView) convertView.findViewById(R.id.tv_zan_num);
			
			viewHolder.rl_user_info = (RelativeLayout) convertView.findViewById(R.id.rl_user_info);
			viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.item_discovery_list_hot = (ImageView) convertView.findViewById(R.id.item_discovery_list_hot);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DiscoveryTopicItem item = getItem(position);

		// Column width: three 10dp gaps are taken from sw and the rest is halved, so sw 1080 with
		// 10dp = 30px gives (1080 - 90) / 2 = 495.
		int width = (CacheData.instance().sw - Utils.dip2px(mctx, 10) * 3) / 2;
		Utils.setLayoutParams(viewHolder.item_discovery_list_img, width, item.getImg());
		String url = PengResUtil.getPicUrlBySimName(item.getImg());

		ImageLoader.getInstance().displayImage(url, viewHolder.item_discovery_list_img);
		// Type 4 shows the corner mark; any other type hides it.
		if (item.getType() == 4) {
			viewHolder.item_discovery_mark_img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_discovery_mark_img.setVisibility(View.GONE);
		}
		// The image count badge appears only when there is more than one image.
		if (item.getImageCnt() <= 1) {
			viewHolder.rl_peng_num.setVisibility(View.GONE);
		} else {
			viewHolder.rl_peng_num.setVisibility(View.VISIBLE);
			viewHolder.tv_peng_num.setText(item.getImageCnt() + "");
		}
		// Types 1 and 3 show the hot icon in place of the like counter, so those rows cannot be
		// liked from the list.
		if (item.getType() == 1 || item.getType() == 3) {
			viewHolder.rl_zan_num.setVisibility(View.GONE);
			viewHolder.item_discovery_list_hot.setVisibility(View.VISIBLE);
		}else {
			viewHolder.rl_zan_num.setVisibility(View.VISIBLE);
			viewHolder.item_discovery_list_hot.setVisibility(View.GONE);
		}
		// isZan 0 draws the unliked style with black text; any other value draws the liked style
		// in white.
		if(item.getIsZan() == 0){
			viewHolder.ll_zan_num_bg.setBackgroundResource(R.drawable.discovery_btn_bg2);
			viewHolder.iv_zan_icon.setImageResource(R.drawable.discovery_zan_icon);
			viewHolder.tv_zan_num.setText(item.getZanCnt() + "");
			viewHolder.tv_zan_num.setTextColor(mctx.getResources().getColor(R.color.black));
		}else {
			viewHolder.ll_zan_num_bg.setBackgroundResource(R.drawable.discovery_btn_bg);
			viewHolder.iv_zan_icon.setImageResource(R.drawable.discovery_zan_icon1);
			viewHolder.tv_zan_num.setText(item.getZanCnt() + "");
			viewHolder.tv_zan_num.setTextColor(mctx.getResources().getColor(R.color.white));
		}
		// The user strip is hidden only when both avatar and nickname are empty; otherwise each
		// part is shown or hidden on its own.
		if(TextUtils.isEmpty(item.getAvatar()) && TextUtils.isEmpty(item.getUserNick())){
			viewHolder.rl_user_info.setVisibility(View.GONE);
		}else {
			viewHolder.rl_user_info.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(item.getAvatar())){
				viewHolder.iv_head.setVisibility(View.GONE);
			}else {
				viewHolder.iv_head.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getAvatar()), viewHolder.iv_head);
			}
			if(TextUtils.isEmpty(item.getUserNick())){
				viewHolder.tv_nickname.setVisibility(View.GONE);
			}else {
				viewHolder.tv_nickname.setVisibility(View.VISIBLE);
				viewHolder.tv_nickname.setText(item.getUserNick());
			}
			
		}
		
		// No title shows when content is empty, even for a type 1 row that has a title; otherwise
		// a type 1 row shows its title and every other type shows its content.
		if (TextUtils.isEmpty(item.getContent())) {
			viewHolder.tv_title.setVisibility(View.GONE);
		}else {
			if(item.getType() == 1){
				if(TextUtils.isEmpty(item.getTitle())){
					viewHolder.tv_title.setVisibility(View.GONE);
				}else {
					viewHolder.tv_title.setVisibility(View.VISIBLE);
					viewHolder.tv_title.setText(item.getTitle());
				}
			}else {
				viewHolder.tv_title.setVisibility(View.VISIBLE);
				viewHolder.tv_title.setText(item.getContent());
			}
		}
		
		// The handler re-reads the item at the position captured at bind time and toggles its like
		// state on the server.
		viewHolder.rl_zan_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				final ActivitySupport act = (ActivitySupport) mctx;
				// The counter stays unclickable until a callback arrives, so repeated taps cannot
				// send overlapping requests; the success and failure callbacks both re-enable it.
				v.setClickable(false);
				final DiscoveryTopicItem item = getItem(position);
				if(item.getIsZan() == 0){
					// The two requests differ only in the third numeric argument, 1 here and 2 for
					// undo.
					NetUtils.praiseTopic(act, item.getTid() , -1, 1, 1, new PengPraiseCallBack() {
						
						@Override
						public void OnSuccess(int action) {
							v.setClickable(true);
							// On success the item is updated locally rather than reloaded, and
							// animPos marks this row so that its next bind starts the zoom
							// animation.
							item.setIsZan(1);
							item.setZanCnt(item.getZanCnt()+1);
							DiscoveryAdapter.this.notifyDataSetChanged();
							animPos = position;
						}

						@Override
						public void OnFail(int action, String errorMsg) {
							v.setClickable(true);
							WinToast.makeText(mctx, errorMsg, 0).show();
						}
					});
				}else {
					NetUtils.praiseTopic(act, item.getTid() , -1, 2, 1, new PengPraiseCallBack() {
						
						@Override
						public void OnSuccess(int action) {
							act.dismissProgressDialog();
							v.setClickable(true);
							item.setIsZan(0);
							item.setZanCnt(item.getZanCnt()-1);
							DiscoveryAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void OnFail(int action, String errorMsg) {
							act.dismissProgressDialog();
							v.setClickable(true);
							WinToast.makeText(mctx, errorMsg, 0).show();
						}
					});
				}
				
			}
		});
		viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DiscoveryTopicItem item = getItem(position);
				int uid = item.getUserId();
				// A tap on one's own avatar opens MainActivity with 3 instead of the other-user
				// page; the check reads the cached user info, which must be present.
				if (uid != CacheData.instance().getUserInfo().getUid()) {
					UserOtherActivity.lauchActivity((Activity) mctx, uid);
				}else {
					MainActivity.lauchActivity((Activity) mctx, 3);
				}
			}
		});
		
		// The zoom plays once because animPos goes back to -1 right after the start, so later
		// binds of this position hide the overlay.
		if(animPos == position) {
			Animation animation = AnimationUtils.loadAnimation(mctx, R.anim.zan_zoom_rever);
			
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides whichever view playView holds at the moment the animation ends.
					playView.setVisibility(View.GONE);
				}
			});
			playView = viewHolder.iv_discovery_list_zananim;
			viewHolder.iv_discovery_list_zananim.setVisibility(View.VISIBLE);
			viewHolder.iv_discovery_list_zananim.startAnimation(animation);
			animPos = -1;
		}else {
			
			viewHolder.iv_discovery_list_zananim.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Child views found once per inflated row and stored as that row's tag.
	 */
	public static class ViewHolder {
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
	
	/**
	 * Row whose next bind plays the like animation; -1 means none.
	 */
	private int animPos = -1;

}
