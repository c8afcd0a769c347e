/*
 * Keeps one on/off flag and draws it as a pill-shaped track with a knob circle at one end, fitted
 * inside the padding. A tap reaches performClick, which flips the flag, redraws and reports 1 or 0
 * to the listener before the base click handling runs. setStatus changes the flag without
 * reporting it.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track, green when on and grey when off, with a white knob at the
 * right or left end. A tap flips it and tells the listener the new status (1 on, 0 off).
 */
public class SlideSwitch extends View {

	/**
	 * These values go only to the listener; the view itself stores the state as the boolean on.
	 */
	private static final int SWITCH_OFF = 0;
	private static final int SWITCH_ON = 1;

	private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);
	private static final int COLOR_KNOB = Color.WHITE;
	private static final int COLOR_KNOB_EDGE = Color.rgb(0xB0, 0xB0, 0xB0);

	/** Size used when the layout asks for wrap_content, in dp. */
	private static final int DEFAULT_WIDTH_DP = 52;
	private static final int DEFAULT_HEIGHT_DP = 30;

	public interface OnSwitchChangedListener {
		void onSwitchChanged(SlideSwitch obj, int status);
	}

	/**
	 * One Paint serves the track, the knob and the knob edge, so onDraw sets its style and colour
	 * again before each shape.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private boolean on;
	private OnSwitchChangedListener listener;

	public SlideSwitch(Context context) {
		super(context);
		// Clickable, so a tap reaches performClick even when no OnClickListener is set.
		setClickable(true);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	/** Sets the shown state without calling the listener. */
	public void setStatus(boolean on) {
		this.on = on;
		invalidate();
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// The flag flips before the listener runs, so the listener sees the new state.
		// super.performClick then runs any OnClickListener.
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onSwitchChanged(this, on ? SWITCH_ON : SWITCH_OFF);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the width is 52 * 2 + 0.5 = 104.5, cut to 104, plus padding. resolveSize
		// keeps it for wrap_content and yields to exact or smaller limits.
		int w = (int) (DEFAULT_WIDTH_DP * density + 0.5f) + getPaddingLeft() + getPaddingRight();
		int h = (int) (DEFAULT_HEIGHT_DP * density + 0.5f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// Padding can leave no room; drawing is skipped then.
		if (track.width() <= 0 || track.height() <= 0) {
			return;
		}
		float radius = track.height() / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(on ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(track, radius, radius, paint);

		// For a 60 px high track: radius 30, inset 4, knob radius 26. The knob centre sits radius
		// from the track end, so it lies inside the round end cap.
		float inset = Math.max(1f, track.height() / 15f);
		float knobRadius = radius - inset;
		float knobX = on ? track.right - radius : track.left + radius;
		float knobY = track.centerY();
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(knobX, knobY, knobRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(COLOR_KNOB_EDGE);
		canvas.drawCircle(knobX, knobY, knobRadius, paint);
	}
}
