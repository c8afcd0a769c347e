/*
 * Uploads a bitmap as a cover when mtype is "5", otherwise as an avatar, and reads the
 * "status;url" reply. On success it posts the URL through EventBus (and, for avatars, also caches
 * it and messages SetupAccountDetailActivity), then finishes the activity. On failure it sends
 * code -9001 with a message to the activity's handler, unless the user cancelled. Dismissing the
 * progress dialog shown in onPreExecute disconnects the request, and onPostExecute dismisses that
 * dialog.
 */
package com.norveto.linefans.task;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;

import com.norveto.linefans.Activity.SetupAccountDetailActivity;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.SelectCoverEvent;
import com.norveto.linefans.event.SelectHeadEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.utils.HttpUtil;
import com.norveto.linefans.utils.SharedProgressDialog;

import de.greenrobot.event.EventBus;

public class UploadPortraitTask extends AsyncTask<String,Integer, Integer> {

	private ActivitySupport activity;
	/**
	 * Set only when a started request is disconnected, so the null response that follows is not
	 * shown as a failure.
	 */
	private boolean isCancle = false;
	private Bitmap bitmap;
	private HttpUtil httpUtil;
	
	private String mtype;
	public UploadPortraitTask(ActivitySupport activity,Bitmap bitmap,String mtype){
		this.activity = activity;
		this.bitmap = bitmap;
		this.mtype = mtype;
		
	}
	
	/**
	 * httpUtil is null until doInBackground starts, so a dismiss before then neither disconnects
	 * nor marks the task cancelled.
	 */
	private void cancleUpload(){
		if(httpUtil!=null){
			httpUtil.disConnect();
			isCancle = true;
		}
	}
	
	@Override
	protected Integer doInBackground(String... arg0) {
		// Kept in a field so the dialog's dismiss listener on the UI thread can disconnect it.
		httpUtil = new HttpUtil(NetConfig.res_url);
		
		String respon = httpUtil.postToUrl(NetConfig.genNetImg(bitmap, null, mtype));
		String url = getAvatarFromResp(respon);
		
		if(url!=null){
			// mtype must not be null; any value other than "5" takes the avatar path.
			if(mtype.equals("5")){
				SelectCoverEvent event=new SelectCoverEvent();
				event.cover=url;
				event.bitmap=bitmap;
				EventBus.getDefault().post(event);
				activity.finish();
			}else{
				CacheData.instance().setUploadAvatar(url);
				Message message = Message.obtain();
				message.what = 1;
				message.obj = url;
				activity.getEimApplication().sendMsgToActivity(SetupAccountDetailActivity.class, message);
				
				SelectHeadEvent event=new SelectHeadEvent();
				event.avater=url;
				event.bitmap=bitmap;
				EventBus.getDefault().post(event);
				activity.finish();
			}
		}else{
			if(!isCancle){
				Message message = Message.obtain();
				// -9001 marks a failed upload; obj carries the text to show.
				message.what = -9001;
				if(mtype.equals("5"))
					message.obj = "上传封面失败";
				else
					message.obj = "上传头像失败";
				activity.getHandlerSupport().sendMessage(message);
			}
		}
		
		// The result is always null; onPostExecute does not read it.
		return null;
	}
	@Override
	protected void onPreExecute() {
		SharedProgressDialog dialog = activity.showSharedDialog();
		dialog.setMessage("正在上传");
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {			
			@Override
			public void onDismiss(DialogInterface dialog) {
				cancleUpload();
			}
		});
	}
	@Override
	protected void onPostExecute(Integer result) {
		try{
			// Any exception from dismissing is swallowed, for example after the activity finished
			// itself above.
			activity.dismissProgressDialog();
		}catch(Exception e){}
		
	}
	/**
	 * Expects a response like "status;url" and returns the second field, or null if there is no
	 * ';' or the status is "0" (a failure such as "0;reason").
	 */
	private String getAvatarFromResp(String resString){
		String avter = null;
		if(resString!=null){
			String[] split = resString.split(";");
			// "1;a.jpg" yields "a.jpg", "0;busy" yields null, and "1" with no ';' throws on
			// split[1] and yields null.
			if(!"0".equals(split[0])){
				try{
					avter = split[1];
				}catch(Exception e){
					
				}
			}
		}
		return avter;
	}

}
