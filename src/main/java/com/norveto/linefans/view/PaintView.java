/*
 * Finger-drawing board where each stroke grows in path while the finger moves and is painted live
 * over the background colour and cachebBitmap. When the finger lifts, the stroke is drawn into
 * cachebBitmap through cacheCanvas and the path is reset. At each touch-down lastBitmap takes a
 * copy of the bitmap, so redo rebuilds the bitmap from the state before the latest stroke, while
 * clear swaps in a blank one. Touch handling uses cachebBitmap and cacheCanvas directly, so
 * init(int, int) or onSizeChanged must create them first.
 */
package com.norveto.linefans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 类描述：画板
 * 
 * 说明：初始化{@link #init}需要对画板大小初始化，否则由操作系统决定画板的大小。
 */
public class PaintView extends View {

	int width, h;//画板宽高
	private int backColor = Color.parseColor("#FFFFFF");
	private float cur_x, cur_y;
	private Paint paint;
	private Path path;
	private Bitmap cachebBitmap;
	private Bitmap lastBitmap;
	private Canvas cacheCanvas;

	public PaintView(Context context) {
		super(context);
		init();
	}

	public PaintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public Bitmap getCachebBitmap() {
		return cachebBitmap;
	}

	public PaintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	private void init() {
		paint = new Paint();//画笔
		
		paint.setAntiAlias(true);//抗锯齿
		paint.setStrokeWidth(3);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);

		path = new Path();
	}
	/**
	 * 初始化画板大小
	 * @param _width
	 * @param _h
	 */
	public void init(int _width, int _h) {
		width = _width;
		h = _h;
		float ww = 720F;
		float hh = 1280F;
		int be = 1;
		// Keeps the bitmap near 720x1280 by an integer divisor: 1500x1000 gives be = 2 and a
		// 750x500 bitmap, 1080x2560 gives be = 2 and a 540x1280 bitmap, and sizes within the
		// limits keep be = 1.
		if (width >= h && width > ww) {
			be = (int) (width / ww);
		} else if (width < h && h > hh) {
			be = (int) (h / hh);
		}
		cachebBitmap = Bitmap.createBitmap(width / be, h / be,
				Config.ARGB_8888);
		lastBitmap = cachebBitmap.copy(Config.ARGB_8888, true);
		cacheCanvas = new Canvas(cachebBitmap);//画布
	}
	/**
	 * 清空画板
	 */
	public void clear() {
		if (cacheCanvas != null) {

			// width and h hold the unscaled sizes given to init, so after a downscaled init the
			// blank bitmap is full size; only while they are 0 does it copy the old bitmap's size.
			int bw = width > 0 ? width : cachebBitmap.getWidth();
			int bh = h > 0 ? h : cachebBitmap.getHeight();
			cachebBitmap.recycle();
			cachebBitmap = Bitmap.createBitmap(bw, bh, Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			invalidate();
		}
	}

	/**
	 * 返回上一步
	 */
	public void redo() {
		if (cacheCanvas != null) {

			int bw = width > 0 ? width : cachebBitmap.getWidth();
			int bh = h > 0 ? h : cachebBitmap.getHeight();
			cachebBitmap.recycle();
			cachebBitmap = Bitmap.createBitmap(bw, bh, Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawBitmap(lastBitmap, 0, 0, null);
			invalidate();
		}
	}

	/**
	 * 设置画笔颜色
	 * @param color
	 */
	public void setColor(int color) {
		paint.setColor(color);
	}

	/**
	 * 设置背景颜色
	 * @param _backColor
	 */
	public void setBackColor(int _backColor) {
		this.backColor = _backColor;
		invalidate();//绘制
	}

	/**
	 * 设置画笔宽度
	 * @param width
	 */
	public void setStrokeWidth(int width) {
		paint.setStrokeWidth(width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(backColor);
		if (cachebBitmap != null) {
			canvas.drawBitmap(cachebBitmap, 0, 0, null);
		}
		canvas.drawPath(path, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
		int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;

		// The bitmap only grows: a 540x1280 bitmap with a new size of 1080x1920 becomes 1080x1920
		// with the old content at the top-left, while a size that already fits returns early.
		if (curW >= w && curH >= h) {
			return;
		}

		if (curW < w)
			curW = w;
		if (curH < h)
			curH = h;

		Bitmap newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
		Canvas newCanvas = new Canvas();
		newCanvas.setBitmap(newBitmap);
		if (cachebBitmap != null) {
			newCanvas.drawBitmap(cachebBitmap, 0, 0, null);
		}
		cachebBitmap = newBitmap;
		cacheCanvas = newCanvas;

	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Snapshot taken before the new stroke, for redo to go back to.
			lastBitmap = cachebBitmap.copy(Config.ARGB_8888, true);
			cur_x = x;// 记录初始点
			cur_y = y;
			// 必须移动一个点到（cur_x,cur_y）
			// 因为若不移动，画线时会直接连接上一个点
			path.moveTo(cur_x, cur_y);
			break;
		case MotionEvent.ACTION_MOVE:
			// The previous point is the control point and the new point the end, so each move adds
			// one curve segment ending under the finger.
			path.quadTo(cur_x, cur_y, x, y);
			cur_x = x;
			cur_y = y;
			break;
		case MotionEvent.ACTION_UP:
			cacheCanvas.drawPath(path, paint);
			path.reset();
			break;

		default:
			break;
		}
		invalidate();
		return true;

	}
}
