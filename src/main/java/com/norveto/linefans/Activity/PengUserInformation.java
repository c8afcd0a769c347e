/*
 * Shows the cached user's linked website account: the avatar is loaded by URL, and the nickname
 * and ID are shown with fixed labels.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.lanlalin.peng.network.vo.resp.PengWebBindInfo;
import com.lanlalin.peng.network.vo.resp.UserInfo;

public class PengUserInformation extends ActivitySupport {
	private ImageView userInfo_icon;
	private TextView userInfo_id, userInfo_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout is inflated into topContentView rather than passed to setContentView, so it
		// sits under the title this screen sets below.
		LayoutInflater.from(this).inflate(R.layout.activity_peng_user_informatiom, topContentView);
		this.setTopTitle("网站账号");

		userInfo_icon = (ImageView) findViewById(R.id.userInfo_icon);
		userInfo_id = (TextView) findViewById(R.id.userInfo_id);
		userInfo_name = (TextView) findViewById(R.id.userInfo_name);
		
		UserInfo userInfo = CacheData.instance().getUserInfo();
		// When there is no cached user or no website binding, nothing is filled and the views keep
		// their layout defaults.
		if(userInfo != null){
			PengWebBindInfo pengWebBindInfo = userInfo.getPengWebBindInfo();
			if(pengWebBindInfo != null){
				String icon = pengWebBindInfo.getPengWebAvatar();
				ImageLoader.getInstance().displayImage(icon, userInfo_icon);
				userInfo_name.setText("网站昵称:" + pengWebBindInfo.getPengWebNickname());
				userInfo_id.setText("网站ID号："+pengWebBindInfo.getPengWebUid());
			}
		}
	}

}
