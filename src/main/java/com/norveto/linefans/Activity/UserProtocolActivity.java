/*
 * Shows the user agreement, opened from the login screen's protocol link. It sets its own full
 * layout with a title bar of three text views: the left one acts as a back button, the middle one
 * shows the title, and the right one is hidden. The lifecycle and callback overrides only pass
 * through to the base class.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.lanlalin.peng.network.vo.Resp;

public class UserProtocolActivity extends ActivitySupport{

	private TextView tv_left;
	private TextView tv_minddle;
	private TextView tv_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init looks up its views.
		setContentView(R.layout.activity_peng_userprotocol);
		init();
	}

	@Override
	public void init(){
		super.init();
		tv_left = (TextView) this.findViewById(R.id.tv_left);
		tv_left.setText("返回");
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserProtocolActivity.this.finish();
			}
		});
		tv_minddle = (TextView) this.findViewById(R.id.tv_minddle);
		tv_minddle.setText("用户协议");
		tv_right = (TextView) this.findViewById(R.id.tv_right);
		// INVISIBLE hides the view but keeps its space in the layout.
		tv_right.setVisibility(View.INVISIBLE);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	//callBack
	@Override
	public boolean onPackageReceived(Resp resp) {
		return super.onPackageReceived(resp);
	}
	@Override
	public boolean onMessageReceived(Message msg) {
		return super.onMessageReceived(msg);
	}
	
	
}
