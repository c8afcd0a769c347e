/*
 * Holds picture-editing state for the whole process in one lazily created instance. Screens hand
 * bitmaps to each other by storing them with putTmmpBitmap and passing the returned flag through
 * intents. pictureMarkList keeps one watermark list per picture position, and artworkMap maps the
 * hash of an edited image path to its source path. saveWaterMark turns a watermark into a file and
 * prepends its name to the "%"-separated history that ImgWaterHistory reads.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.norveto.linefans.base.EimApplication;
import com.norveto.linefans.database.SharedPreferenceUtil;
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.WaterMarkView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PictureEditCache {
	/**
	 * volatile so that the double-checked locking in getSingleton does not hand out a partly built
	 * instance to another thread.
	 */
	private volatile static PictureEditCache singleton = null;
	public List<WaterMarkView> WaterMarkViewList = new ArrayList<>();
	public SparseArray<LinkedList<WaterMarkView>> pictureMarkList = new SparseArray<>();
	public Map<Integer, String> artworkMap = new HashMap<>();
	public LinkedList<WaterMarkView> view_cache_picture_edit = new LinkedList<WaterMarkView>();
	private AtomicLong bitmapFlag = new AtomicLong(0);
	private LongSparseArray<Bitmap> picture_edit_map = new LongSparseArray<Bitmap>();
	String historyStr;

	private PictureEditCache() {
		if (pictureMarkList.size() == 0) {
			// Prepares empty lists for positions 0 to 8; resetCache for any other position gets
			// null from SparseArray.get unless a list was put there.
			for (int i = 0; i < 9; i++) {
				pictureMarkList.put(i, new LinkedList<WaterMarkView>());
			}
		}

	}

	public static PictureEditCache getSingleton() {
		if (singleton == null) {
			synchronized (PictureEditCache.class) {
				if (singleton == null) {
					singleton = new PictureEditCache();
				}
			}
		}
		return singleton;
	}

	public Bitmap getTempBitmap(long position) {
		return picture_edit_map.get(position);
	}

	public long putTmmpBitmap(Bitmap bitmap) {
		// Flags start at 1 and only grow, so each stored bitmap gets a new key, and the default
		// flag of 0 from Intent.getLongExtra never finds one.
		long flag = bitmapFlag.incrementAndGet();
		picture_edit_map.put(flag, bitmap);
		return flag;
	}
	
	public boolean isEdited(String path) {
		return artworkMap.containsKey(path.hashCode());
	}

	public void resetCache(int position) {
		view_cache_picture_edit = pictureMarkList.get(position);
	}

	public void clearPictureMap(long position) {
		// -1 clears every stored bitmap; any other value removes only that flag.
		if (-1 == position) {
			picture_edit_map.clear();
		} else {
			picture_edit_map.remove(position);
		}
	}

	public void clear() {
		// The lists are emptied in place rather than replaced, so view_cache_picture_edit, which
		// resetCache sets to one of them, is empty too.
		for (int i = 0; i < pictureMarkList.size(); i++) {
			LinkedList<WaterMarkView> temp = pictureMarkList.get(i);
			temp.clear();
		}
		picture_edit_map.clear();
		view_cache_picture_edit.clear();
	}

	private void RefshHistoryStr(String endMark) {
		// Drops every history entry containing endMark together with its trailing "%", so saving
		// the same album image again leaves one entry for it.
		String[] strs = historyStr.split("%");
		for (int j = 0; j < strs.length; j++) {
			String s = strs[j];
			if (s.indexOf(endMark) != -1) {
				historyStr = historyStr.replace(s + "%", "");
			}
		}
	}

	public void saveWaterMark(WaterMarkView temp) {
		StringBuffer strBuffer = new StringBuffer();
		historyStr = SharedPreferenceUtil.getInstance(
				EimApplication.getMcontext()).getString(
				"PICTURE_EDIT_WATER_HISTORY");
		String tag = (String) temp.getTag();

		if (tag.startsWith("2")) {
			LogUtil.v("zzh_peng", "tag = " + tag);
			Date date = new Date(System.currentTimeMillis());
			// The pattern starts with "_", so together with the "_" added before it the name holds
			// two underscores before the timestamp.
			SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd-HHmmss");
			String endMark = dateFormat.format(date);
			String fileName = "2" + "_" + temp.getAlpha() + "_"
					+ temp.getImageScale() + "_" + temp.getImageDegree() + "_"
					+ endMark;
			// The tag has the form "2_" plus a flag, as set in ImgWatermarkActivity, and the
			// second "_" piece is that flag.
			long bitmapFlag = Long.parseLong(tag.split("_")[1]);
			if (Utils.saveBitmap(PictureEditCache.getSingleton().getTempBitmap(
					bitmapFlag), fileName)) {
				strBuffer.append(fileName);
				strBuffer.append("%");
			}

		} else if (tag.startsWith("1")) {
			LogUtil.v("zzh_peng", "tag = " + tag);
			// A tag such as "1#/x/pic.jpg" gives albumUrl "/x/pic.jpg" and endMark "pic&jpg". The
			// later replace also turns dots in the alpha into "&", so an alpha of 1.0 gives
			// "1_1&0_" followed by the scale, the degree and "pic&jpg", with their dots replaced
			// too.
			String albumUrl = tag.split("#")[1];
			String[] paths = albumUrl.split("/");
			String endMark = paths[paths.length - 1].replace(".", "&");
			String fileName = ("1" + "_" + temp.getAlpha() + "_"
					+ temp.getImageScale() + "_" + temp.getImageDegree() + "_" + endMark)
					.replace(".", "&");
			RefshHistoryStr(endMark);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (Utils.saveBitmap(
					CompressUtil.getCompressImage(albumUrl, baos), fileName)) {

				strBuffer.append(fileName);
				strBuffer.append("%");
			}

		}

		// New names go before the stored history, so the newest entry comes first. If saving the
		// bitmap fails, only the old history is written back, possibly trimmed by RefshHistoryStr.
		strBuffer.append(historyStr);
		SharedPreferenceUtil.getInstance(EimApplication.getMcontext())
				.putString("PICTURE_EDIT_WATER_HISTORY", strBuffer.toString());
		WaterMarkViewList.clear();
	}

	/**
	 * Copies the drawing cache into a new bitmap, then destroys the cache and restores the view's
	 * caching flag and background color; it returns null when no cache could be built.
	 */
	private Bitmap getViewBitmap(View v) {
		v.clearFocus();
		v.setPressed(false);

		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);

		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			Log.e("Folder", "failed getViewBitmap(" + v + ")",
					new RuntimeException());
			return null;
		}

		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);

		return bitmap;
	}

	public Bitmap createViewBitmap(View v) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}
}
