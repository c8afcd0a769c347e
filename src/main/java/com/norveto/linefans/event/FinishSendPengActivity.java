/*
 * Field-less event class; an instance holds no payload at all.
 */
package com.norveto.linefans.event;

/**
 * 完成发碰关闭碰界面
 *
 */
public class FinishSendPengActivity {
	
	public FinishSendPengActivity() {
		
	}

}
