/*
 * Shows the details of one crowdfunding payment. onCreate inflates the layout into the base
 * class's topContentView and binds five text views. getData then builds a PayInfoReq from cached
 * account data, cached user data and the pay id in the intent, and posts it. When a
 * ChipsPayInfoResp arrives, the views are filled on the UI thread. initView must run before
 * getData, because the response callback writes into the fields it sets.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class CrowdFunDetailTransaction extends ActivitySupport {
	private TextView project_name;
	private TextView must_pay;
	private TextView sponsor_message;
	private TextView pay_time;
	private TextView payOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.layout_crowd_fun_detail,
				topContentView);
		setTopTitle("交易详情");
		initView();
		// Runs after initView, so the view fields are already bound when the response handler uses
		// them.
		getData();
	}

	private void initView() {
		project_name = (TextView) findViewById(R.id.project_name);
		must_pay = (TextView) findViewById(R.id.must_pay);
		sponsor_message = (TextView) findViewById(R.id.sponsor_message);
		pay_time = (TextView) findViewById(R.id.pay_time);
		payOrder = (TextView) findViewById(R.id.payOrder);
	}

	private void getData() {
		PayInfoReq req = new PayInfoReq();
		req.setChipsType(2);
		// The first entry of the cached account array is sent as the mobile number, so the array
		// needs at least one element.
		String[] accData = CacheData.instance().getPengAccountData();
		req.setMobile(accData[0]);
		UserInfo userinfo = CacheData.instance().getUserInfo();
		req.setPengId(userinfo.getUid());
		String payID = getIntent().getStringExtra("crowfun_pay_id");
		// Long.parseLong throws NumberFormatException if the "crowfun_pay_id" extra is missing
		// (null) or is not numeric.
		req.setPayId(Long.parseLong(payID));
		// The dialog returned by showSharedDialog is handed to the task, and the success path
		// closes it with dismissProgressDialog.
		NetPostTask npt = new NetPostTask(showSharedDialog(), req,
				NetConfig.logic_url);
		npt.addVoListener(ChipsPayInfoResp.class,
				new VoProcessor<ChipsPayInfoResp>() {
					@Override
					public void processVo(final ChipsPayInfoResp resp) {
						// Only a non-null response changes the screen.
						if (resp != null) {
							// View updates are posted with runOnUiThread, so they run on the main
							// thread whatever thread delivers the response.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
									String project_name_text = resp.getTitle();
									float must_pay_text = resp.getAmount();
									String pay_time_text = resp.getPayTime();
									String payOrderText = resp.getPayOrder();
									String noteText = resp.getNote();
									// The amount is always shown, using float-to-string
									// conversion: 12.5f gives "¥12.5" and 10f gives "¥10.0".
									must_pay.setText("¥" + must_pay_text);
									// The other fields are set only when non-empty, so a null or
									// "" value leaves the text from the layout in place.
									if (!TextUtils.isEmpty(project_name_text)) {
										project_name.setText(project_name_text);
									}
									if (!TextUtils.isEmpty(pay_time_text)) {
										pay_time.setText(pay_time_text);
									}
									if (!TextUtils.isEmpty(payOrderText)) {
										payOrder.setText(payOrderText);
									}
									if (!TextUtils.isEmpty(noteText)) {
										sponsor_message.setText(noteText);
									}
								}
							});
						}
					}
				});
		// The request starts only here, after the response listener has been registered.
		npt.execute();
	}
}
