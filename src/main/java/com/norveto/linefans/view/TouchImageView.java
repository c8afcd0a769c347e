package com.norveto.linefans.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be dragged with one finger and zoomed with two, under an optional
 * overlay drawable (setImg) that stays fixed over the whole view. getClipBitmap renders what is shown.
 */
public class TouchImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;
	private Drawable overlay;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the focus point keeps the spot between the fingers in place.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	/** Sets the overlay drawn over the whole view, above the picture. */
	public void setImg(int resID) {
		overlay = getResources().getDrawable(resID);
		invalidate();
	}

	/** The view as shown (picture in its current place and size, overlay on top) as a bitmap. */
	public Bitmap getClipBitmap() {
		// Call after layout: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (overlay != null) {
			// Bounds are set on every draw so the overlay follows size changes.
			overlay.setBounds(0, 0, getWidth(), getHeight());
			overlay.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a picture the touches go on to other views.
		if (getDrawable() == null) {
			return false;
		}
		// The first touch takes over the placement the scale type gave, then works on the matrix.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		}
		// Fed every event before the switch, so isInProgress reflects this event.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Go on dragging from the finger that stays down.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			break;
		case MotionEvent.ACTION_MOVE:
			// A pinch must not also drag the picture.
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			// Updated even when not dragging, so the next drag step starts from here and does not
			// jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}
}
