/*
 * Handler bound to one ActivitySupport that turns framework message codes into calls on that
 * activity: showing or dismissing dialogs, delivering cached or live responses, short toasts and
 * finishing. Reconnection codes are swallowed, any other code goes to onMessageReceived, and every
 * exception raised while handling is printed rather than thrown.
 */
package com.norveto.linefans.base;

import android.os.Handler;
import android.os.Message;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.resp.CommonError;

public class HandlerSupport  extends Handler{
 private ActivitySupport owner;
 private static boolean Debug=true;
 /**
  * All framework codes are negative, so any non-negative code an activity uses reaches
  * onMessageReceived.
  */
 public final static int HandlerSupport_Msg_What_HandlerPackage =-9000; //正常数据交互
 public final static int HandlerSupport_Msg_What_ShowToastShort=-9001;
 public final static int HandlerSupport_Msg_What_Reconnection=-9002;
 @Deprecated
 public final static int HandlerSupport_Msg_What_Reconnection_Progress=-9003;
 public final static int HandlerSupport_Msg_What_Reconnection_Result=-9004;
 public final static int HandlerSupport_Msg_What_HandlerCachePackage =-9008; //缓存数据交互
 public final static int HandlerSupport_Msg_What_Finish=-9007;
 public final static int HandlerSupport_Msg_What_Show_Share_Dialog=-9005;
 public final static int HandlerSupport_Msg_What_Dismiss_Dialog=-9006;
 
 /**
  * The no-argument super() binds to the looper of the creating thread, so build this handler on
  * the thread that should run the callbacks.
  */
 public HandlerSupport(ActivitySupport owner) {
	super();
	this.owner = owner;
}

@Override
 public void handleMessage(Message msg) {
	super.handleMessage(msg);
	try {
		if(msg.what== HandlerSupport_Msg_What_Show_Share_Dialog ){
			owner.showSharedDialog();
		}else if(msg.what== HandlerSupport_Msg_What_Dismiss_Dialog ){
			owner.dismissProgressDialog();
		}else if (msg.what ==HandlerSupport_Msg_What_HandlerCachePackage ) {
			owner.onCachePackageReceived((Resp) msg.obj);
		}else if (msg.what ==HandlerSupport_Msg_What_HandlerPackage) {
			Resp resp = (Resp) msg.obj;
			// Exact class check: a CommonError with error code 4 only shows its message as a toast
			// and never reaches onPackageReceived, while other codes and subclasses pass through.
			if(resp.getClass().equals(CommonError.class)){
				CommonError error =(CommonError)resp;
				if(error.getErrorCode() == 4){
					owner.showToast(error.getErrorMsg());
					return;
				}
			}
			owner.onPackageReceived((Resp) msg.obj);
		}else if(msg.what== HandlerSupport_Msg_What_ShowToastShort ){
			// A null obj throws here and is caught below, so no toast appears.
			owner.showToast(msg.obj.toString());
		} else if(msg.what== HandlerSupport_Msg_What_Reconnection ||
				msg.what==HandlerSupport_Msg_What_Reconnection_Progress ||
				  msg.what==HandlerSupport_Msg_What_Reconnection_Result ) {
			// reconnection messages are ignored
		} else if(msg.what== HandlerSupport_Msg_What_Finish ){
			owner.finish();
		}else{
			owner.onMessageReceived(msg);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

}

}
