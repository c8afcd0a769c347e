/*
 * Event carrying an OnKeyRegisterDialog register callback in a public field, null until assigned.
 */
package com.norveto.linefans.event;

import com.norveto.linefans.dialog.OnKeyRegisterDialog;

/**
 * 携带一键开通网站服务的回调
 *
 */
public class PengWebOneKeyRegisterCallBackEvent {
	
	public PengWebOneKeyRegisterCallBackEvent() {
		
	}
	
	public OnKeyRegisterDialog.PengWebOneKeyRegisterCallBack callBack;

}
