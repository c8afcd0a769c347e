/*
 * Shows one gift with a recipient form and redeems the gift for coins. The GiftItem arrives
 * through EventBus in onEventMainThread, which builds the whole layout, fills the form from values
 * kept in SharedPreferenceUtil and wires up the region picker and the exchange button. onCreate
 * only registers for that event or replays the gift from saved state. exchange() checks the form,
 * stores it for next time and posts a GiftRedeemReq. On success the response handler moves on to
 * PrizeHistoryActivity; otherwise it shows the server's message.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.dialog.WheelViewDialog;
import com.norveto.linefans.event.RefshPrizeListEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.req.GiftRedeemReq;
import com.lanlalin.peng.network.vo.resp.GiftItem;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;

import de.greenrobot.event.EventBus;

public class PrizeDetailActivity extends ActivitySupport {
	/**
	 * Null until a GiftItem event or saved state arrives; exchange() and onSaveInstanceState both
	 * read it.
	 */
	private GiftItem giftItem;
	private EditText et_info_name,et_info_tel,tv_info_adress_detail;
	private TextView tv_info_adress;
	/**
	 * Builds the whole screen, so every view field stays null until this runs. Removing the sticky
	 * event keeps it from reaching later subscribers. Unregistering keeps a second GiftItem post
	 * from inflating the layout into topContentView again.
	 */
	public void onEventMainThread(GiftItem giftItem) {
		this.giftItem=giftItem;
		EventBus.getDefault().removeStickyEvent(giftItem);
		EventBus.getDefault().unregister(this);
		LayoutInflater.from(this).inflate(R.layout.activity_prize_detail, topContentView);
		// 获取礼品信息
		final ImageView iv_icon = (ImageView) findViewById(R.id.iv_prize_detail_icon);
		Utils.setLayoutParams(iv_icon, CacheData.instance().sw,giftItem.getImg());
		// The picture URL is derived from the gift's image name by PengResUtil rather than read
		// directly from the item.
		ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(giftItem.getImg()), iv_icon);
		
		TextView tv_prize_name = (TextView) findViewById(R.id.tv_prize_name);
		tv_prize_name.setText(giftItem.getName());
		TextView tv_prize_coin = (TextView) findViewById(R.id.tv_prize_coin);
		tv_prize_coin.setText(giftItem.getCoin()+"");
		// 接收信息
		et_info_name =(EditText)findViewById(R.id.et_info_name);
		// Prefills from the same base keys that exchange() writes, so the form shows the values of
		// the last submission that passed the checks.
		et_info_name.setText(SharedPreferenceUtil.getInstance(context).getString(CommonUtil.getUserShareKey("PRIZE_NAME")));
		et_info_tel =(EditText)findViewById(R.id.et_info_tel);	
		et_info_tel.setText(SharedPreferenceUtil.getInstance(context).getString(CommonUtil.getUserShareKey("PRIZE_TEL")));
		tv_info_adress =(TextView)findViewById(R.id.tv_info_adress);
		tv_info_adress.setText(SharedPreferenceUtil.getInstance(context).getString(CommonUtil.getUserShareKey("PRIZE_CITY")));
		LinearLayout ll_choose_adress =(LinearLayout)findViewById(R.id.ll_choose_adress);
		ll_choose_adress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWheelViewDialog();
			}
		});
		tv_info_adress_detail =(EditText)findViewById(R.id.tv_info_adress_detail);
		tv_info_adress_detail.setText(SharedPreferenceUtil.getInstance(context).getString(CommonUtil.getUserShareKey("PRIZE_ADRESS")));
		Button btn_exchange = (Button) findViewById(R.id.btn_exchange);
		btn_exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exchange();
			}
		});
		// The button label carries the price; for example, a gift costing 500 coins gives "兑换 500
		// P币".
		btn_exchange.setText("兑换 "+giftItem.getCoin()+" P币");
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("兑换");
		// registerSticky delivers an already posted GiftItem at once, so the gift must be posted
		// before this activity starts. A screen the system recreates gets its gift back from the
		// saved state, since the sticky event was removed.
		EventBus.getDefault().registerSticky(this);
		GiftItem saved = savedInstanceState == null ? null : (GiftItem) savedInstanceState.getSerializable("giftItem");
		// Falls back to the saved gift only when registerSticky delivered nothing, so the layout
		// is never built twice.
		if (giftItem == null && saved != null) {
			onEventMainThread(saved);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("giftItem", giftItem);
	}
	private void showWheelViewDialog() {
		WheelViewDialog dialog =new WheelViewDialog(this);
		dialog.setCallBack(new WheelViewDialog.CallBack() {
			@Override
			public void Button1CallBack(String address) {
				// The region can only be set through this dialog; it is stored under PRIZE_CITY
				// and forms the first half of the address that is sent.
				tv_info_adress.setText(address);
			}
		});
		dialog.show();
	}
	
	private void exchange() {
		String str_info_name = et_info_name.getText().toString();
		// Fields are checked in the order name, phone, region, detail. The first blank one, where
		// whitespace alone counts as blank, shows a toast and stops the exchange. The untrimmed
		// text is what gets saved and sent.
		if(TextUtils.isEmpty(str_info_name.trim())){
			showToast("请输入收货人姓名");
			return;
		}
		String str_info_tel = et_info_tel.getText().toString();
		if(TextUtils.isEmpty(str_info_tel.trim())){
			showToast("请输入手机号码");
			return;
		}
		String str_tv_info_adress = tv_info_adress.getText().toString();
		if(TextUtils.isEmpty(str_tv_info_adress.trim())){
			showToast("请选择所在区域");
			return;
		}
		String str_tv_info_adress_detail = tv_info_adress_detail.getText().toString();
		if(TextUtils.isEmpty(str_tv_info_adress_detail.trim())){
			showToast("请输入详细地址");
			return;
		}
		
		//存信息数据
		SharedPreferenceUtil.getInstance(context).putString(CommonUtil.getUserShareKey("PRIZE_NAME"), str_info_name);
		// Together with the put above, this saves all four fields before the request is sent, so
		// they are prefilled next time even if the redemption fails.
		SharedPreferenceUtil.getInstance(context).putString(CommonUtil.getUserShareKey("PRIZE_TEL"), str_info_tel);
		SharedPreferenceUtil.getInstance(context).putString(CommonUtil.getUserShareKey("PRIZE_CITY"), str_tv_info_adress);
		SharedPreferenceUtil.getInstance(context).putString(CommonUtil.getUserShareKey("PRIZE_ADRESS"), str_tv_info_adress_detail);
		
		//网络请求
		GiftRedeemReq req = new GiftRedeemReq();
		req.setName(str_info_name);
		req.setMobile(str_info_tel);
		// Region and detail are joined with no separator: region "X区" and detail "1号" give "X区1号".
		req.setAddress(str_tv_info_adress+str_tv_info_adress_detail);
		req.setGid(giftItem.getGid());
		// The shared progress dialog is handed to the task, and the response handler dismisses it
		// on both outcomes.
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			public void processVo(final PengWebResultResp resp) {
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgressDialog();
						// Errcode 0 is success. The posted RefshPrizeListEvent makes a registered
						// PrizeListActivity reload, then the history screen opens and this one
						// closes. Any other code leaves the form in place and shows the server's
						// errmsg.
						if (resp.getErrcode() == 0) {
							showToast("兑换成功");
							EventBus.getDefault().post(new RefshPrizeListEvent());
							openActivity(PrizeHistoryActivity.class);
							finish();
						} else {
							showToast(resp.getErrmsg());
						}
					}
				});
			}
		});
		task.execute();
		
	}
	

}
