/*
 * Builds a dim full-screen root holding a per-style inflated dialog, filled from title, message
 * and the cancel, destructive and others arrays. show() attaches that root to the Activity's
 * content view and plays the in-animation. dismiss() plays the out-animation, and a posted
 * dismissImmediately detaches the root and calls OnDismissListener. The dismissing flag links
 * these steps: it blocks repeated clicks and dismisses while the out-animation runs, and lets
 * show() take back a root that is still animating out.
 */
package com.norveto.linefans.view.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.linefans.R;

/**
 * iOS 风格的对话框（Alert，居中）和底部菜单（ActionSheet），加在页面的内容层之上.
 * 点击项回调 onItemClick(this, position)：取消为 -1，destructive 从 0 起，others 接在其后；点击后自动关闭.
 */
public class AlertView {

	public enum Style {
		ActionSheet, Alert
	}

	/**
	 * Position reported for the cancel button; destructive and other buttons are numbered from 0.
	 */
	public static final int CANCELPOSITION = -1;

	private final Context context;
	private final Style style;
	/**
	 * BOTTOM for ActionSheet and CENTER for Alert; the same value picks the in and out animations.
	 */
	private final int gravity;
	private final OnItemClickListener onItemClickListener;
	private OnDismissListener onDismissListener;

	/** 半透明遮罩，拦截触摸和返回键 */
	private final FrameLayout rootView;
	/** 对话框本身，进出动画作用在它上面 */
	private final ViewGroup contentContainer;
	/**
	 * Holds the views added by addExtView; it is made visible only then.
	 */
	private final ViewGroup extContainer;

	private boolean canBackDismiss = true;
	/**
	 * True from dismiss() until dismissImmediately runs; isShowing counts that time as not
	 * showing.
	 */
	private boolean dismissing;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.context = context;
		this.style = style;
		this.onItemClickListener = onItemClickListener;
		this.gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;

		Resources res = context.getResources();
		rootView = new FrameLayout(context) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				// Both the down and the up event of the back key are consumed, and only the up one
				// dismisses, so one press dismisses once.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					if (event.getAction() == KeyEvent.ACTION_UP && canBackDismiss) {
						dismiss();
					}
					return true;
				}
				return super.dispatchKeyEvent(event);
			}
		};
		rootView.setBackgroundColor(res.getColor(R.color.alertview_dim));
		// Focusable in touch mode, so requestFocus in show() succeeds and back-key events reach
		// dispatchKeyEvent.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setClickable(true);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 只有底部菜单点遮罩关闭，对话框必须点按钮
				if (AlertView.this.style == Style.ActionSheet) {
					dismiss();
				}
			}
		});

		LayoutInflater inflater = LayoutInflater.from(context);
		FrameLayout.LayoutParams lp;
		if (style == Style.ActionSheet) {
			contentContainer = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet, rootView, false);
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		} else {
			contentContainer = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert, rootView, false);
			lp = new FrameLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.alertview_alert_width),
					ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		}
		// Clicks inside the dialog stop here, so they do not reach the root's click listener,
		// which would close a sheet.
		contentContainer.setClickable(true);
		rootView.addView(contentContainer, lp);

		setText((TextView) contentContainer.findViewById(R.id.alertview_title), title);
		setText((TextView) contentContainer.findViewById(R.id.alertview_msg), msg);
		extContainer = (ViewGroup) contentContainer.findViewById(R.id.alertview_ext);

		LinearLayout buttons = (LinearLayout) contentContainer.findViewById(R.id.alertview_buttons);
		int destructiveCount = destructive == null ? 0 : destructive.length;
		int othersCount = others == null ? 0 : others.length;
		if (style == Style.ActionSheet) {
			// A shown title or message puts a header above the items, so even the first item then
			// gets a divider.
			boolean header = title != null || msg != null;
			for (int i = 0; i < destructiveCount; i++) {
				addItem(buttons, destructive[i], i, R.color.alertview_text_destructive, header || i > 0, false);
			}
			for (int i = 0; i < othersCount; i++) {
				int position = destructiveCount + i;
				// With destructive {Delete} and others {Share, Copy} and no header, the positions
				// are 0, 1 and 2, and only 1 and 2 get dividers.
				addItem(buttons, others[i], position, R.color.alertview_text_normal, header || position > 0, false);
			}
			if (header || destructiveCount + othersCount > 0) {
				contentContainer.findViewById(R.id.alertview_sheet_body).setVisibility(View.VISIBLE);
			}
			TextView cancelView = (TextView) contentContainer.findViewById(R.id.alertview_cancel);
			if (cancel != null) {
				cancelView.setText(cancel);
				cancelView.setOnClickListener(new ItemClick(CANCELPOSITION));
			} else {
				cancelView.setVisibility(View.GONE);
			}
		} else {
			// Cancel counts toward the total, so cancel plus one other button still gives the
			// horizontal row.
			int total = destructiveCount + othersCount + (cancel == null ? 0 : 1);
			// 两个以内的按钮横排（取消在左），更多时竖排（取消在最后）
			boolean horizontal = total <= 2;
			buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
			int index = 0;
			// For cancel No and others {Yes}: No is added first with no divider, and Yes (position
			// 0) gets one, so cancel is on the left.
			if (cancel != null && horizontal) {
				addItem(buttons, cancel, CANCELPOSITION, R.color.alertview_text_normal, false, true);
				index++;
			}
			for (int i = 0; i < destructiveCount; i++) {
				// The post-increment gives a divider to every button except the first in the row.
				addItem(buttons, destructive[i], i, R.color.alertview_text_destructive, index++ > 0, false);
			}
			for (int i = 0; i < othersCount; i++) {
				addItem(buttons, others[i], destructiveCount + i, R.color.alertview_text_normal, index++ > 0, false);
			}
			if (cancel != null && !horizontal) {
				addItem(buttons, cancel, CANCELPOSITION, R.color.alertview_text_normal, index > 0, true);
			}
		}
	}

	private static void setText(TextView view, String text) {
		if (text == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}

	/** 加一个按钮；withDivider 时先在它前面加一条分隔线 */
	private void addItem(LinearLayout parent, String text, int position, int colorRes, boolean withDivider, boolean bold) {
		// The row's orientation must be set before items are added: it decides between vertical
		// divider lines with equal-weight items and full-width rows.
		boolean horizontal = parent.getOrientation() == LinearLayout.HORIZONTAL;
		Resources res = context.getResources();
		if (withDivider) {
			View divider = new View(context);
			divider.setBackgroundColor(res.getColor(R.color.alertview_divider));
			int size = res.getDimensionPixelSize(R.dimen.alertview_divider_size);
			parent.addView(divider, horizontal ? new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		}
		TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_alertview_item, parent, false);
		item.setText(text);
		item.setTextColor(res.getColor(colorRes));
		if (bold) {
			item.getPaint().setFakeBoldText(true);
		}
		item.setOnClickListener(new ItemClick(position));
		LinearLayout.LayoutParams lp = horizontal
				? new LinearLayout.LayoutParams(0, res.getDimensionPixelSize(R.dimen.alertview_item_height), 1)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(R.dimen.alertview_item_height));
		parent.addView(item, lp);
	}

	private class ItemClick implements View.OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Clicks during the out-animation are ignored, so the listener fires at most once per
			// showing.
			if (dismissing) {
				return;
			}
			if (onItemClickListener != null) {
				// The listener runs before dismiss starts, while the dialog is still attached.
				onItemClickListener.onItemClick(AlertView.this, position);
			}
			dismiss();
		}
	}

	/** 在标题和按钮之间加一块自定义内容（如输入框） */
	public void addExtView(View extView) {
		extContainer.addView(extView);
		extContainer.setVisibility(View.VISIBLE);
	}

	/** false 时返回键不关闭（仍会被拦下，不传给页面） */
	public void setCanBackDismiss(boolean canBackDismiss) {
		this.canBackDismiss = canBackDismiss;
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public boolean isShowing() {
		// A root still attached during the out-animation counts as not showing, so show() may run
		// again then.
		return rootView.getParent() != null && !dismissing;
	}

	/** 加到页面内容层之上并播放进入动画；同一个实例可在关闭后再次 show */
	public void show() {
		if (isShowing()) {
			return;
		}
		if (rootView.getParent() != null) {
			// 关闭动画还没结束就再次显示：直接移走旧的
			contentContainer.clearAnimation();
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// Clearing the flag here makes the dismissImmediately still posted by the old animation
		// return early, so it does not remove the re-shown root.
		dismissing = false;
		// The context must be an Activity, or this cast fails.
		ViewGroup decorContent = (ViewGroup) ((Activity) context).getWindow().getDecorView()
				.findViewById(android.R.id.content);
		decorContent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Focus on the root sends the back key to its dispatchKeyEvent.
		rootView.requestFocus();
		contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
				AlertAnimateUtil.getAnimationResource(gravity, true)));
	}

	/** 播放退出动画后移除；已关闭或正在关闭时不做事 */
	public void dismiss() {
		if (dismissing || rootView.getParent() == null) {
			return;
		}
		dismissing = true;
		Animation out = AnimationUtils.loadAnimation(context, AlertAnimateUtil.getAnimationResource(gravity, false));
		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 不在动画回调里直接改视图树
				rootView.post(new Runnable() {
					@Override
					public void run() {
						dismissImmediately();
					}
				});
			}
		});
		contentContainer.startAnimation(out);
	}

	private void dismissImmediately() {
		if (!dismissing) {
			return;
		}
		// The flag is cleared and the root removed before the listener runs, so the listener sees
		// the dialog fully closed and can show it again.
		dismissing = false;
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		if (onDismissListener != null) {
			onDismissListener.onDismiss(this);
		}
	}
}
