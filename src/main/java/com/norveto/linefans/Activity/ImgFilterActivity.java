/*
 * Shows an image loaded from the path in the "bitmap" extra, lets the user pick one of a fixed row
 * of image filters, and returns the filtered result as a saved JPEG. The filter row is built by a
 * handler message queued from onCreate, and each tap runs processImageTask in the background
 * against the untouched source bitmap. The activity-level fields currentFilter and filterView hold
 * which list entry and which row view are highlighted. The adapter's getView and the item click
 * listener both update them. fitBitmap always holds the last successful result, and the next
 * button writes it to CacheData.IMG_DIR and hands its path back under "image" with result code 1.
 */
package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.imagefilter.BlackWhiteFilter;
import com.norveto.linefans.imagefilter.BrightContrastFilter;
import com.norveto.linefans.imagefilter.EdgeFilter;
import com.norveto.linefans.imagefilter.FilmFilter;
import com.norveto.linefans.imagefilter.IImageFilter;
import com.norveto.linefans.imagefilter.Image;
import com.norveto.linefans.imagefilter.RainBowFilter;
import com.norveto.linefans.imagefilter.SepiaFilter;
import com.norveto.linefans.imagefilter.SoftGlowFilter;
import com.norveto.linefans.imagefilter.TextileTexture;
import com.norveto.linefans.imagefilter.TexturerFilter;
import com.norveto.linefans.imagefilter.VintageFilter;
import com.norveto.linefans.imagefilter.YCBCrLinearFilter;
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.EffectsImgUtil;
import com.norveto.linefans.utils.ImageUtil;
import com.norveto.linefans.view.LinearListView;
import com.norveto.linefans.view.MyHorizontalScrollView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImgFilterActivity extends ActivitySupport {
	@ViewInject(R.id.img)
	private ImageView img;
	@ViewInject(R.id.title_back)
	private ImageView back;
	@ViewInject(R.id.title_next)
	private ImageView send;

	@ViewInject(R.id.filter_scoll)
	private MyHorizontalScrollView filter_scoll;

	@ViewInject(R.id.filter_layout)
	private LinearListView filter_layout;

	ImageFilterAdapter imageFilterAdapter;

	String path;
	/**
	 * Source image from the intent; every filter is applied to this bitmap rather than to the
	 * previous result, so filters never stack.
	 */
	private Bitmap bitmap;
	/**
	 * Image currently shown and later saved; it starts as the source and is replaced by each
	 * non-null filter result.
	 */
	private Bitmap fitBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_filter);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Without extras no image is loaded, and bitmap and fitBitmap stay null.
		if (bundle != null) {
			String works_BitmapDir = intent.getStringExtra("bitmap");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap = CompressUtil.getCompressImage(works_BitmapDir, baos);
			fitBitmap = bitmap;
			img.setImageBitmap(bitmap);
		}
		// Defers adapter creation to the main-thread message queue, so the filter row is filled
		// after onCreate returns.
		handler.sendEmptyMessage(1);
		filter_layout.setOnItemClickListener(new LinearListView.OnItemClickListener() {
			public void onItemClick(LinearListView parent, View view, int position, long id) {
				try {
					// Tapping the already selected filter does nothing; otherwise the selection
					// flag moves from the old FilterInfo to the new one and the highlight moves
					// from the remembered view to the tapped one before the task starts.
					if (currentFilter != position) {
						FilterInfo filterinfo = (FilterInfo) imageFilterAdapter.getItem(currentFilter);
						filterinfo.setIssel(false);
						FilterInfo th = (FilterInfo) imageFilterAdapter.getItem(position);
						th.setIssel(true);
						currentFilter = position;
						((FilterView) view).setsel(true);
						// filterView is null until getView has rendered the row at currentFilter.
						if (filterView != null) {
							filterView.setsel(false);
						}
						filterView = (FilterView) view;
						new processImageTask(th, img, true).execute();
					}
				} catch (Exception e) {
				}
			}
		});
		((TextView) findViewById(R.id.title_name)).setText("滤镜");
	}

	/**
	 * Index into the adapter's list; position 0 is the entry with a null filter, which shows the
	 * source unchanged.
	 */
	int currentFilter = 0;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				imageFilterAdapter = new ImageFilterAdapter();
				filter_layout.setAdapter(imageFilterAdapter);

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only the back and next branches act here; other ids fall to default.
	 */
	@OnClick({ 2131296429, 2131296442, 2131296445, 2131296435, 2131296436, 2131296358 })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_next:
			try {
				// 创建文件夹
				Date date = new Date(System.currentTimeMillis());
				// The name is "pp" plus this date-time pattern, appended to IMG_DIR with no
				// separator added and no file extension.
				SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd-HHmmss");
				String imgName = "pp" + dateFormat.format(date);
				String fileDir = CacheData.IMG_DIR;
				File directory = new File(fileDir);
				if (!directory.exists())
					directory.mkdirs();
				String myCaptureFile = fileDir + imgName;
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(myCaptureFile)));
				// Writes whatever fitBitmap currently holds at JPEG quality 100.
				fitBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

				bos.flush();
				bos.close();
				Bundle bundle = new Bundle();
				bundle.putString("image", myCaptureFile);
				// The path goes back in the launching intent's own extras with result code 1; any
				// exception above leaves the activity open with no result set.
				setResult(1, getIntent().putExtras(bundle));
				finish();
			} catch (Exception o) {
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Decodes the stream and, if either side exceeds 1200, scales both sides by the smaller of the
	 * two ratios so the longer side becomes 1200; for 2400x1800 the ratios are 0.5 and 0.667, so
	 * 0.5 gives 1200x900. Any exception yields null.
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		try {
			InputStream input = getContentResolver().openInputStream(uri);
			ImageUtil.getDefaultBitmapFactoryOptions();

			Bitmap bitmap = BitmapFactory.decodeStream(input, null, ImageUtil.getDefaultBitmapFactoryOptions());
			if (bitmap.getWidth() > 1200 || bitmap.getHeight() > 1200) {

				float scalWidth = (float) 1200 / bitmap.getWidth();
				float scalHeight = (float) 1200 / bitmap.getHeight();
				float scale = scalWidth > scalHeight ? scalHeight : scalWidth;
				EffectsImgUtil effectsImgUtil = EffectsImgUtil.getInstance(this);
				bitmap = effectsImgUtil.Scale(scale, scale, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * One filter entry: filterID is the drawable shown as its thumbnail, filter is null for the
	 * original image, and issel records whether the entry is selected.
	 */
	class FilterInfo {
		public int filterID;
		public String filterName;
		public IImageFilter filter;
		private Bitmap bitmap;

		public boolean issel = false;

		public FilterInfo(int filterID, String filterName, IImageFilter filter) {
			this.filterID = filterID;
			this.filterName = filterName;
			this.filter = filter;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public boolean isIssel() {
			return issel;
		}

		public void setIssel(boolean issel) {
			this.issel = issel;
		}
	}

	/**
	 * Holds eleven entries in a fixed order; the click listener relies on list positions, so
	 * reordering changes which filter each position applies.
	 */
	public class ImageFilterAdapter extends BaseAdapter {
		public List<FilterInfo> filterArray = new ArrayList<FilterInfo>();

		public ImageFilterAdapter() {
			filterArray.add(new FilterInfo(R.drawable.filter_yt, "原图", null));
			filterArray.add(new FilterInfo(R.drawable.filter_rxrx, "日系人像", new BrightContrastFilter()));
			filterArray.add(new FilterInfo(R.drawable.filter_lomo, "经典Lomo", new VintageFilter()));
			filterArray.add(new FilterInfo(R.drawable.filter_hb, "黑白画面", new BlackWhiteFilter()));
			filterArray.add(new FilterInfo(R.drawable.filter_fhjr, "粉红佳人", new YCBCrLinearFilter(
					new YCBCrLinearFilter.Range(-0.3f, 0.3f))));

			filterArray.add(new FilterInfo(R.drawable.filter_lnls, "流年沙漏", new TexturerFilter(new TextileTexture(), 0.8f,
					0.8f)));
			filterArray.add(new FilterInfo(R.drawable.filter_dyzg, "电影追光", new FilmFilter(80)));
			filterArray.add(new FilterInfo(R.drawable.filter_fgsg, "复古时光", new SepiaFilter()));
			filterArray.add(new FilterInfo(R.drawable.filter_wmnh, "唯美暖化", new SoftGlowFilter(10, 0.1f, 0.1f)));
			filterArray.add(new FilterInfo(R.drawable.filter_fjsm, "风景素描", new EdgeFilter()));
			filterArray.add(new FilterInfo(R.drawable.filter_qcrg, "七彩日光", new RainBowFilter()));

		}

		@Override
		public int getCount() {
			return filterArray.size();
		}

		@Override
		public Object getItem(int position) {
			return filterArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given, else builds a new FilterView, then fills in the label,
		 * the thumbnail and the highlight.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FilterView view = null;
			if (convertView == null) {
				view = new FilterView(ImgFilterActivity.this);
				convertView = view;
			} else {
				view = (FilterView) convertView;
			}
			FilterInfo filterInfo = filterArray.get(position);

			view.setText(filterInfo.filterName);
			view.setDate(filterInfo);
			// Rendering the current position marks it selected and remembers its view, which is
			// how entry 0 is highlighted before any tap.
			if (position == currentFilter) {
				filterInfo.setIssel(true);
				filterView = view;
			}
			view.setsel(filterInfo.isIssel());
			return convertView;
		}
	}

	FilterView filterView;

	public class FilterView extends LinearLayout {
		private ImageView img;
		private TextView text;
		Context mContext;

		public FilterView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			mContext = context;
			LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			factory.inflate(R.layout.item_filter, this);
			img = (ImageView) findViewById(R.id.img);
			text = (TextView) findViewById(R.id.text);
		}

		public void setDate(FilterInfo imageFilter) {
			img.setImageResource(imageFilter.filterID);
		}

		public void setsel(boolean b) {
			img.setSelected(b);
		}

		public void setText(String string) {
			text.setText(string);
		}
	}

	/**
	 * Runs one filter off the main thread; isfilter decides whether the result also replaces
	 * fitBitmap.
	 */
	public class processImageTask extends AsyncTask<Void, Void, Bitmap> {
		private FilterInfo filter;
		ImageView imageView;
		boolean isfilter;

		public processImageTask(FilterInfo imageFilter, ImageView _imageView, boolean _isfilter) {
			filter = imageFilter;
			imageView = _imageView;
			isfilter = _isfilter;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			Image imageout = null;
			try {
				Image imagein = new Image(bitmap);
				imageout = imagein;
				if (filter.filter == null) {
					return bitmap;
				}
				imageout = filter.filter.process(imagein);
				imageout.copyPixelsFromBuffer();
				return imageout.getImage();
			} catch (Exception e) {
				if (imageout != null && imageout.destImage.isRecycled()) {
					imageout.destImage.recycle();
					imageout.destImage = null;
					System.gc();
				}
			} finally {
				if (imageout != null && imageout.image.isRecycled()) {
					imageout.image.recycle();
					imageout.image = null;
					System.gc();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result leaves both the displayed image and fitBitmap unchanged.
			if (result != null) {
				super.onPostExecute(result);
				if (isfilter) {
					fitBitmap = result;
				}
				imageView.setImageBitmap(result);
			}
		}

	}

}
