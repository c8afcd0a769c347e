/*
 * Bottom popup menu built from layout_detail_more that fills the width and slides in with
 * AnimBottom over a half-transparent dark background. The constructor's flag picks the rows: when
 * it is true only the delete row shows, otherwise the chat and report rows show. The caller's one
 * click listener is attached to the chat row, the report row and the delete image, so it has to
 * tell them apart by the view it receives. The cancel row and a finger lifted above the chat row
 * both dismiss the popup.
 */
package com.norveto.linefans.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norveto.linefans.R;

/**
 * P 图详情中弹出的 帮助类
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class MyPopupWindow extends PopupWindow {

	private View mMenuView;
	private boolean isMyPeng;
	private Activity context;
	private View.OnClickListener itemsOnclick;

	@SuppressWarnings("deprecation")
	public MyPopupWindow(Activity context, View.OnClickListener itemsOnClick,boolean ismypeng) {
		super(context);
		this.context = context;
		this.itemsOnclick = itemsOnClick;
		this.isMyPeng = ismypeng;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater
				.inflate(R.layout.layout_detail_more, null);
		LinearLayout iv_msg_chat = (LinearLayout) mMenuView.
				findViewById(R.id.iv_msg_chat);
		LinearLayout iv_jubao = (LinearLayout) mMenuView
				.findViewById(R.id.iv_jubao);
		ImageView iv_msg_delete = (ImageView) mMenuView
				.findViewById(R.id.iv_msg_delete);
		LinearLayout ll_cancel = (LinearLayout) mMenuView
				.findViewById(R.id.ll_cancel);
		LinearLayout iv_msg_delete_layout = (LinearLayout) mMenuView
				.findViewById(R.id.iv_msg_delete_layout);
		ll_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                dismiss();
			}
		});
		if(isMyPeng){
			iv_msg_delete_layout.setVisibility(View.VISIBLE);
			iv_msg_chat.setVisibility(View.GONE);
			iv_jubao.setVisibility(View.GONE);
		}else{
			iv_msg_delete_layout.setVisibility(View.GONE);
			iv_msg_chat.setVisibility(View.VISIBLE);
			iv_jubao.setVisibility(View.VISIBLE);
		}
		// 设置按钮监听
		iv_msg_chat.setOnClickListener(itemsOnClick);
		iv_jubao.setOnClickListener(itemsOnClick);
		iv_msg_delete.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
                // ll_chat's top is measured within mMenuView, so only a touch lifted in the area
                // above that row closes the window; returning false leaves the event to the view's
                // normal handling.
                int height = mMenuView.findViewById(R.id.ll_chat).getTop();
				int y1 =(int) event.getY();
				Log.i("MypopUPwindow", "onTouch--->height " + height);
				if (event.getAction() == MotionEvent.ACTION_UP && y1 < height) {
					dismiss();
				}
				return false;
			}
		});

	}

}
