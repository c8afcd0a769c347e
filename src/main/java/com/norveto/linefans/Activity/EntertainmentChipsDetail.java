/*
 * Shows the details of one completed payment, chosen by the "crowfun_pay_id" intent extra.
 * onCreate binds the labels and calls getData. getData builds a PayInfoReq from the cached account
 * and user data and posts it. A non-null response is handed to setUI on the UI thread.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.PayInfoReq;
import com.lanlalin.peng.network.vo.resp.ChipsPayInfoResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

public class EntertainmentChipsDetail extends ActivitySupport {

	private TextView project_name, transaction_number, content, carriage,
			info_receiver, info_phone, info_address, info_detail_address, memo,
			pay_time, must_pay;
	private LinearLayout info_address_linearLyaout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(
				R.layout.layout_entertainment_chips_detail, topContentView);
		String payID = getIntent().getStringExtra("crowfun_pay_id");

		setTopTitle("交易详情");
		initView();
		getData(payID);
	}

	private void initView() {
		project_name = (TextView) findViewById(R.id.project_name);
		must_pay = (TextView) findViewById(R.id.must_pay);
		pay_time = (TextView) findViewById(R.id.pay_time);
		transaction_number = (TextView) findViewById(R.id.transaction_number);
		content = (TextView) findViewById(R.id.content);
		carriage = (TextView) findViewById(R.id.carriage);
		info_receiver = (TextView) findViewById(R.id.info_receiver);
		info_phone = (TextView) findViewById(R.id.info_phone);
		info_address = (TextView) findViewById(R.id.info_address);
		info_detail_address = (TextView) findViewById(R.id.info_detail_address);
		memo = (TextView) findViewById(R.id.memo);
		info_address_linearLyaout = (LinearLayout) findViewById(R.id.info_address_linearLyaout);
	}

	/**
	 * Parses the pay id with Long.parseLong, which throws NumberFormatException when the extra is
	 * missing or not numeric. The mobile comes from the first element of the cached account data,
	 * and the user id from the cached UserInfo, so both caches must already be filled.
	 */
	private void getData(String payid) {
		PayInfoReq payInfoReq = new PayInfoReq();

		payInfoReq.setChipsType(1);
		String[] accData = CacheData.instance().getPengAccountData();
		payInfoReq.setMobile(accData[0]);
		UserInfo userinfo = CacheData.instance().getUserInfo();
		payInfoReq.setPengId(userinfo.getUid());

		payInfoReq.setPayId(Long.parseLong(payid));

		NetPostTask task = new NetPostTask(showSharedDialog(), payInfoReq,
				NetConfig.logic_url);
		task.addVoListener(ChipsPayInfoResp.class,
				new VoProcessor<ChipsPayInfoResp>() {

					@Override
					public void processVo(final ChipsPayInfoResp resp) {
						if (resp != null) {
							// The labels are updated inside runOnUiThread so the view changes
							// happen on the UI thread.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dismissProgressDialog();
									setUI(resp);
								}
							});
						}
					}
				});
		task.execute();
	}

	/**
	 * 显示交易详情
	 */
	private void setUI(ChipsPayInfoResp resp) {
		String project_name_text = resp.getTitle();
		float must_pay_text = resp.getAmount();
		String pay_time_text = resp.getPayTime();
		String transaction_number_text = resp.getPayOrder();
		String content_text = resp.getRepayName();
		float carriage_text = resp.getCarriage();
		String info_receiver_text = resp.getReceiver();
		String info_phone_text = resp.getContact();
		// Builds the region by joining province, city and area with no separator, skipping empty
		// parts. Province "广东", empty city and area "南山" give "广东南山".
		String info_address_text = "";
		if (!TextUtils.isEmpty(resp.getProvince())) {
			info_address_text = info_address_text + resp.getProvince();
		}
		if (!TextUtils.isEmpty(resp.getCity())) {
			info_address_text = info_address_text + resp.getCity();
		}

		if (!TextUtils.isEmpty(resp.getArea())) {
			info_address_text = info_address_text + resp.getArea();
		}
		String info_detail_address_text = resp.getAddress();
		String note = resp.getNote();

		project_name.setText(project_name_text);
		must_pay.setText("￥" + must_pay_text);
		pay_time.setText(pay_time_text);
		transaction_number.setText(transaction_number_text);
		content.setText(content_text);
		carriage.setText(carriage_text + "");
		info_receiver.setText(info_receiver_text);
		info_phone.setText(info_phone_text);
		// When all three region parts are empty, the whole region row is hidden instead of showing
		// a blank label.
		if (TextUtils.isEmpty(info_address_text)) {
			info_address_linearLyaout.setVisibility(View.GONE);
		} else {
			info_address.setText(info_address_text);
		}
		info_detail_address.setText(info_detail_address_text);
		// A missing or empty note is shown as "无".
		if (TextUtils.isEmpty(note)) {
			memo.setText("无");
		} else {
			memo.setText(note);
		}

	}

}
