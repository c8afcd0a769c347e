/*
 * Shows the account balance figures, fetched once. onCreate binds three TextViews and calls
 * getData, which sends a UserChipsInfoReq with the cached user id and mobile and fills the views
 * from the response on the UI thread.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.lanlalin.peng.network.vo.req.UserChipsInfoReq;
import com.lanlalin.peng.network.vo.resp.UserChipsInfoResp;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;

/**
 * The user's crowdfunding account: the site balance, the account name and the total supported,
 * read from the same UserChipsInfoReq that "my crowdfunding" sends.
 */
public class AccountBalanceActivity extends ActivitySupport {

	private TextView tv_balance_value;
	private TextView tv_balance_account;
	private TextView tv_balance_chips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater.from(this).inflate(R.layout.activity_account_balance, topContentView);
		setTopTitle("账户余额");
		tv_balance_value = (TextView) findViewById(R.id.tv_balance_value);
		tv_balance_account = (TextView) findViewById(R.id.tv_balance_account);
		tv_balance_chips = (TextView) findViewById(R.id.tv_balance_chips);
		getData();
	}

	/**
	 * Needs a logged-in cache, because it dereferences getUserInfo() and the first element of
	 * getPengAccountData() directly.
	 */
	private void getData() {
		UserChipsInfoReq req = new UserChipsInfoReq();
		req.setPengId(CacheData.instance().getUserInfo().getUid());
		req.setMobile(CacheData.instance().getPengAccountData()[0]);
		// The dialog from showSharedDialog() goes with the task. dismissProgressDialog() in the
		// callback closes it on failure and success alike.
		NetPostTask task = new NetPostTask(showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(UserChipsInfoResp.class, new VoProcessor<UserChipsInfoResp>() {
			@Override
			public void processVo(final UserChipsInfoResp resp) {
				// Posted with runOnUiThread so that the TextViews and toast are touched on the
				// main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						// Only RetCode_Fail counts as failure: the toast shows and the views keep
						// their old text. Every other code fills them.
						if (resp.getRetCode() == UserChipsInfoResp.RetCode_Fail) {
							showToast("获取余额失败");
							return;
						}
						// %.2f rounds to two decimals, so 12.5 shows as 12.50 and 3.456 as 3.46,
						// using the default locale's decimal separator.
						tv_balance_value.setText(String.format("%.2f", resp.getAccountBalance()));
						tv_balance_account.setText(resp.getNickname());
						tv_balance_chips.setText(String.format("%.2f元", resp.getChipsTotal()));
					}
				});
			}
		});
		task.execute();
	}
}
