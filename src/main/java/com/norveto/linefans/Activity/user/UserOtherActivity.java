/*
 * Shows another user's profile page: a header view with counts, introduction, sex icon and a
 * follow button, above a pull-to-refresh list of that user's pictures. onCreate inflates the
 * header, init binds its views and reads user_id, and initUserPic attaches header and adapter and
 * starts a refresh. A pull-down runs getUserHome, and when it succeeds or fails it calls
 * getUserPic from id 0. A pull-up continues paging from the adapter's last id. userInfo, filled by
 * getUserHome, is shared by the click handlers, which do nothing while it is null, and by follow,
 * whose FollowResp result onPackageReceived turns into a new button image and click action.
 */
package com.norveto.linefans.Activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.Activity.MyCourseActivity;
import com.norveto.linefans.Activity.chat.ChatActivity;
import com.norveto.linefans.Activity.setting.SettingActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.UserPicAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.RefshUserInfoEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetFail;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.QueryHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.UserHomeReq;
import com.lanlalin.peng.network.vo.req.UserImageReq;
import com.lanlalin.peng.network.vo.resp.FollowResp;
import com.lanlalin.peng.network.vo.resp.UserHomeResp;
import com.lanlalin.peng.network.vo.resp.UserImageResp;
import com.lanlalin.peng.network.vo.resp.UserInfo;

import de.greenrobot.event.EventBus;

public class UserOtherActivity extends ActivitySupport {
	private ImageView iv_msg=null;
	private ImageView iv_setting=null;
	private TextView tv_mine_name=null;
	private TextView tv_mine_id=null;
	private ImageView iv_usericon=null;
	private TextView tv_good_number=null;
	private TextView tv_introduction=null;
	private TextView tv_pic_number=null;
	private TextView tv_follow_number=null;
	private TextView tv_fans=null;
	private TextView tv_gooded=null;
	/**
	 * Header view holding every profile widget; it is added to the picture list as a list header,
	 * so the profile scrolls with the pictures.
	 */
	private View pengMine=null;
	private PullToRefreshListView xl_userpic=null;
	private UserPicAdapter userPicAdapter=null;
	private RelativeLayout rl_follow;
	private RelativeLayout rl_fans;
	private ImageView iv_chat;
	private LinearLayout ll_intro;
	/**
	 * Null until getUserHome's response arrives, and set again on each pull-down; the header's
	 * click handlers check it before use.
	 */
	private UserInfo userInfo;
	/**
	 * Profile owner's id from the "user_id" extra, or -1 when the extra is missing.
	 */
	private int user_id;
	private LinearLayout ll_chat_black;
	private TextView tv_goode_text;
	private LinearLayout  ll_zancount;
	private ImageView iv_black;
	private ImageView iv_sex;
	/**
	 * Starts this screen for the given user; the id travels as the "user_id" extra that init
	 * reads.
	 */
	public  static void  lauchActivity(Activity fromActivity, int userid) {
		Intent intent=new Intent(fromActivity, UserOtherActivity.class);
		intent.putExtra("user_id", userid);
		fromActivity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_other);
		ViewUtils.inject(this);
		// The header must be inflated before init and initUserPic, because both look up or attach
		// views inside it.
		pengMine=getLayoutInflater().inflate(R.layout.activity_peng_mine_headview, null);
		// init runs before initUserPic because the refresh that initUserPic starts reads user_id
		// and the header views that init sets.
		init();
		initUserPic();
		TextView tv_my_cp2c= (TextView) pengMine.findViewById(R.id.tv_my_cp2c);
		tv_my_cp2c.setVisibility(View.GONE);
		RelativeLayout rl_userpic= (RelativeLayout) pengMine.findViewById(R.id.rl_userpic);
		rl_userpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(userInfo!=null){
					Intent intent = new Intent( UserOtherActivity.this,MyCourseActivity.class);
					// Sends course_checktype 1 only when the profile belongs to someone other than
					// the signed-in user; for one's own profile the extra is left out.
					if( user_id != CacheData.instance().getUserInfo().getUid()){
						intent.putExtra("course_checktype", 1);
					}
					intent.putExtra("course_ownername", userInfo.getNickname());
					intent.putExtra("course_uid", userInfo.getUid());
					startActivity(intent);
				}
				
			}
		});
	}
	private void initUserPic() {
		PullToRefreshListView xl_collect= (PullToRefreshListView) findViewById(R.id.xl_collect);
		// This layout holds two lists; only the picture list is shown here.
		xl_collect.setVisibility(View.GONE);
		xl_userpic= (PullToRefreshListView) findViewById(R.id.xl_userpic);
		xl_userpic.setVisibility(View.VISIBLE);
		xl_userpic.getRefreshableView().addHeaderView(pengMine);
		// BOTH lets a pull from the top reload the profile and a pull from the bottom fetch the
		// next page of pictures.
		xl_userpic.setMode(PullToRefreshBase.Mode.BOTH);
		// Adapter starts with no data; pictures come in through processDataResponse in getUserPic.
		userPicAdapter= new UserPicAdapter(this,1,null);
		xl_userpic.getRefreshableView().setAdapter(userPicAdapter);
		xl_userpic.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView) {
				getUserHome();
			}

			
			
			@Override
			public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView) {
				// Pages onward from the last id the adapter has recorded, which the previous
				// response set.
				getUserPic(user_id, userPicAdapter.getLastId(), 1);
			}
		});
		// Starts a refresh from the top, which runs onPullDownToRefresh and so the first
		// getUserHome.
		xl_userpic.setRefreshing();
	}
	private void getUserPic(int userId,long fromId,int type){
		// Recording fromId first lets the response handler tell a fresh load from a page: it reads
		// this value back and treats 0 as a fresh load.
		userPicAdapter.setLastId(fromId); 
		UserImageReq userImageReq=new UserImageReq();
		userImageReq.setUserId(userId);
		userImageReq.setFromId(fromId);
		userImageReq.setType(type);
		NetPostTask nPostTask=new NetPostTask(xl_userpic, userImageReq, NetConfig.logic_url);
		nPostTask.addVoListener(UserImageResp.class,  new VoProcessor<UserImageResp>() {
		
			@Override
			public void processVo( final UserImageResp resp) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (UserImageResp.class.equals(resp.getClass())) {
							xl_userpic.onRefreshComplete();
							UserImageResp imageResp=(UserImageResp) resp;
							// Only a result code of 1 with at least one image changes the adapter;
							// an empty or failed reply leaves the list as is, while the refresh
							// indicator is still closed above.
							if(imageResp.getResultCode()==1&&imageResp.getImageList().size()>0){
								int type=1;
								long lastId=userPicAdapter.getLastId();
								// A fresh load passes 0 to the adapter; a page passes the
								// response's last id. For example, a first load from 0 gives
								// processDataResponse(list, 1, 0) and stores the reply's last id,
								// say 57; the next pull-up asks from 57, so the adapter sees 57
								// and is given the new reply's last id.
								if(lastId==0){
									userPicAdapter.processDataResponse(imageResp.getImageList(), type, lastId);
								}else{
									userPicAdapter.processDataResponse(imageResp.getImageList(), type, imageResp.getLastId());
								}
								// Stored for the next pull-up, which starts from this id.
								userPicAdapter.setLastId(imageResp.getLastId());
							}
						}
					}
				});
			}
		});
		nPostTask.execute(new String[]{});
		
	}
	@Override
	public boolean onPackageReceived(Resp resp) {
		// Only FollowResp is handled; the method returns false in every case.
		if(FollowResp.class.equals(resp.getClass())){
			FollowResp followResp=(FollowResp) resp;
			final int isUnFollow=followResp.getIsUnFollow();
			int errorCode=followResp.getErrorCode();
			// Error code 1 is taken as success, 0 as failure with a toast, and any other code is
			// ignored.
			if(1==errorCode){
				//更新关注人界面
				EventBus.getDefault().post(new RefshUserInfoEvent());
				// isUnFollow 0 means a follow was just sent, so the button switches to the
				// followed image and its next click unfollows (1); otherwise it shows the follow
				// image and its next click follows (0).
				if(isUnFollow==0){
					iv_black.setBackgroundResource(R.drawable.iv_followed_bg);
					iv_black.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							final int  isUnFollow=1;
							follow(isUnFollow);
						}
					});
					showToast("已关注");
				}else{
					iv_black.setBackgroundResource(R.drawable.iv_follow_him);
					iv_black.setOnClickListener(new View.OnClickListener() {				
						@Override
						public void onClick(View v) {
							final int  isUnFollow=0;
							follow(isUnFollow);
						}
					});
					showToast("已取消关注");
				}
			}else if(errorCode==0){
				showToast("失败");
			}
		}
		return false;
	}
	

	/**
	 * Sends a follow (0) or unfollow (1) from the signed-in user to the profile owner. It is only
	 * reached from iv_black listeners, which are set up once userInfo is filled.
	 */
	private void follow(final int  isUnFollow) {
		int uid=CacheData.instance().getUserInfo().getUid();
		int targetId=userInfo.getUid();
		QueryHelper.followUser(this, uid, targetId, isUnFollow);
	}
	@Override
	public boolean onMessageReceived(Message msg) {	
		// Adds nothing of its own; messages go straight to the base class.
		return super.onMessageReceived(msg);
	}
	@Override
	public void init() {
		super.init();
		user_id=getIntent().getIntExtra("user_id", -1);
		iv_msg=(ImageView) pengMine.findViewById(R.id.iv_msg);
		iv_msg.setBackgroundResource(R.drawable.back);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}); 
		iv_setting=(ImageView) pengMine.findViewById(R.id.iv_setting);
		// The settings button is hidden on this screen, so its listener below is not reachable
		// while it stays hidden.
		iv_setting.setVisibility(View.GONE);
		iv_setting.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserOtherActivity.this,SettingActivity.class);
				startActivity(intent);
			}
		});
		tv_mine_name=(TextView) pengMine.findViewById(R.id.tv_mine_name);
		tv_mine_id=(TextView) pengMine.findViewById(R.id.tv_mine_id);
		iv_chat=(ImageView) pengMine.findViewById(R.id.iv_chat);
		iv_usericon=(ImageView) pengMine.findViewById(R.id.iv_usericon);
		tv_good_number=(TextView) pengMine.findViewById(R.id.tv_good_number);
		tv_introduction=(TextView) pengMine.findViewById(R.id.tv_introduction);
		tv_pic_number=(TextView) pengMine.findViewById(R.id.tv_pic_number);
		tv_follow_number=(TextView) pengMine.findViewById(R.id.tv_follow_number);
		tv_fans=(TextView) pengMine.findViewById(R.id.tv_fans);
		tv_gooded=(TextView) pengMine.findViewById(R.id.tv_gooded);
		tv_goode_text=(TextView) pengMine.findViewById(R.id.tv_goode_text);
		tv_goode_text.setText("被赞");
		ll_intro=(LinearLayout) pengMine.findViewById(R.id.ll_intro);
		rl_follow=(RelativeLayout) pengMine.findViewById(R.id.rl_follow);
		rl_follow.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if( userInfo != null ){
					Intent intent = new Intent(UserOtherActivity.this,FollowingActivity.class);
					intent.putExtra("userInfo", userInfo);
					// follw_type tells FollowingActivity which list to open: 1 from the following
					// count, 2 from the fans count below.
					intent.putExtra("follw_type", 1);
					startActivity(intent);
				}
				
			}
		});
		rl_fans=(RelativeLayout) pengMine.findViewById(R.id.rl_fans);
		rl_fans.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( userInfo != null ){
					Intent intent = new Intent(UserOtherActivity.this,FollowingActivity.class);
					intent.putExtra("userInfo", userInfo);
					intent.putExtra("follw_type", 2);
					startActivity(intent);
				}
				
			}
		});
		iv_chat.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if( userInfo != null ){
					ChatActivity.lauchActivity(UserOtherActivity.this, userInfo.getUid()+"", userInfo);
				}
				
			}
		});
		ll_chat_black=(LinearLayout) pengMine.findViewById(R.id.ll_chat_black);
		ll_chat_black.setVisibility(View.VISIBLE);
		ll_zancount=(LinearLayout) pengMine.findViewById(R.id.ll_zancount);
		// Hides the separate like-count row; the like total is shown in tv_good_number and
		// tv_gooded instead.
		ll_zancount.setVisibility(View.GONE);
		iv_black=(ImageView) pengMine.findViewById(R.id.iv_black);
		iv_sex=(ImageView) pengMine.findViewById(R.id.iv_sex);
		// When the profile is the signed-in user's own, there is no chat or follow button.
		if(user_id==CacheData.instance().getUserInfo().getUid()){
			iv_chat.setVisibility(View.GONE);
			iv_black.setVisibility(View.GONE);
		}
	}
	private void getUserHome() {
		UserHomeReq userHomeReq=new UserHomeReq();
		userHomeReq.setUserId(user_id);
		// No view is passed here, unlike in getUserPic; the refresh indicator is closed only by
		// the picture request that follows.
		NetPostTask nPostTask=new NetPostTask(userHomeReq, NetConfig.logic_url);
		nPostTask.setFail(new NetFail() {
			
			@Override
			public void OnFail(String res) {
				// Even when the profile request fails, the pictures are still loaded from the
				// start.
				getUserPic(user_id, 0, 1);
			}
		});
		nPostTask.addVoListener(UserHomeResp.class,  new VoProcessor<UserHomeResp>() {
			
			@Override
			public void processVo( final UserHomeResp resp) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						if (UserHomeResp.class.equals(resp.getClass())) {
							UserHomeResp userHomeResp=(UserHomeResp) resp;
							//获赞
							tv_gooded.setText(userHomeResp.getZanedCount()+"");
							//秀品
							tv_pic_number.setText(userHomeResp.getCourseCount()+"");
							//粉丝
							tv_fans.setText(userHomeResp.getFollowedByCount()+"");
							//关注数
							tv_follow_number.setText(userHomeResp.getFollowingCount()+"");
							userInfo=userHomeResp.getInfo();
							if(userInfo!=null){
								int sex=userInfo.getSex();
								// Sex 1 shows the boy icon, 0 the girl icon, and any other value
								// hides the icon.
								if(sex==1){
									iv_sex.setImageResource(R.drawable.boy);
								}else if(sex==0){
									iv_sex.setImageResource(R.drawable.girl);
								}else{
									iv_sex.setVisibility(View.GONE);
								}
								UserInfo info=userInfo;
								tv_mine_name.setText(info.getNickname());;
								tv_mine_id.setText("PENG ID:"+userInfo.getUid());
								//获赞次数
								tv_good_number.setText("获赞次数 "+userHomeResp.getZanedCount()+" 次");
								//城市和简介
								if (!TextUtils.isEmpty(userInfo.getCity())
										&& !TextUtils.isEmpty(userInfo.getCity().trim())
										&& !TextUtils.isEmpty(userInfo.getInfo())
										&& !TextUtils.isEmpty(userInfo.getInfo().trim())) {
									tv_introduction.setText(userInfo.getCity() + " | "
											+ userInfo.getInfo());
								} else if (!TextUtils.isEmpty(userInfo.getCity())) {
									tv_introduction.setText(userInfo.getCity());
								} else if (!TextUtils.isEmpty(userInfo.getInfo())) {
									tv_introduction.setText(userInfo.getInfo());
								}else{
									ll_intro.setVisibility(View.INVISIBLE);
								}
								// Relation 0 and 1 both show the follow image with a click that
								// follows. Relation 2 shows the followed image and 3 the mutual
								// image, and both unfollow on click. Relation 4 shows the blocked
								// image with a click that does nothing. Any other value leaves the
								// button as it was.
								int relationShip=userInfo.getRelation();			
								if(relationShip==0){
									iv_black.setBackgroundResource(R.drawable.iv_follow_him);
									iv_black.setOnClickListener(new View.OnClickListener() {				
										@Override
										public void onClick(View v) {
											int  isUnFollow=0;
											follow(isUnFollow);
										}
									});
								}else if(relationShip==1){
									iv_black.setBackgroundResource(R.drawable.iv_follow_him);
									iv_black.setOnClickListener(new View.OnClickListener() {				
										@Override
										public void onClick(View v) {
											int  isUnFollow=0;
											follow(isUnFollow);
										}
									});
								}else if(relationShip==2){
									iv_black.setBackgroundResource(R.drawable.iv_followed_bg);
									iv_black.setOnClickListener(new View.OnClickListener() {				
										@Override
										public void onClick(View v) {
											int  isUnFollow=1;
											follow(isUnFollow);
										}
									});
								}else if(relationShip==3){
									iv_black.setBackgroundResource(R.drawable.iv_each_other_follow);
									iv_black.setOnClickListener(new View.OnClickListener() {				
										@Override
										public void onClick(View v) {
											final int  isUnFollow=1;
											follow(isUnFollow);
										}
									});
								}else if(relationShip==4){
									iv_black.setBackgroundResource(R.drawable.iv_rela_black);									
									iv_black.setOnClickListener(new View.OnClickListener() {		
										@Override
										public void onClick(View v) {									
										}
									});
								}
								
								// The avatar's short name is turned into a full URL by PengResUtil
								// before the image loader fetches it into the header.
								ImageLoaderOperate.getInstance(UserOtherActivity.this).loaderImage(PengResUtil.getPicUrlBySimName(userInfo.getAvatar()), iv_usericon);
								//根据userID查询图片
								getUserPic(user_id, 0, 1);
								
								
							}else{
								// With no user info in the reply, the counts above are still shown
								// and the pictures still load.
								getUserPic(user_id, 0, 1);
							}
							
						}
					}
				});
			}
		});
		nPostTask.execute(new String[]{});
		
	}
	
}
