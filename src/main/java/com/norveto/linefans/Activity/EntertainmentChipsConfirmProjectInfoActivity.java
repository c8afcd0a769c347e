/*
 * Collects and checks the delivery details for a chosen reward, saves them on the server and then
 * starts payment. The reward arrives as a sticky ChipsRepayInfo event: onCreate registers for it,
 * and onEventMainThread stores it and calls setUI. setUI fills in the reward labels and fetches
 * earlier receiver details to prefill the form. When the user confirms, nextToPay re-reads the
 * fields through getData, validates them with isCorrect and posts the details. Only when the
 * server returns code 1 does it call PengPay.Pay, and that step needs mChipsRepayInfo to have been
 * set already.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dialog.WheelViewDialog;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengPay;
import com.lanlalin.peng.network.vo.req.CrowdReceiverInfoReq;
import com.lanlalin.peng.network.vo.req.CrowdReceiverInfoSetupReq;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;
import com.lanlalin.peng.network.vo.resp.CrowdReceiverInfoResp;
import com.lanlalin.peng.network.vo.resp.CrowdReceiverInfoSetupResp;

import de.greenrobot.event.EventBus;

public class EntertainmentChipsConfirmProjectInfoActivity extends ActivitySupport {
	private EditText name, info_phone, info_detail_address, info_memo;
	private TextView info_address;
	private String address;
	private RelativeLayout in_cascade;
	private LinearLayout info_address_linearLyaout;
	private Editable receiver, phone, detail_address, memo;

	/**
	 * Copies of the reward's carriage and amount, used only to show their sum in setUI.
	 */
	private double num_carriage, num_amount;
	ChipsRepayInfo mChipsRepayInfo;// 确认付款时，所有回报信息
	public static final String USERINFO_RECEIVER = "USERINFO_RECEIVER";
	public static final String USERINFO_PHONE = "USERINFO_PHONE";
	public static final String USERINFO_ADDRESS = "USERINFO_ADDRESS";
	public static final String USERINFO_DETAIL_ADDRESS = "USERINFO_DETAIL_ADDRESS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("信息确认");
		LayoutInflater.from(this).inflate(
				R.layout.activity_confirm_information_entertainment_chips,
				topContentView);
		initView();

		/**
		 * 通过粘性事件接收回报信息 ChipsRepayInfo
		 */
		EventBus.getDefault().registerSticky(this);

	}

	/**
	 * Binds the form widgets and takes first copies of their contents. The region is copied as a
	 * String, so it goes stale until getData reads it again.
	 */
	private void initView() {
		name = (EditText) findViewById(R.id.info_receiver);
		receiver = name.getText();
		info_phone = (EditText) findViewById(R.id.info_phone);
		phone = info_phone.getText();
		info_address = (TextView) findViewById(R.id.info_address);
		address = info_address.getText().toString();
		info_detail_address = (EditText) findViewById(R.id.info_detail_address);
		detail_address = info_detail_address.getText();
		info_memo = (EditText) findViewById(R.id.memo);
		memo = info_memo.getText();
		in_cascade = (RelativeLayout) findViewById(R.id.in_cascade);
		info_address_linearLyaout = (LinearLayout) findViewById(R.id.info_address_linearLyaout);

		info_address_linearLyaout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWheelViewDialog();
			}

		});

	}

	/**
	 * Opens the region picker; the chosen value goes straight into the region label, and the
	 * address field only sees it on the next getData call.
	 */
	private void showWheelViewDialog() {
		WheelViewDialog wheelViewDialog = new WheelViewDialog(this);
		wheelViewDialog.setCallBack(new WheelViewDialog.CallBack() {

			@Override
			public void Button1CallBack(String city) {
				info_address.setText(city);

			}
		});
		wheelViewDialog.show();
	}

	/**
	 * Runs the checks in order and stops at the first failure with a toast. Name length must be 2
	 * to 10 characters, so "A" (length 1) fails. The phone must be exactly 11 characters, with no
	 * check on digits. The region must be non-empty. The detail address must be 5 to 60
	 * characters.
	 */
	private boolean isCorrect() {
		if (receiver.toString().length() > 10 || receiver.toString().length() < 2) {
			showToast("收货人姓名长度需控制在2到10位以内");
			return false;
		} else if (phone.toString().length() != 11) {
			showToast("手机号码格式不正确");
			return false;
		} else if (TextUtils.isEmpty(address)) {
			showToast("所在区域不能为空");
			return false;
		} else if (detail_address.toString().length() > 60 || detail_address.toString().length() < 5) {
			showToast("详细地址长度需控制在5到60位以内");
			return false;
		} else {
			return true;
		}
	}

	public void nextToPay(View v) {
		// Must run before isCorrect so that validation and the request use what is on screen now,
		// including a region picked or prefilled after initView.
		getData();
		if (isCorrect()) {
			// 构造回报接收人信息请求
			CrowdReceiverInfoSetupReq infoSetupReq = new CrowdReceiverInfoSetupReq();

			// 设置请求中收货人信息
			infoSetupReq.setReceiverName(receiver.toString()); // 姓名
			infoSetupReq.setReceiverMobile(phone.toString()); // 手机号码
			infoSetupReq.setReceiverRegion(address.toString()); // 所在区域
			infoSetupReq.setReceiverPlaceDetail(detail_address.toString());// 详细地址

			// An empty memo is sent as "无" rather than an empty string.
			if (memo.length() > 0) {
				infoSetupReq.setReceiverMemo(memo.toString());// 用户备注（选填）
			} else {
				infoSetupReq.setReceiverMemo("无");// 用户备注（选填）
			}

			NetPostTask task = new NetPostTask(showSharedDialog(),
					infoSetupReq, NetConfig.logic_url);
			task.addVoListener(CrowdReceiverInfoSetupResp.class,
					new VoProcessor<CrowdReceiverInfoSetupResp>() {
						@Override
						public void processVo(
								CrowdReceiverInfoSetupResp resp) {
							if (resp != null) {
								// Only return code 1 counts as success; any other code dismisses
								// the dialog and shows a failure toast.
								if (resp.getRtnCode() == 1) {
									EntertainmentChipsConfirmProjectInfoActivity.this
											.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													EntertainmentChipsConfirmProjectInfoActivity.this
															.dismissProgressDialog();
													// Converts yuan to fen by rounding to the nearest
													// fen, so 12.5 gives 1250. Only the reward
													// amount is charged here; the carriage shown on
													// screen is not added.
													long money = Math.round(mChipsRepayInfo
															.getAmount() * 100.0);
													// Falls back to -1 when the launching intent has no
													// "chips_id" extra.
													int chipsID = getIntent()
															.getIntExtra(
																	"chips_id",
																	-1);

													PengPay.Pay(
															EntertainmentChipsConfirmProjectInfoActivity.this,
															chipsID,
															mChipsRepayInfo
																	.getChipsRepayId(),
															money,
															1);
												}
											});
								} else {
									dismissProgressDialog();
									showToast("提交地址信息失败");
								}
							}
						}
					});
			task.execute();
		}
	}

	/**
	 * Reloads every field from its widget, because the region String is a snapshot and the text
	 * fields may have been replaced by setText during prefill.
	 */
	private void getData() {
		receiver = name.getText();
		phone = info_phone.getText();
		address = info_address.getText().toString();
		detail_address = info_detail_address.getText();
		memo = info_memo.getText();
	}

	/**
	 * Handles the sticky reward event on the main thread. It removes the sticky event and
	 * unregisters, so only the first delivery is handled and a later registration does not receive
	 * it again.
	 */
	public void onEventMainThread(ChipsRepayInfo crowdFundRepayInfo) {
		EventBus.getDefault().removeStickyEvent(crowdFundRepayInfo);
		EventBus.getDefault().unregister(this);
		this.mChipsRepayInfo = crowdFundRepayInfo;
		setUI();
	}

	/**
	 * Shows the project title from the "chips_title" extra and the reward's amount, content,
	 * carriage and delivery days. It then requests the saved receiver details.
	 */
	private void setUI() {
		TextView project_name = (TextView) this
				.findViewById(R.id.project_name);
		project_name.setText(getIntent().getStringExtra("chips_title") + "");

		TextView must_pay = (TextView) this.findViewById(R.id.must_pay);
		must_pay.setText(mChipsRepayInfo.getAmount() + "");

		TextView content = (TextView) this.findViewById(R.id.content);
		content.setText(mChipsRepayInfo.getContent() + "");

		TextView carriage = (TextView) this.findViewById(R.id.carriage);
		carriage.setText(mChipsRepayInfo.getCarriage() + "");

		num_carriage = mChipsRepayInfo.getCarriage();
		num_amount = mChipsRepayInfo.getAmount();
		TextView pay_money = (TextView) this.findViewById(R.id.pay_money_text);
		// The on-screen total is carriage plus amount: carriage 8.0 and amount 12.5 show 20.5.
		pay_money.setText((num_carriage + num_amount) + "");

		TextView send_time = (TextView) findViewById(R.id.send_time);
		send_time.setText("众筹成功后" + mChipsRepayInfo.getSendTime() + "天");

		// Opened here but not passed to the task; the response handler closes it with
		// dismissProgressDialog.
		showSharedDialog();

		CrowdReceiverInfoReq crowdReceiverInfoReq = new CrowdReceiverInfoReq();

		// Fetches the receiver details saved earlier to prefill the form. A field the server
		// leaves null is shown as empty.
		NetPostTask task = new NetPostTask(crowdReceiverInfoReq,
				NetConfig.logic_url);
		task.addVoListener(CrowdReceiverInfoResp.class,
				new VoProcessor<CrowdReceiverInfoResp>() {
					@Override
					public void processVo(CrowdReceiverInfoResp crowdFundRepayResp) {
						dismissProgressDialog();
						String nameText = crowdFundRepayResp.getReceiverName();
						String memo = crowdFundRepayResp.getReceiverMemo();
						String info_phone_text = crowdFundRepayResp
								.getReceiverMobile();
						String info_detail_address_text = crowdFundRepayResp
								.getReceiverPlaceDetail();
						String info_address_text = crowdFundRepayResp
								.getReceiverRegion();
						crowdFundRepayResp.getRelativeReqId();
						name.setText(nameText);
						info_phone.setText(info_phone_text);
						info_address.setText(info_address_text);
						info_detail_address
								.setText(info_detail_address_text);
						info_memo.setText(memo);
					}
				});
		task.execute();
	}

}
