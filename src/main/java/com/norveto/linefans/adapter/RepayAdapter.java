/*
 * Shows a list of ChipsRepayInfo rows. Each row has a price, a supporter count, text, a cover
 * image, a carriage value, a send time, quota and remaining counts, and a pay button.
 * setChipsRepayInfoList supplies the rows, and getView binds each one through a ViewHolder kept in
 * the row's tag. Pressing pay posts that row's ChipsRepayInfo as a sticky EventBus event and opens
 * EntertainmentChipsConfirmProjectInfoActivity with the title and id of the ChipsItem given to the
 * constructor. When PengPay reports no binding, the same step runs only after OnKeyRegisterDialog
 * reports success.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.EntertainmentChipsConfirmProjectInfoActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.dialog.OnKeyRegisterDialog;
import com.norveto.linefans.utils.PengPay;
import com.lanlalin.peng.network.vo.resp.ChipsItem;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RepayAdapter extends BaseAdapter {
	private Context mctx;
	private List<ChipsRepayInfo> chipsRepayInfoList = new ArrayList<ChipsRepayInfo>();
	/**
	 * Supplies the title and id put into every confirm intent, whichever row is pressed.
	 */
	private ChipsItem mChipsItem;

	public RepayAdapter(Context ctx, ChipsItem chipsItem) {
		this.mctx = ctx;
		this.mChipsItem = chipsItem;
	}

	/**
	 * Keeps the caller's list itself and ignores null, so getCount never reads a null list. It
	 * doesn't call notifyDataSetChanged, so a shown list refreshes only when that is called
	 * separately.
	 */
	public void setChipsRepayInfoList(List<ChipsRepayInfo> chipsRepayInfoList) {
		if (chipsRepayInfoList != null) {
			this.chipsRepayInfoList = chipsRepayInfoList;
		}
	}

	@Override
	public int getCount() {
		return chipsRepayInfoList.size();
	}

	@Override
	public ChipsRepayInfo getItem(int position) {
		return (ChipsRepayInfo) chipsRepayInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mhoder = null;
		// Only a freshly inflated row looks up its views; a recycled row reuses the ViewHolder
		// stored in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mctx).inflate(
					R.layout.listitem_repay, null);
			mhoder = new ViewHolder();
			mhoder.tv_repay_price = (TextView) convertView
					.findViewById(R.id.tv_repay_price);
			mhoder.tv_repay_icon_xianeryiman = (TextView) convertView
					.findViewById(R.id.tv_repay_icon_xianeryiman);
			mhoder.tv_repay_persons = (TextView) convertView
					.findViewById(R.id.tv_repay_persons);
			mhoder.tv_repay_des = (TextView) convertView
					.findViewById(R.id.tv_repay_des);
			mhoder.iv_repay_pic1 = (ImageView) convertView
					.findViewById(R.id.iv_repay_pic1);
			mhoder.tv_repay_yunfei = (TextView) convertView
					.findViewById(R.id.tv_repay_yunfei);
			// Keeps the layout's initial carriage text in the view's tag, so a recycled row can
			// put it back after showing another row's number.
			mhoder.tv_repay_yunfei.setTag(mhoder.tv_repay_yunfei.getText());
			mhoder.tv_repay_sendTime = (TextView) convertView
					.findViewById(R.id.tv_repay_sendTime);
			mhoder.tv_repay_xianer = (TextView) convertView
					.findViewById(R.id.tv_repay_xianer);
			mhoder.tv_xianer_split = (TextView) convertView
					.findViewById(R.id.tv_xianer_split);
			mhoder.tv_repay_left_title = (TextView) convertView
					.findViewById(R.id.tv_repay_left_title);
			mhoder.tv_repay_left = (TextView) convertView
					.findViewById(R.id.tv_repay_left);
			mhoder.btn_repay_pay = (Button) convertView
					.findViewById(R.id.btn_repay_pay);
			convertView.setTag(mhoder);
		} else {
			mhoder = (ViewHolder) convertView.getTag();
		}
		final ChipsRepayInfo chipsRepayInfo = chipsRepayInfoList.get(position);
		mhoder.tv_repay_price.setText("￥" + chipsRepayInfo.getAmount());
		// The badge shows only for a capped tier with nothing left, e.g. quota 50 and remain 0.
		// Quota 0 never shows it.
		if (chipsRepayInfo.getRemain() <= 0 && chipsRepayInfo.getQuota() > 0) {
			mhoder.tv_repay_icon_xianeryiman.setVisibility(View.VISIBLE);
		} else {
			mhoder.tv_repay_icon_xianeryiman.setVisibility(View.GONE);
		}

		mhoder.tv_repay_persons.setText(chipsRepayInfo.getPayPerson() + " 位支持者");
		mhoder.tv_repay_des.setText(chipsRepayInfo.getContent());
		ImageLoader.getInstance().displayImage(chipsRepayInfo.getCover(),
				mhoder.iv_repay_pic1);
		// Carriage is written only when above 1. Otherwise the text inflated from the layout is
		// restored.
		if (chipsRepayInfo.getCarriage() > 1) {
			mhoder.tv_repay_yunfei.setText(chipsRepayInfo.getCarriage() + "");
		} else {
			mhoder.tv_repay_yunfei.setText((CharSequence) mhoder.tv_repay_yunfei.getTag());
		}
		mhoder.tv_repay_sendTime.setText("众筹成功后" + chipsRepayInfo.getSendTime()
				+ "天内");
		// Quota 0 is treated as no limit: the remaining count and its labels go INVISIBLE, keeping
		// their space, and the quota field reads 不限. Any other quota shows both numbers, e.g. 50
		// and 12.
		if (chipsRepayInfo.getQuota() != 0) {
			mhoder.tv_xianer_split.setVisibility(View.VISIBLE);
			mhoder.tv_repay_left_title.setVisibility(View.VISIBLE);
			mhoder.tv_repay_left.setVisibility(View.VISIBLE);
			mhoder.tv_repay_xianer.setText(chipsRepayInfo.getQuota() + "");
			mhoder.tv_repay_left.setText(chipsRepayInfo.getRemain() + "");
		} else {
			mhoder.tv_xianer_split.setVisibility(View.INVISIBLE);
			mhoder.tv_repay_left_title.setVisibility(View.INVISIBLE);
			mhoder.tv_repay_left.setVisibility(View.INVISIBLE);
			mhoder.tv_repay_xianer.setText("不限");
		}

		// A new listener is set on every bind, so a recycled button acts on the row it now shows.
		mhoder.btn_repay_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item again through getItem with the bound position at the moment of
				// the click.
				final ChipsRepayInfo chipsRepayInfo = getItem(position);
				if (PengPay.getIsBinding()) {
					if (chipsRepayInfo != null) {
						// Posted sticky so EventBus retains the event for subscribers that
						// register after the confirm activity starts.
						EventBus.getDefault().postSticky(chipsRepayInfo);
						Intent intent = new Intent(mctx,
								EntertainmentChipsConfirmProjectInfoActivity.class);
						intent.putExtra("chips_title", mChipsItem.getTitle());
						intent.putExtra("chips_id", mChipsItem.getChipsId());
						mctx.startActivity(intent);
					}
				} else {
					// Without a binding the user goes through the register dialog. Only onSuccess
					// continues to the same sticky post and launch; onFail does nothing.
					OnKeyRegisterDialog.getInstance().showDialog(mctx,
							new OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack() {

								@Override
								public void onSuccess() {
									if (chipsRepayInfo != null) {
										EventBus.getDefault().postSticky(
												chipsRepayInfo);
										Intent intent = new Intent(
												mctx,
												EntertainmentChipsConfirmProjectInfoActivity.class);
										intent.putExtra("chips_title",
												mChipsItem.getTitle());
										intent.putExtra("chips_id",
												mChipsItem.getChipsId());
										mctx.startActivity(intent);
									}
								}

								@Override
								public void onFail() {

								}
							});
				}
			}
		});
		// This block must stay after setOnClickListener, because setting a listener makes a view
		// clickable again. Status 0 then disables the button and greys it; any other status
		// enables it in orange with white text.
		int status = chipsRepayInfo.getFunChipsPayStatus();
		if(status == 0){
			mhoder.btn_repay_pay.setBackgroundResource(R.drawable.bg_btn_white);
			mhoder.btn_repay_pay.setClickable(false);
			mhoder.btn_repay_pay.setTextColor(mctx.getResources().getColor(R.color.shallow_gray));
		}else{
			mhoder.btn_repay_pay.setBackgroundResource(R.drawable.bg_btn_orange2);
			mhoder.btn_repay_pay.setClickable(true);
			mhoder.btn_repay_pay.setTextColor(mctx.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	/**
	 * Holds one row's looked-up views so rebinding needs no findViewById.
	 */
	public static class ViewHolder {
		public Button btn_repay_pay;
		public TextView tv_repay_left;
		public TextView tv_repay_left_title;
		public TextView tv_xianer_split;
		public TextView tv_repay_xianer;
		public TextView tv_repay_sendTime;
		public TextView tv_repay_yunfei;
		public ImageView iv_repay_pic1;
		public TextView tv_repay_des;
		public TextView tv_repay_persons;
		public TextView tv_repay_icon_xianeryiman;
		public TextView tv_repay_price;
	}
}
