// Replacement for the edmodo cropper library, whose served 1.0.1 lacks setScaleType: an ImageView with a movable crop frame.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap (placed by the ImageView scale type) under a crop frame that stays inside the
 * picture. Dragging inside the frame moves it; dragging a corner resizes it, keeping the aspect
 * ratio when it is fixed. getCroppedImage returns the part of the bitmap under the frame.
 */
public class CropImageView extends ImageView {

	private static final int DIM_COLOR = 0x99000000;
	private static final int FRAME_COLOR = 0xFFFFFFFF;

	private Bitmap bitmap;
	private boolean fixedAspectRatio = false;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;

	/** The frame in view coordinates; recomputed when the picture, its place or the ratio changes. */
	private final RectF frame = new RectF();
	private boolean frameDirty = true;

	private final Paint dimPaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float touchRadius;
	private float minSide;

	/** What the current touch drags: -1 nothing, 0..3 a corner (left-top, right-top, left-bottom, right-bottom), 4 the frame. */
	private int dragging = -1;
	private float lastX;
	private float lastY;

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		dimPaint.setColor(DIM_COLOR);
		dimPaint.setStyle(Paint.Style.FILL);
		framePaint.setColor(FRAME_COLOR);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * density);
		touchRadius = 24 * density;
		minSide = 40 * density;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
		frameDirty = true;
		invalidate();
	}

	public void setFixedAspectRatio(boolean fixed) {
		fixedAspectRatio = fixed;
		frameDirty = true;
		invalidate();
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		this.aspectRatioX = aspectRatioX;
		// Zero or negative sides are kept and read as 1:1 by ratio(); edmodo's cropper throws
		// IllegalArgumentException for them.
		this.aspectRatioY = aspectRatioY;
		frameDirty = true;
		invalidate();
	}

	/** Turns the bitmap by the given degrees (clockwise); the frame starts again on the turned picture. */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	/** The part of the bitmap under the frame, at the bitmap's own resolution; null without a bitmap. */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		updateFrame();
		Matrix inverse = new Matrix();
		if (frame.isEmpty() || !getImageMatrix().invert(inverse)) {
			return bitmap;
		}
		RectF r = new RectF(frame);
		r.offset(-getPaddingLeft(), -getPaddingTop());
		inverse.mapRect(r);
		int left = Math.max(0, Math.round(r.left));
		int top = Math.max(0, Math.round(r.top));
		int right = Math.min(bitmap.getWidth(), Math.round(r.right));
		int bottom = Math.min(bitmap.getHeight(), Math.round(r.bottom));
		if (right <= left || bottom <= top) {
			return bitmap;
		}
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		frameDirty = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		updateFrame();
		if (frame.isEmpty()) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, frame.top, dimPaint);
		canvas.drawRect(0, frame.bottom, w, h, dimPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
		// Only the dimmed surround and the border are drawn; edmodo's view also draws corner marks
		// and guidelines.
		canvas.drawRect(frame, framePaint);
	}

	/** The picture's rectangle in view coordinates, as the image matrix places it. */
	private RectF imageRect() {
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		return r;
	}

	/** Width over height of the frame; only used when the ratio is fixed. */
	private float ratio() {
		if (aspectRatioX <= 0 || aspectRatioY <= 0) {
			return 1f;
		}
		return aspectRatioX / (float) aspectRatioY;
	}

	/** Sets the frame to the largest centred rectangle of the ratio that fits the picture. */
	private void updateFrame() {
		if (!frameDirty || bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF img = imageRect();
		float w = img.width();
		float h = img.height();
		if (fixedAspectRatio) {
			float ratio = ratio();
			if (w / h > ratio) {
				w = h * ratio;
			} else {
				h = w / ratio;
			}
		}
		// The frame starts as the whole picture, or the largest fitting rectangle of the ratio;
		// edmodo's starts 10% inside the picture's edges when the ratio is free.
		frame.set(img.centerX() - w / 2, img.centerY() - h / 2, img.centerX() + w / 2, img.centerY() + h / 2);
		frameDirty = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return super.onTouchEvent(event);
		}
		updateFrame();
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = pick(x, y);
			lastX = x;
			lastY = y;
			if (dragging >= 0 && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return dragging >= 0;
		case MotionEvent.ACTION_MOVE:
			if (dragging == 4) {
				moveFrame(x - lastX, y - lastY);
			} else if (dragging >= 0) {
				resizeFrame(dragging, x, y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = -1;
			return true;
		default:
			return true;
		}
	}

	private int pick(float x, float y) {
		float[][] corners = { { frame.left, frame.top }, { frame.right, frame.top }, { frame.left, frame.bottom },
				{ frame.right, frame.bottom } };
		for (int i = 0; i < corners.length; i++) {
			if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
				return i;
			}
		}
		return frame.contains(x, y) ? 4 : -1;
	}

	private void moveFrame(float dx, float dy) {
		RectF img = imageRect();
		dx = Math.max(img.left - frame.left, Math.min(img.right - frame.right, dx));
		dy = Math.max(img.top - frame.top, Math.min(img.bottom - frame.bottom, dy));
		frame.offset(dx, dy);
	}

	/** Moves one corner to (x, y) while the opposite corner stays put. */
	private void resizeFrame(int corner, float x, float y) {
		RectF img = imageRect();
		boolean left = corner == 0 || corner == 2;
		boolean top = corner == 0 || corner == 1;
		float anchorX = left ? frame.right : frame.left;
		float anchorY = top ? frame.bottom : frame.top;
		float maxW = left ? anchorX - img.left : img.right - anchorX;
		float maxH = top ? anchorY - img.top : img.bottom - anchorY;
		float w = Math.min(maxW, Math.max(Math.min(minSide, maxW), left ? anchorX - x : x - anchorX));
		float h = Math.min(maxH, Math.max(Math.min(minSide, maxH), top ? anchorY - y : y - anchorY));
		if (fixedAspectRatio) {
			float ratio = ratio();
			if (w / h > ratio) {
				w = h * ratio;
			} else {
				h = w / ratio;
			}
		}
		float l = left ? anchorX - w : anchorX;
		float t = top ? anchorY - h : anchorY;
		frame.set(l, t, l + w, t + h);
	}
}
