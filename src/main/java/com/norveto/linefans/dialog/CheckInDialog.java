/*
 * Check-in result dialog: the constructor inflates the layout and sets it as content, then the
 * caller must call setUI with a sign-in response to fill in the views. setUI shows the current
 * user's avatar, the streak, today's coin gain and the coin total. It also wires a close button
 * and a tap on the background that opens the prize list.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.PrizeListActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.CircleImageView;
import com.lanlalin.peng.network.vo.resp.DailySignInResp;

public class CheckInDialog extends Dialog{

	/**
	 * Kept so the click listener and the resource lookups in setUI can reach the same context the
	 * dialog was built with.
	 */
	private Context mctx;
	/**
	 * Must run after the constructor, since findViewById only resolves once setContentView has
	 * run; resp and its PcoinDetail must be non-null because both are dereferenced, and
	 * EimApplication.user must be set.
	 */
	public void setUI(DailySignInResp resp){
		CircleImageView check_in_head = (CircleImageView)findViewById(R.id.check_in_head);
		check_in_head.setBorderWidth((int)mctx.getResources().getDimension(R.dimen.dimen_4dp));
		check_in_head.setBorderColor(mctx.getResources().getColor(R.color.check_in_bg));
		String head_url = PengResUtil.getPicUrlBySimName(EimApplication.user.getAvatar());
		ImageLoader.getInstance().displayImage(head_url, check_in_head);
		TextView tv_des_1 =  (TextView)findViewById(R.id.tv_des_1);
		// A streak of 5 produces "已经连续签到5天".
		tv_des_1.setText("已经连续签到"+resp.getPcoinDetail().getContinuousSignInDays() +"天");
		TextView tv_des_2 =  (TextView)findViewById(R.id.tv_des_2);
		// Appending "" forces a string, so the CharSequence overload of setText is used; a bare
		// int would be taken as a resource id.
		tv_des_2.setText(resp.getPcoinDetail().getTodaySignInAddCoin()+"");
		TextView tv_des_3 =  (TextView)findViewById(R.id.tv_des_3);
		tv_des_3.setText("个人P币"+resp.getPcoinDetail().getCoin()+"个");
		
	    ImageView check_in_close = (ImageView)findViewById(R.id.check_in_close);
	    check_in_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();	
			}
		});
	    
	    ImageView check_in_bg = (ImageView)findViewById(R.id.check_in_bg);
	    check_in_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the prize list from the dialog's own context before dismissing, so the new
				// screen starts while the dialog goes away.
				Intent intent = new Intent(mctx, PrizeListActivity.class);
				mctx.startActivity(intent);
				
				dismiss();	
			}
		});
	}
	
	public CheckInDialog(Context mContext) {
		super(mContext, R.style.HalfTransparentDialog);
		mctx = mContext;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_check_in, null);
		// Fade animation is set on the window before the content is attached.
		getWindow().setWindowAnimations(R.style.AnimFade);
		setContentView(layout);
		
	}

}
