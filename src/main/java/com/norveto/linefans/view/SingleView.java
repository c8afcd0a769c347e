package com.norveto.linefans.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.utils.PengResUtil;

/**
 * Checkable list row (picture, title, radio mark) for a single-choice ListView: the ListView checks
 * the row through Checkable, and the radio mark shows it.
 */
public class SingleView extends LinearLayout implements Checkable {

	private final ImageView image;
	private final TextView title;
	private final RadioButton radio;

	public SingleView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(10);
		setPadding(pad, pad, pad, pad);

		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(image, new LayoutParams(dp(60), dp(60)));

		title = new TextView(context);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setTextColor(0xFF333333);
		// One line keeps long titles from making the row taller.
		title.setSingleLine();
		// Zero width with weight 1 gives the title all the room between picture and radio mark.
		LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		titleParams.leftMargin = pad;
		titleParams.rightMargin = pad;
		addView(title, titleParams);

		// The row takes the clicks, so the ListView's item click checks it.
		radio = new RadioButton(context);
		radio.setClickable(false);
		// A focusable child in a ListView row stops the row from taking item clicks.
		radio.setFocusable(false);
		addView(radio, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/** Shows the picture stored under this name on the resource server. */
	public void setImage(String picName) {
		ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(picName), image);
	}

	@Override
	public void setChecked(boolean checked) {
		// The radio mark holds the checked state; there is no separate field.
		radio.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return radio.isChecked();
	}

	@Override
	public void toggle() {
		radio.toggle();
	}
}
