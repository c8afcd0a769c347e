/*
 * Static helpers that send follow/unfollow and like requests for a given pengId and chipsId. Each
 * one builds a request carrying the mobile number from cached account data, posts it to
 * NetConfig.logic_url with the activity's shared progress dialog, and handles the
 * PengWebResultResp on the UI thread. An errcode of 0 counts as success; any other errcode is
 * shown as its errmsg. follow and zan show fixed success toasts. follow2 and zan2 additionally
 * open the one-key register dialog on errcode 4 and call the listener on success. The context
 * passed in must be an ActivitySupport, since every method casts it.
 */
package com.norveto.linefans.Activity.follow;

import android.content.Context;
import android.widget.Toast;

import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.dialog.OnKeyRegisterDialog;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.req.UserFollowChipsReq;
import com.lanlalin.peng.network.vo.req.UserZanChipsReq;
import com.lanlalin.peng.network.vo.resp.PengWebResultResp;

public class FollowAndZan {
	
	/**
	 * Static and shared by all calls; each follow overwrites it, and the response handler reads it
	 * later to choose the success toast, so it reflects the most recent follow call rather than
	 * necessarily this one.
	 */
	static int IsFollow;

	
	/**
	 * @param isFollow 0-->取消关注 1-->关注
	 */
	public static void follow (final int pengId,final int chipsId, final Context context,final int isFollow, final FollowAndZanCallBackListener mListener) {
		final ActivitySupport activity = (ActivitySupport)context;
		UserFollowChipsReq req = new UserFollowChipsReq();
		IsFollow = isFollow;
		// Element 0 of the cached account data is sent as the mobile field; the array must be
		// non-null and non-empty.
		req.setMobile(CacheData.instance().getPengAccountData()[0]);
		req.setIsFollow(isFollow);
		req.setPengId(pengId);
		req.setChipsId(chipsId);
		
		NetPostTask task = new NetPostTask(activity.showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			@Override
			public void processVo(final PengWebResultResp resp) {
				// A null response is ignored, so neither a toast nor the listener runs for it.
				if (resp != null) {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							int result = resp.getErrcode();
							String errmsg = resp.getErrmsg();
							System.out.println(result+""+errmsg);
							if (result != 0) {
								WinToast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
							} else {
								if (IsFollow == 1) {
									WinToast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
								} else {
									WinToast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
								}
								// The listener is optional here and is notified only on errcode 0.
								if (mListener != null) {
									mListener.onSucceed();		
								}
							}
							// The progress dialog is dismissed after both the success and the
							// error branch.
							activity.dismissProgressDialog();
						}
					});
				}
			}
		});
		task.execute();
	} 
	
	/**
	 * Unlike follow, the listener is accepted but never called; the caller learns the outcome only
	 * from the toast.
	 */
	public static void zan(final int pengId,final int chipsId, final Context context, final FollowAndZanCallBackListener mListener){
		final ActivitySupport activity = (ActivitySupport)context;
		UserZanChipsReq req = new UserZanChipsReq();
		req.setMobile(CacheData.instance().getPengAccountData()[0]);
		req.setPengId(pengId);
		req.setChipsId(chipsId);
		
		NetPostTask task = new NetPostTask(activity.showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			@Override
			public void processVo(final PengWebResultResp resp) {
				if (resp != null) {
					
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				
							int result = resp.getErrcode();
							String errmsg = resp.getErrmsg();
							System.out.println(result+""+errmsg);
							if (result != 0) {
								WinToast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
							} else {
								WinToast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
							}
							activity.dismissProgressDialog();
						}
					});
				}
			}
		});
		task.execute();
	}
	
	/**
	 * @param isFollow 0-->取消关注 1-->关注
	 */
	public static void follow2 (final int pengId,final int chipsId, final Context context,final int isFollow, final FollowAndZanCallBackListener mListener) {
		final ActivitySupport activity = (ActivitySupport)context;
		UserFollowChipsReq req = new UserFollowChipsReq();
		req.setMobile(CacheData.instance().getPengAccountData()[0]);
		req.setIsFollow(isFollow);
		req.setPengId(pengId);
		req.setChipsId(chipsId);
		
		NetPostTask task = new NetPostTask(activity.showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			@Override
			public void processVo(final PengWebResultResp resp) {
				if (resp != null) {
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							int result = resp.getErrcode();
							String errmsg = resp.getErrmsg();
							System.out.println(result+""+errmsg);
							// For errcode 4 the errmsg toast is shown first, and then the register
							// dialog is opened.
							if (result != 0) {
								WinToast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
							}
							switch (result) {
							case 0:
								mListener.onSucceed();		
								break;
							case 4:
								OnKeyRegisterDialog.getInstance().showDialog(context, null);
								break;

							default:
								break;
							}
							activity.dismissProgressDialog();
						}
					});
				}
			}
		});
		task.execute();
	} 
	
	public static void zan2(final int pengId,final int chipsId, final Context context, final FollowAndZanCallBackListener mListener){
		final ActivitySupport activity = (ActivitySupport)context;
		UserZanChipsReq req = new UserZanChipsReq();
		req.setMobile(CacheData.instance().getPengAccountData()[0]);
		req.setPengId(pengId);
		req.setChipsId(chipsId);
		
		NetPostTask task = new NetPostTask(activity.showSharedDialog(), req, NetConfig.logic_url);
		task.addVoListener(PengWebResultResp.class, new VoProcessor<PengWebResultResp>() {
			@Override
			public void processVo(final PengWebResultResp resp) {
				if (resp != null) {
					// Unlike the other helpers, errcode and errmsg are read on the callback's
					// thread and captured as finals before the hop to the UI thread.
					final int result = resp.getErrcode();
					final String errmsg = resp.getErrmsg();
					
					System.out.println("---------->"+result);
					activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (result != 0) {
								WinToast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
							}
							switch (result) {
							case 0:
								WinToast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
								// As in follow2, mListener must be non-null here.
								mListener.onSucceed();
								break;
							case 4:
								OnKeyRegisterDialog.getInstance().showDialog(context, null);
								break;

							default:
								break;
							}
							activity.dismissProgressDialog();
						}
					});
				}
			}
		});
		task.execute();
	}
	
	/**
	 * Only onSucceed is ever invoked by this class; onFail is not called from any helper here.
	 */
	public interface FollowAndZanCallBackListener{
		void onSucceed();
		void onFail();
	}

}
