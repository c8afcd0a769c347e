/*
 * Provides a signature drawing screen built around a PaintView canvas, with a choice of white or
 * grey background, nine stroke colours and seven stroke widths. Setup is queued through a handler
 * message from onCreate, sizing the canvas from CacheData screen metrics and selecting width 4 and
 * the white background. The brush and strokes toolbar buttons each open their own panel and share
 * the tool_down control that closes both. Confirming stores the canvas bitmap in PictureEditCache
 * and returns only its long key under "bitmapFlag" with RESULT_OK.
 */
package com.norveto.linefans.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.PictureEdit.PictureEditCache;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.view.PaintView;

public class ImgSignatureActivity extends ActivitySupport {

	/**
	 * 跳转到本Activity
	 */
	public static void launchActivity(Context mContext, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, ImgSignatureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}

	@ViewInject(R.id.img)
	private PaintView img;
	@ViewInject(R.id.back_white)
	private RelativeLayout back_white;
	@ViewInject(R.id.back_black)
	private RelativeLayout back_black;
	@ViewInject(R.id.brush_color)
	private RelativeLayout brush_color;
	@ViewInject(R.id.txt_strokes)
	private RelativeLayout txt_strokes;

	@ViewInject(R.id.sig_brush)
	private ImageView sig_brush;
	@ViewInject(R.id.sig_strokes)
	private ImageView sig_strokes;
	@ViewInject(R.id.sig_retreat)
	private ImageView sig_retreat;

	@ViewInject(R.id.sig_clear)
	private ImageView sig_clear;
	@ViewInject(R.id.sig_close)
	private ImageView sig_close;
	@ViewInject(R.id.sig_sure)
	private ImageView sig_sure;
	@ViewInject(R.id.tool_down)
	private ImageView tool_down;

	@ViewInject(R.id.color1)
	private TextView color1;
	@ViewInject(R.id.color2)
	private TextView color2;
	@ViewInject(R.id.color3)
	private TextView color3;

	@ViewInject(R.id.color4)
	private TextView color4;
	@ViewInject(R.id.color5)
	private TextView color5;
	@ViewInject(R.id.color6)
	private TextView color6;

	@ViewInject(R.id.color7)
	private TextView color7;
	@ViewInject(R.id.color8)
	private TextView color8;
	@ViewInject(R.id.color9)
	private TextView color9;

	@ViewInject(R.id.sig_strokes1)
	private TextView sig_strokes1;
	@ViewInject(R.id.sig_strokes2)
	private TextView sig_strokes2;
	@ViewInject(R.id.sig_strokes3)
	private TextView sig_strokes3;

	@ViewInject(R.id.sig_strokes4)
	private TextView sig_strokes4;
	@ViewInject(R.id.sig_strokes5)
	private TextView sig_strokes5;
	@ViewInject(R.id.sig_strokes6)
	private TextView sig_strokes6;

	@ViewInject(R.id.sig_strokes7)
	private TextView sig_strokes7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_signature);
		ViewUtils.inject(this);
		// Canvas sizing is queued to the main-thread message queue rather than done inline.
		handler.sendEmptyMessage(1);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Canvas width is the full screen width; after sizing, width 4 and the white
			// background are selected so the toggles match the canvas.
			case 1:
				// Canvas height is the screen height minus shh and minus sd*170; the cast applies
				// to the whole product, so with sd 2.75 the term is 467.
				img.init(CacheData.instance().sw, CacheData.instance().sh - CacheData.instance().shh
						- (int) (CacheData.instance().sd * 170));
				// Width button 4 maps to a stroke width of 18.
				setStrokes(4);
				back_white.setSelected(true);
				back_black.setSelected(false);
				break;
			default:
				break;
			}
		}
	};

	@OnClick({ R.id.back_white, R.id.back_black, R.id.sig_brush, R.id.sig_strokes, R.id.sig_retreat, R.id.sig_clear,
			R.id.sig_close, R.id.sig_sure, R.id.sig_strokes1, R.id.sig_strokes2, R.id.sig_strokes3, R.id.sig_strokes4,
			R.id.sig_strokes5, R.id.sig_strokes6, R.id.sig_strokes7, R.id.color1, R.id.color2, R.id.color3, R.id.color4,
			R.id.color5, R.id.color6, R.id.color7, R.id.color8, R.id.color9, R.id.tool_down })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.back_white:
			// Only one background button is selected at a time; each click sets the canvas
			// background and swaps the two flags.
			int colorsel = Color.parseColor("#FFFFFF");
			img.setBackColor(colorsel);
			back_white.setSelected(true);
			back_black.setSelected(false);
			break;
		case R.id.back_black:
			colorsel = Color.parseColor("#5F5F5F");
			img.setBackColor(colorsel);
			back_black.setSelected(true);
			back_white.setSelected(false);
			break;
		// Toggles the colour panel: opening it deselects the strokes button, hides the width panel
		// and shows tool_down, and closing it hides all three panels.
		case R.id.sig_brush:
			if (sig_brush.isSelected()) {
				sig_brush.setSelected(false);
				tool_down.setVisibility(View.GONE);
				txt_strokes.setVisibility(View.GONE);
				brush_color.setVisibility(View.GONE);
			} else {
				sig_brush.setSelected(true);
				sig_strokes.setSelected(false);
				tool_down.setVisibility(View.VISIBLE);
				txt_strokes.setVisibility(View.GONE);
				brush_color.setVisibility(View.VISIBLE);
			}

			break;
		// Toggles the width panel the same way, deselecting the brush button and hiding the colour
		// panel when it opens.
		case R.id.sig_strokes:
			if (sig_strokes.isSelected()) {
				sig_strokes.setSelected(false);
				tool_down.setVisibility(View.GONE);
				txt_strokes.setVisibility(View.GONE);
				tool_down.setVisibility(View.GONE);
			} else {
				sig_strokes.setSelected(true);
				sig_brush.setSelected(false);
				tool_down.setVisibility(View.VISIBLE);
				txt_strokes.setVisibility(View.VISIBLE);
				brush_color.setVisibility(View.GONE);
			}
			break;
		case R.id.sig_retreat:
			img.redo();
			break;
		case R.id.sig_clear:
			img.clear();
			break;
		case R.id.sig_close:
			finish();
			break;
		case R.id.sig_sure:
			try {
				// Only the long key from PictureEditCache travels in the intent, not the bitmap;
				// an exception leaves the screen open with no result set.
				long flage = PictureEditCache.getSingleton().putTmmpBitmap(img.getCachebBitmap());
				Intent intent = new Intent();
				intent.putExtra("bitmapFlag", flage);
				setResult(RESULT_OK, intent);
				finish();
			} catch (Exception o) {
			}
			break;
		case R.id.sig_strokes1:
			setStrokes(1);
			break;
		case R.id.sig_strokes2:
			setStrokes(2);
			break;
		case R.id.sig_strokes3:
			setStrokes(3);
			break;

		case R.id.sig_strokes4:
			setStrokes(4);
			break;
		case R.id.sig_strokes5:
			setStrokes(5);
			break;
		case R.id.sig_strokes6:
			setStrokes(6);
			break;

		case R.id.sig_strokes7:
			setStrokes(7);
			break;
		// Colour buttons change only the stroke colour; no swatch is marked selected.
		case R.id.color1:
			colorsel = Color.parseColor("#000000");
			img.setColor(colorsel);
			break;
		case R.id.color2:
			colorsel = Color.parseColor("#FFFFFF");
			img.setColor(colorsel);
			break;
		case R.id.color3:
			colorsel = Color.parseColor("#fe0000");
			img.setColor(colorsel);
			break;
		case R.id.color4:
			colorsel = Color.parseColor("#ff7f00");
			img.setColor(colorsel);
			break;
		case R.id.color5:
			colorsel = Color.parseColor("#febf00");
			img.setColor(colorsel);
			break;
		case R.id.color6:
			colorsel = Color.parseColor("#ffff01");
			img.setColor(colorsel);
			break;
		case R.id.color7:
			colorsel = Color.parseColor("#80c31c");
			img.setColor(colorsel);
			break;
		case R.id.color8:
			colorsel = Color.parseColor("#00957c");
			img.setColor(colorsel);
			break;
		case R.id.color9:
			colorsel = Color.parseColor("#01a0c7");
			img.setColor(colorsel);
			break;
		// Closes both panels and clears both toolbar toggles.
		case R.id.tool_down:
			sig_strokes.setSelected(false);
			sig_brush.setSelected(false);
			tool_down.setVisibility(View.GONE);
			txt_strokes.setVisibility(View.GONE);
			brush_color.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts at -1 so the first setStrokes call always passes the inequality check and matches no
	 * case when deselecting.
	 */
	int strokes = -1;

	/**
	 * Deselects the previously chosen width button, then selects the new one and sets width 3 + 5
	 * × (sel − 1), so 1 gives 3 and 7 gives 33. A repeat of the current value does nothing. A
	 * value outside 1–7 is stored but selects no button and leaves the width unchanged.
	 */
	private void setStrokes(int sel) {
		if (strokes != sel) {
			switch (strokes) {
			case 1:
				sig_strokes1.setSelected(false);
				break;
			case 2:
				sig_strokes2.setSelected(false);
				break;
			case 3:
				sig_strokes3.setSelected(false);
				break;

			case 4:
				sig_strokes4.setSelected(false);
				break;
			case 5:
				sig_strokes5.setSelected(false);
				break;
			case 6:
				sig_strokes6.setSelected(false);
				break;

			case 7:
				sig_strokes7.setSelected(false);
				break;
			}
			strokes = sel;
			switch (strokes) {
			case 1:

				sig_strokes1.setSelected(true);
				img.setStrokeWidth(3);
				break;
			case 2:
				sig_strokes2.setSelected(true);
				img.setStrokeWidth(8);
				break;
			case 3:
				sig_strokes3.setSelected(true);
				img.setStrokeWidth(13);
				break;

			case 4:
				sig_strokes4.setSelected(true);
				img.setStrokeWidth(18);
				break;
			case 5:
				sig_strokes5.setSelected(true);
				img.setStrokeWidth(23);
				break;
			case 6:
				sig_strokes6.setSelected(true);
				img.setStrokeWidth(28);
				break;

			case 7:
				sig_strokes7.setSelected(true);
				img.setStrokeWidth(33);
				break;
			}

		}
	}
}
