/*
 * Half-transparent dialog that offers two publish choices, image or video, and starts a rotate
 * animation on both buttons. Before it launches SelImageActivity or FFmpegRecordActivity, a click
 * posts the stored hot-topic response as a sticky EventBus event. If no response was set, it
 * removes any earlier sticky HotTopicsResp instead. The dialog then dismisses itself.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.norveto.linefans.Activity.SelImageActivity;
import com.norveto.linefans.Activity.video.FFmpegRecordActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.Constants;
import com.lanlalin.peng.network.vo.resp.HotTopicsResp;

import de.greenrobot.event.EventBus;

public class SelectPublishTypeDialog extends Dialog {

	/**
	 * Optional. If it is null, a click removes any sticky HotTopicsResp instead of posting one.
	 */
	private HotTopicsResp mhotTopicsResp;

	public void setHotTopicsResp(HotTopicsResp hotTopicsResp) {
		this.mhotTopicsResp = hotTopicsResp;
	}

	public SelectPublishTypeDialog(final Context mContext) {
		super(mContext, R.style.HalfTransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_select_publish_type, null);
		// A single animation instance is started on both buttons.
		final Animation rotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate90);

		Button btn_publish_peng = (Button) view.findViewById(R.id.btn_publish_peng);
		btn_publish_peng.startAnimation(rotateAnim);
		btn_publish_peng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sticky events stay in EventBus until removed, so clearing here stops a topic
				// from an earlier dialog from reaching the new screen.
				if (mhotTopicsResp == null) {
					EventBus.getDefault().removeStickyEvent(HotTopicsResp.class);
				} else {
					EventBus.getDefault().postSticky(mhotTopicsResp);
				}
				// The shared list from Constants.getSelPath() is cleared only for the image
				// button, not the video one.
				Constants.getSelPath().clear();
				Intent i = new Intent(mContext, SelImageActivity.class);
				mContext.startActivity(i);
				dismiss();
			}
		});
		Button btn_publish_video = (Button) view.findViewById(R.id.btn_publish_video);
		btn_publish_video.startAnimation(rotateAnim);
		btn_publish_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mhotTopicsResp == null) {
					EventBus.getDefault().removeStickyEvent(HotTopicsResp.class);
				} else {
					EventBus.getDefault().postSticky(mhotTopicsResp);
				}
				Intent i = new Intent(mContext, FFmpegRecordActivity.class);
				mContext.startActivity(i);
				dismiss();
			}
		});
		getWindow().setWindowAnimations(R.style.AnimFade);
		setContentView(view);
	}
}
