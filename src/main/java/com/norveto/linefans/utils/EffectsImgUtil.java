/*
 * Builds cover images by scaling a source bitmap, painting black bands over its top and bottom,
 * and overlaying drawable badges at fixed pixel offsets. One shared instance comes from
 * getInstance, which also stores the Context that getBitmapFromId needs to decode those badges, so
 * getInstance must run before any effect method. Each effect method calls Scale when the width is
 * not 640, draws the result onto a new ARGB_8888 bitmap, adds its bands and badges there, and
 * returns that new bitmap. Rotate is a standalone helper that none of the effect methods call.
 */
package com.norveto.linefans.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.norveto.linefans.R;

/**
 * 封面制作
 */
public class EffectsImgUtil {

	/**
	 * Created on the first getInstance call and returned again on every later call.
	 */
	private static EffectsImgUtil effectsImgUtil = null;
	/**
	 * Static, so it holds whichever Context was passed to the most recent getInstance call; every
	 * badge decode in getBitmapFromId reads it.
	 */
	private static Context mcontext;

	public static EffectsImgUtil getInstance(Context context) {
		if (effectsImgUtil == null) {
			effectsImgUtil = new EffectsImgUtil();
		}
		// Assigned on every call, not only when the instance is created, so the latest context
		// passed in is the one used.
		mcontext = context;
		return effectsImgUtil;
	}

	/**
	 * 大电影
	 */
	public Bitmap BigMovieEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		// Only the width is checked. A 480x360 source is scaled by 1.333 and 1.778 to 640x640. A
		// 640x480 source skips scaling and keeps its height of 480, so the bands and badges are
		// placed against that height.
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		// Drawing into a new mutable bitmap makes the bands and badges part of the returned image,
		// and leaves the scaled source as it was.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Each band is 3/20 of the height. At a height of 640 that is 96 pixels, which leaves 448
		// pixels of picture between the two bands.
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		// The top band runs from y=0 to blackH. The next line mirrors it at the bottom, from
		// h-blackH to h.
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 顶部文字
		Bitmap topbitmap = getBitmapFromId(R.drawable.bigmovie_txt_top);
		// The subtraction and the halving are done in int arithmetic, so an odd leftover width
		// rounds down before the float conversion. This centres the image horizontally.
		float topleft = (w - topbitmap.getWidth()) / 2;
		// Centres the image vertically inside the top band: a 40-pixel-high image in a 96-pixel
		// band starts at y=28.
		float topTop = (blackH - topbitmap.getHeight()) / 2;
		canvas.drawBitmap(topbitmap, topleft, topTop, null);
		// 底部文字
		Bitmap bombitmap = getBitmapFromId(R.drawable.bigmovie_txt_up);
		float bomleft = (w - bombitmap.getWidth()) / 2;
		// Uses the same centring, shifted into the bottom band by h - blackH. With h=640 and a
		// 40-pixel image this gives 28 + 544 = 572.
		float bomTop = (blackH - bombitmap.getHeight()) / 2 + h - blackH;
		canvas.drawBitmap(bombitmap, bomleft, bomTop, null);
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.bigmovie_pp);
		float conleft = 20;
		// Starts 30 pixels above the lower edge of the top band, so with blackH=96 it begins at
		// y=66 and overlaps both the band and the picture.
		float conTop = blackH - 30;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		return output;
	}

	/**
	 * CCTV新闻
	 */
	public Bitmap CCTVEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		// Uses the same 640 scaling rule and band layout as BigMovieEffects; only the overlays
		// differ.
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.cctv1);
		float conleft = 20;
		// Placed 20 pixels in from the left and 20 pixels below the top band, so at 640x640 its
		// top-left corner is (20, 116).
		float conTop = blackH + 20;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		return output;
	}

	/**
	 * 浙江频道潮涌中国行
	 */
	public Bitmap RungingEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		// Prepares the image the same way as CCTVEffects, then adds a second badge at the right.
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.zjtv);
		float conleft = 20;
		float conTop = blackH + 20;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		// 右边坐标
		Bitmap rightbitmap = getBitmapFromId(R.drawable.zj_runing);
		// Right-aligned with a 20-pixel margin: a 150-pixel-wide image at w=640 starts at x=470.
		float rightleft = w - 20.0f - rightbitmap.getWidth();
		float rightTop = blackH + 20;
		canvas.drawBitmap(rightbitmap, rightleft, rightTop, null);
		return output;
	}

	/**
	 * 浙江天天乐翻唱
	 */
	public Bitmap GoodMusicEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.zjtv);
		float conleft = 20;
		float conTop = blackH + 20;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		// 右边坐标
		Bitmap rightbitmap = getBitmapFromId(R.drawable.zt_hsy);
		float rightleft = w - 20.0f - rightbitmap.getWidth();
		float rightTop = blackH + 20;
		canvas.drawBitmap(rightbitmap, rightleft, rightTop, null);
		return output;
	}

	/**
	 * 达人赛
	 */
	public Bitmap JMREffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.fc_jmr);
		float conleft = 20;
		// Bottom-aligned 20 pixels above the bottom band. With h=640 and a 60-pixel-high image,
		// the top is 640 - 96 - 20 - 60 = 464.
		float conTop = (h - blackH - 20) - conbitmap.getHeight();
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		// 右边坐标
		Bitmap rightbitmap = getBitmapFromId(R.drawable.fctv);
		float rightleft = w - 20.0f - rightbitmap.getWidth();
		float rightTop = blackH + 20;
		canvas.drawBitmap(rightbitmap, rightleft, rightTop, null);
		return output;
	}

	/**
	 * 湖南电台金牌电台话音
	 */
	public Bitmap MusicerEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.hntv);
		float conleft = 20;
		float conTop = blackH + 20;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		// 右边坐标
		Bitmap rightbitmap = getBitmapFromId(R.drawable.hn_music);
		float rightleft = w - 20.0f - rightbitmap.getWidth();
		// Sits at the bottom right, with the same 20-pixel margins from the right edge and from
		// the bottom band.
		float rightTop = (h - blackH - 20) - rightbitmap.getHeight();
		canvas.drawBitmap(rightbitmap, rightleft, rightTop, null);
		return output;
	}

	/**
	 * 大声唱出来
	 */
	public Bitmap DDUPEffects(Bitmap bitmap) {
		int w1 = bitmap.getWidth();
		int h1 = bitmap.getHeight();
		if (w1 != 640) {
			float scalex = (float) 640 / w1;
			float scaley = (float) 640 / h1;
			bitmap = Scale(scalex, scaley, bitmap);
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		float blackH = h * 3.0f / 20;
		Paint paint = new Paint();// 画笔
		paint.setColor(Color.parseColor("#000000"));// 颜色
		paint.setStyle(Paint.Style.FILL);// 设置填充
		canvas.drawRect(0, 0, w, blackH, paint);// 画黑屏
		canvas.drawRect(0, h - blackH, w, h, paint);// 画黑屏
		// 左边坐标
		Bitmap conbitmap = getBitmapFromId(R.drawable.hntv);
		float conleft = 20;
		float conTop = blackH + 20;
		canvas.drawBitmap(conbitmap, conleft, conTop, null);
		// 右边坐标
		Bitmap rightbitmap = getBitmapFromId(R.drawable.hn_ddup);
		float rightleft = w - 20.0f - rightbitmap.getWidth();
		float rightTop = (h - blackH - 20) - rightbitmap.getHeight();
		canvas.drawBitmap(rightbitmap, rightleft, rightTop, null);
		return output;
	}

	/**
	 * 图片缩放
	 * 
	 * @param sx
	 *            ：水平方向缩放因子
	 * @param sy
	 *            ：垂直方向缩放因子
	 * @param bm
	 *            ：原图片
	 * @return 新图片
	 */
	public Bitmap Scale(float sx, float sy, Bitmap bm) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		// Takes the whole bitmap as the source region, and filter true smooths the resampled
		// pixels. For example, sx=1.333 and sy=1.778 applied to 480x360 give about 640x640.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}

	/**
	 * 图片旋转
	 * 
	 * @param bm
	 *            :原图片
	 * @param rotate
	 *            :选择的角度
	 * @return 新的图片
	 */
	public Bitmap Rotate(Bitmap bm, int rotate) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Matrix matrix = new Matrix();
		// The angle is in degrees. createBitmap sizes the result to the bounds of the rotated
		// image, so 90 on 640x480 gives 480x640, and angles that are not multiples of 90 give a
		// larger bitmap.
		matrix.postRotate(rotate);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}

	private Bitmap getBitmapFromId(int id) {
		// Decodes a new bitmap on every call, with no caching, and needs mcontext set by
		// getInstance. BitmapFactory returns null when the resource cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeResource(
				mcontext.getResources(), id);
		return bitmap;
	}
}
