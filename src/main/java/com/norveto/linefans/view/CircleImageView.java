/*
 * Draws the view's drawable as a circle centred in the padded content area, cropped to fill it,
 * with an optional ring stroked inside the outer edge. onDraw works out the centre and radii on
 * every pass. It rebuilds the BitmapShader only when the drawable or the image radius differs from
 * what the shader was built for, and onSizeChanged forces a rebuild by clearing the cached
 * drawable. The shader matrix scales the bitmap to cover the circle's square and centres it, so
 * drawing a circle with that paint clips the image to the circle.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image centre-cropped into a circle, with an optional ring around it.
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	private int borderWidth = 0;
	private int borderColor = Color.WHITE;

	/** The drawable the current shader was built from; rebuilt when the image or size changes. */
	private Drawable shaderDrawable;
	/**
	 * -1 never equals a radius used for drawing, because drawing requires a radius above 0. The
	 * first draw therefore always builds the shader.
	 */
	private float shaderRadius = -1;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A new width changes imageRadius in onDraw, and that alone triggers a shader rebuild on the
	 * next draw.
	 */
	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Needed because the shader matrix holds the old centre, which can move even when the
		// radius stays the same.
		shaderDrawable = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
		if (contentW <= 0 || contentH <= 0) {
			return;
		}
		float cx = getPaddingLeft() + contentW / 2f;
		float cy = getPaddingTop() + contentH / 2f;
		// Example: 100x80 content with a border of 4 gives an outer radius of 40 and an image
		// radius of 36. The ring is stroked at radius 38, so its 4px width spans 36 to 40.
		float outerRadius = Math.min(contentW, contentH) / 2f;
		float imageRadius = outerRadius - borderWidth;

		Drawable drawable = getDrawable();
		if (drawable != null && imageRadius > 0) {
			if (drawable != shaderDrawable || imageRadius != shaderRadius) {
				buildShader(drawable, cx, cy, imageRadius);
			}
			// The shader is null when the drawable could not be turned into a bitmap. The image is
			// then skipped, but the ring is still drawn.
			if (bitmapPaint.getShader() != null) {
				canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
			}
		}
		if (borderWidth > 0) {
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setStrokeWidth(borderWidth);
			borderPaint.setColor(borderColor);
			canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
		}
	}

	/** Scales the image so it covers the circle's square and centres it there. */
	private void buildShader(Drawable drawable, float cx, float cy, float radius) {
		shaderDrawable = drawable;
		shaderRadius = radius;
		// A drawable with no intrinsic size is rendered at the circle's diameter, rounded up.
		Bitmap bitmap = toBitmap(drawable, (int) Math.ceil(radius * 2));
		if (bitmap == null) {
			bitmapPaint.setShader(null);
			return;
		}
		float side = radius * 2;
		// The larger scale makes the bitmap cover the whole square, and the overflow is cropped.
		// Example: a 200x100 bitmap with a side of 50 gives max(0.25, 0.5) = 0.5, so it becomes
		// 100x50 and is shifted so its centre lands on (cx, cy).
		float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
	}

	/** A bitmap drawable gives its own bitmap; any other drawable is drawn into one. */
	private static Bitmap toBitmap(Drawable drawable, int fallbackSize) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallbackSize;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallbackSize;
		// Only taken when the drawable has no intrinsic size and fallbackSize is zero or less.
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
