/*
 * Builds a dialog from a message layout with three buttons. Any click calls the CallBack method
 * that matches the clicked button and then dismisses the dialog.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.norveto.linefans.R;

public class PhotoSelectDialog extends Dialog {
	public interface CallBack{
		public void Button1CallBack();
		public void Button2CallBack();
		public void Button3CallBack();
	}

	private Context mContext;
	public ImageButton button1;
	public ImageButton button2;
	public Button button3;
	private CallBack mCallBack;
	
	/**
	 * Call this before the dialog can be clicked, because the listener calls mCallBack without a
	 * null check.
	 */
	public void setCallBack(CallBack mCallBack) {
		this.mCallBack = mCallBack;
	}

	public PhotoSelectDialog(Context mContext) {
		super(mContext, R.style.Dialog1);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.dialog_message_layout, null);
		button1 = (ImageButton)contentView.findViewById(R.id.message_go_button);
		button2 = (ImageButton)contentView.findViewById(R.id.message_concel_button);
		button3 = (Button)contentView.findViewById(R.id.message_button);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Matches the clicked view by id: button1 calls Button1CallBack, button2 calls
				// Button2CallBack and button3 calls Button3CallBack.
				if(v.getId() == button1.getId()){
					mCallBack.Button1CallBack();
				}else if(v.getId() == button2.getId()){
					mCallBack.Button2CallBack();
				}else if(v.getId() == button3.getId()){
					mCallBack.Button3CallBack();
				}
				// The dialog is dismissed after every button click, whichever callback ran.
				dismiss();
				
			}
		};
		button1.setOnClickListener(listener);
		button2.setOnClickListener(listener);
		button3.setOnClickListener(listener);
		// A touch outside the dialog also closes it, without invoking any callback.
		setCanceledOnTouchOutside(true);
		setContentView(contentView);
	}

}
