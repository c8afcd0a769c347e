/*
 * Lets the user type watermark text, draws the edit field into a bitmap and hands it back to the
 * caller. The bitmap is stored in PictureEditCache, and only its numeric flag travels in the
 * result intent under "bitmapFlag", where ImgWatermarkActivity fetches it with getTempBitmap.
 * Empty or null text finishes without setting a result.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.Utils;

public class ImgWaterText extends ActivitySupport {
	private ImageButton title_back;
	private TextView test;
	private TextView titlename;
	private ImageButton title_next;
	private EditText water_edit;

	public static void launchActivity(Context mContext, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, ImgWaterText.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_edit_water_text);
		init();
	}

	@Override
	public void init() {
		titlename = (TextView) findViewById(R.id.title_name);
		titlename.setText("文字");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_next = (ImageButton) findViewById(R.id.title_next);
		water_edit = (EditText) findViewById(R.id.water_edit);
		water_edit.setFocusable(true);
		water_edit.setFocusableInTouchMode(true);
		water_edit.requestFocus();
		// 弹出软键盘
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Utils.openSoftKeyboard(water_edit);
			}
		}, 100);

		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		title_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = water_edit.getText().toString();
				// With no text, finish() runs without setResult, so the caller sees the default
				// cancelled result and adds nothing.
				if (!Utils.isEmptyOrNullStr(temp)) {
					water_edit.setFocusable(false);
					long flag = PictureEditCache.getSingleton().putTmmpBitmap(
							createViewBitmap(water_edit));
					Intent intent = new Intent();
					intent.putExtra("bitmapFlag", flag);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	/**
	 * Copies the view as currently drawn into an ARGB_8888 bitmap of its size. The view must
	 * already be laid out, since Bitmap.createBitmap throws on a zero width or height.
	 */
	public Bitmap createViewBitmap(View v) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

}
