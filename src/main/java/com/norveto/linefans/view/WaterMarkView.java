package com.norveto.linefans.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One watermark on a WaterMarkLayout: a bitmap with its own alpha, scale and rotation, placed by
 * its centre in the parent (adjustLayout). Touching it selects it (focusable) and shows a frame with
 * a delete handle (top-left corner) and a rotate-and-scale handle (bottom-right corner); dragging
 * elsewhere moves it.
 */
public class WaterMarkView extends View {

	public interface OnWaterListener {
		void onDelete(View view);

		void onClick(View view);
	}

	private static final int NONE = 0, DRAG = 1, TRANSFORM = 2;

	private Bitmap bitmap;
	/** 0..255 as set by the alpha bar; 1, View's default, means not set and draws fully opaque. */
	private float alpha = 1;
	private float scale = 1;
	private float degree = 0;
	/** Centre in the parent's coordinates; NaN until first laid out, then the parent's centre. */
	private float centerX = Float.NaN;
	private float centerY = Float.NaN;
	private boolean editing;
	/** Whether the handles were on screen at the last draw, which is what a touch aims at. */
	private boolean handlesShown;
	private OnWaterListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handle;

	private int mode = NONE;
	private float lastX, lastY;
	private float startDist, startScale, startAngle, startDegree;

	public WaterMarkView(Context context) {
		super(context);
		// 12 dp: 24 px at density 2, with a 4 px frame stroke.
		handle = 12 * getResources().getDisplayMetrics().density;
		framePaint.setStrokeWidth(handle / 6);
	}

	public void setOnWaterListener(OnWaterListener listener) {
		this.listener = listener;
	}

	public void setImageBitamp(Bitmap bitmap) {
		this.bitmap = bitmap;
		requestLayout();
		invalidate();
	}

	@Override
	public void setAlpha(float alpha) {
		// Only the field changes, not View's own alpha; onDraw applies it through the paint.
		this.alpha = alpha;
		invalidate();
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	public void setImageScale(float scale) {
		this.scale = scale;
		adjustLayout();
		invalidate();
	}

	public float getImageScale() {
		return scale;
	}

	public void setImageDegree(float degree) {
		this.degree = degree;
		adjustLayout();
		invalidate();
	}

	public float getImageDegree() {
		return degree;
	}

	/** Selected (frame and handles shown) or not. */
	@Override
	public void setFocusable(boolean focusable) {
		super.setFocusable(focusable);
		// Focusability doubles as the selection flag.
		editing = focusable;
		invalidate();
	}

	/** Places this view around its centre, as big as the rotated, scaled bitmap plus the handles. */
	public void adjustLayout() {
		View parent = (View) getParent();
		if (parent == null || bitmap == null) {
			return;
		}
		if (Float.isNaN(centerX)) {
			centerX = parent.getWidth() / 2f;
			centerY = parent.getHeight() / 2f;
		}
		int w = boxWidth(), h = boxHeight();
		// The centre stays a float and only the edges are rounded, so dragging builds no drift.
		int left = Math.round(centerX - w / 2f), top = Math.round(centerY - h / 2f);
		layout(left, top, left + w, top + h);
	}

	private int boxWidth() {
		double rad = Math.toRadians(degree);
		double bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
		// Bounding box of the rotated bitmap plus a handle each side: 100 x 50 at scale 2, 0
		// degrees, 24 px handles gives 248 x 148.
		return (int) Math.ceil(Math.abs(bw * Math.cos(rad)) + Math.abs(bh * Math.sin(rad)) + 2 * handle);
	}

	private int boxHeight() {
		double rad = Math.toRadians(degree);
		double bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
		return (int) Math.ceil(Math.abs(bw * Math.sin(rad)) + Math.abs(bh * Math.cos(rad)) + 2 * handle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored; the size is always the box.
		if (bitmap == null) {
			setMeasuredDimension(0, 0);
		} else {
			setMeasuredDimension(boxWidth(), boxHeight());
		}
	}

	/** The bitmap's corners in this view: top-left, top-right, bottom-right, bottom-left (x, y pairs). */
	private float[] corners() {
		float hw = bitmap.getWidth() / 2f, hh = bitmap.getHeight() / 2f;
		float[] pts = { -hw, -hh, hw, -hh, hw, hh, -hw, hh };
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		m.postRotate(degree);
		// Same scale, rotate, translate order as onDraw, so the frame lies on the drawn bitmap.
		m.postTranslate(getWidth() / 2f, getHeight() / 2f);
		m.mapPoints(pts);
		return pts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Cleared first so the early returns leave touches ignoring the handles.
		handlesShown = false;
		if (bitmap == null) {
			return;
		}
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.rotate(degree);
		canvas.scale(scale, scale);
		// Values up to 1 other than 0 draw opaque; 0 hides the bitmap, 128 is half, and anything
		// above 255 draws as 255.
		paint.setAlpha(alpha <= 1 && alpha != 0 ? 255 : Math.min(255, (int) alpha));
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
		if (!editing) {
			return;
		}
		float[] p = corners();
		framePaint.setColor(Color.WHITE);
		for (int i = 0; i < 8; i += 2) {
			// Index (i + 2) % 8 wraps the last corner back to the first, closing the frame.
			canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
		}
		float arm = handle / 2.5f;
		framePaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
		canvas.drawCircle(p[0], p[1], handle, framePaint);
		framePaint.setColor(Color.WHITE);
		canvas.drawLine(p[0] - arm, p[1] - arm, p[0] + arm, p[1] + arm, framePaint);
		canvas.drawLine(p[0] - arm, p[1] + arm, p[0] + arm, p[1] - arm, framePaint);
		framePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		canvas.drawCircle(p[4], p[5], handle, framePaint);
		framePaint.setColor(Color.WHITE);
		canvas.drawCircle(p[4], p[5], arm, framePaint);
		handlesShown = true;
	}

	private boolean near(MotionEvent event, float x, float y) {
		return Math.hypot(event.getX() - x, event.getY() - y) <= handle * 1.5;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		// Parent coordinates stay steady while this view moves under the finger.
		float px = getLeft() + event.getX(), py = getTop() + event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps the parent from clearing the selection on every move of this gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			float[] p = corners();
			// Handles count only once drawn, so a corner of an unselected mark starts a drag.
			if (handlesShown && near(event, p[0], p[1])) {
				if (listener != null) {
					listener.onDelete(this);
				}
				// The mode stays NONE, so the rest of this gesture moves nothing.
				return true;
			}
			mode = handlesShown && near(event, p[4], p[5]) ? TRANSFORM : DRAG;
			lastX = px;
			lastY = py;
			// Moving from 100 to 150 px out from the centre gives 1.5 times the start scale; 30
			// degrees round adds 30.
			startDist = (float) Math.hypot(px - centerX, py - centerY);
			startAngle = (float) Math.toDegrees(Math.atan2(py - centerY, px - centerX));
			startScale = scale;
			startDegree = degree;
			setFocusable(true);
			if (listener != null) {
				listener.onClick(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				centerX += px - lastX;
				centerY += py - lastY;
				lastX = px;
				lastY = py;
			} else if (mode == TRANSFORM && startDist > 0) {
				scale = Math.max(0.1f, startScale * (float) Math.hypot(px - centerX, py - centerY) / startDist);
				degree = startDegree + (float) Math.toDegrees(Math.atan2(py - centerY, px - centerX)) - startAngle;
			}
			adjustLayout();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		default:
			break;
		}
		return true;
	}
}
