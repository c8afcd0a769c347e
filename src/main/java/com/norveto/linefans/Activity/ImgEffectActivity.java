/*
 * Shows a photo passed in by the launching intent and lets the user pick one overlay effect from a
 * horizontal strip, then saves the result and returns its file path. In onCreate the image named
 * by the "bitmap" extra is compressed into bitmap and shown, and a handler message builds the
 * effect adapter and applies the first effect's resource ID to the image view. Tapping an item
 * moves the selection and passes that effect's resource ID to the image view's setImg. The "next"
 * button writes the image view's clipped bitmap as a JPEG and finishes with result code 1.
 * EffectsTask can run an EffectsImgUtil filter on a bitmap in the background.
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
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.EffectsImgUtil;
import com.norveto.linefans.utils.ImageUtil;
import com.norveto.linefans.view.LinearListView;
import com.norveto.linefans.view.MyHorizontalScrollView;
import com.norveto.linefans.view.TouchImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片处理页面
 */
public class ImgEffectActivity extends ActivitySupport {

	/**
	 * Holds the photo, receives the selected effect's resource ID through setImg, and supplies the
	 * clipped bitmap that is saved on "next".
	 */
	@ViewInject(R.id.img)
	private TouchImageView img;

	@ViewInject(R.id.effects_layout)
	private LinearListView effects_layout;
	
	@ViewInject(R.id.effects_scoll)
	private MyHorizontalScrollView effects_scoll;
	
	

	@ViewInject(R.id.title_back)
	private ImageView back;

	@ViewInject(R.id.title_next)
	private ImageView send;

	/**
	 * Index into effectsAdapter.filterArray of the selected effect. It starts at 0, so the first
	 * entry is applied as soon as the adapter is built, and getView marks this position as
	 * selected.
	 */
	int currentEffexts=0;
	/**
	 * Stays null until the handler processes message 1; the item click listener reads filterArray
	 * through it.
	 */
	EffectsAdapter effectsAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_effect);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Without extras nothing is loaded and bitmap and fitBitmap stay null. Otherwise bitmap
		// and fitBitmap refer to the same compressed image.
		if (bundle != null) {
			String uri = intent.getStringExtra("bitmap");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap = CompressUtil.getCompressImage(uri, baos);
			fitBitmap=bitmap;
			img.setImageBitmap(bitmap);
		}
		// The adapter is built in a message to the main looper, so it is created after onCreate
		// returns rather than during it.
		handler.sendEmptyMessage(1);
		effects_layout.setOnItemClickListener(new LinearListView.OnItemClickListener() {
			public void onItemClick(com.norveto.linefans.view.LinearListView parent, View view, 
					int position, long id) {
				// Tapping the item that is already selected does nothing. Children are looked up
				// by adapter position. For example, going from 0 to 2 deselects child 0, selects
				// child 2, stores 2, and passes R.drawable.peng_movie to setImg.
				if(currentEffexts!=position){
					((EffectsView)effects_layout.getChildAt(currentEffexts)).setsel(false);
					((EffectsView)effects_layout.getChildAt(position)).setsel(true);
					currentEffexts=position;
					img.setImg(effectsAdapter.filterArray.get(currentEffexts).getResID());
				}
			}
		}) ;
		
		TextView titlt_name = (TextView) findViewById(R.id.title_name);
		titlt_name.setText("特效");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:

				effectsAdapter=new EffectsAdapter();
				effects_layout.setAdapter(effectsAdapter);
				
					// On first build currentEffexts is 0, so the overlay R.drawable.lanlalin_tai
					// of "PENG台" is applied.
					img.setImg(effectsAdapter.filterArray.get(currentEffexts).getResID());
				
				break;

			default:
				break;
			}
		};
	};

	@OnClick({ R.id.title_back, R.id.title_next, R.id.title_cancel_img_btn, R.id.title_ok_img_btn,
			R.id.btn_beautify_img, R.id.return_setting })
	public void click(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.title_back:
			finish();
			break;

		case R.id.title_next:

			// Any exception in saving is swallowed, leaving the activity open with no result set.
			try {

				Date date = new Date(System.currentTimeMillis());
				// The name is "pp" plus the pattern plus ".jpg", with a resolution of one second,
				// so a second save within the same second gets the same name and overwrites the
				// file.
				SimpleDateFormat dateFormat = new SimpleDateFormat("_yyyyMMdd-HHmmss");
				String name = "pp" + dateFormat.format(date) + ".jpg";

		    	// instance() is called before the static IMG_DIR is read. The name is appended
		    	// with no separator, so IMG_DIR has to end with one.
		    	CacheData.instance();
				String filepath = CacheData.IMG_DIR;
				File file1 = new File(filepath);
				if (!file1.exists()) {
					file1.mkdirs();
				}
				filepath += name;
				File myCaptureFile = new File(filepath);
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				// JPEG at quality 100. Flushing before close makes sure the buffered bytes reach
				// the file.
				img.getClipBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				
				 // The saved path goes back under "image" with result code 1, attached to the
				 // intent that started this activity.
				 Bundle bundle = new Bundle();
				 bundle.putString("image", filepath);
				 setResult(1, this.getIntent().putExtras(bundle));

				finish();
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

	private Bitmap bitmap;
	private Bitmap fitBitmap;

	/**
	 * Opens the Uri through the content resolver and decodes it with ImageUtil's default options.
	 * It returns null if opening or decoding throws.
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream input = getContentResolver().openInputStream(uri);
			ImageUtil.getDefaultBitmapFactoryOptions();
			bitmap = BitmapFactory.decodeStream(input, null, ImageUtil.getDefaultBitmapFactoryOptions());
		} catch (Exception e) {
		}
		return bitmap;
	}

	/**
	 * One effect: its display name, effectsID (the thumbnail drawable shown in the strip) and
	 * resID (the overlay drawable passed to setImg), plus a selection flag.
	 */
	class EffectsInfo {

		public EffectsInfo(String _effects, int _effectsID, int _resID) {
			effects = _effects;
			effectsID = _effectsID;
			resID = _resID;
		}
		public int getResID() {
			return resID;
		}
		public void setResID(int resID) {
			this.resID = resID;
		}
		//是否选中
		public boolean issel = false;
		public boolean isIssel() {
			return issel;
		}
		public void setIssel(boolean issel) {
			this.issel = issel;
		}
		public int getEffectsID() {
			return effectsID;
		}

		public void setEffectsID(int effectsID) {
			this.effectsID = effectsID;
		}

		public String getEffects() {
			return effects;
		}

		public void setEffects(String effects) {
			this.effects = effects;
		}
		
		// 滤镜名称
		public String effects;
		public int resID;

		// 滤镜ID
		public int effectsID;

	}

	/**
	 * Fixed list of seven effects; each item's ID is its position.
	 */
	public class EffectsAdapter extends BaseAdapter {
		public List<EffectsInfo> filterArray = new ArrayList<EffectsInfo>();

		public EffectsAdapter() {
			// Arguments are name, thumbnail drawable, then overlay drawable.
			filterArray.add(new EffectsInfo("PENG台", R.drawable.peng_zonghe,R.drawable.lanlalin_tai));
			filterArray.add(new EffectsInfo("奔跑兄弟", R.drawable.running_man,R.drawable.effect_runman));
			filterArray.add(new EffectsInfo("PENG电影", R.drawable.dapian_xiaoguo,R.drawable.peng_movie));
			filterArray.add(new EffectsInfo("高清PENG", R.drawable.peng_tai,R.drawable.gaoqing_peng_movie));			
			filterArray.add(new EffectsInfo("碰碰好声音", R.drawable.lanlalin_good_voice,R.drawable.lanlalin_voice));
			filterArray.add(new EffectsInfo("你是歌手", R.drawable.youare,R.drawable.yr_singer));
			filterArray.add(new EffectsInfo("碰碰向上", R.drawable.lanlalin_xiangshang,R.drawable.lanlalin_up));

		}

		public int getCount() {
			return filterArray.size();
		}

		public Object getItem(int position) {
			return filterArray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses an EffectsView when one is given. The selection flag is set to true only for
		 * currentEffexts and is otherwise left as it was. The view's selected state copies the
		 * flag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			EffectsView view;
			if (convertView == null) {
				view = new EffectsView(ImgEffectActivity.this);
				convertView = view;
			} else {
				view = (EffectsView) convertView;
			}

			EffectsInfo filterInfo = filterArray.get(position);
			view.setText(filterInfo.getEffects());
			view.setDate(filterInfo.getEffectsID());
			
			if(position==currentEffexts){
				filterInfo.setIssel(true); ;
			}
			
			view.setsel(filterInfo.isIssel());
			
			
			

			return convertView;
		}
	}

	/**
	 * Strip item inflated from item_effects into itself. setDate sets the thumbnail image, and
	 * setsel sets that image's selected state.
	 */
	public class EffectsView extends LinearLayout {
		private TextView text;
		private ImageView img;

		Context mContext;

		public EffectsView(Context context) {
			super(context);
			init(context);
		}

		private void init(Context context) {
			mContext = context;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.item_effects, this);
			img = (ImageView) findViewById(R.id.img);
			text = (TextView) findViewById(R.id.text);
		}

		

		public void setDate(int id) {
			img.setImageResource(id);
		}
		public void setsel(boolean issel){
			img.setSelected(issel);
		}
		public void setText(String name) {
			text.setText(name);
		}

	}

	/**
	 * Picks a filter by matching filter.getEffectsID() against drawable IDs. The effects_noml case
	 * returns the input as it is, an unmatched ID returns null, and an exception returns the input
	 * unchanged.
	 */
	public class EffectsTask extends AsyncTask<Void, Void, Bitmap> {

		private EffectsInfo filter;
		ImageView imageView;
		boolean isfilter;
		Bitmap inbitmap;

		public EffectsTask(EffectsInfo imageFilter, ImageView _imageView,
				boolean _isfilter, Bitmap _inbitmap) {
			super();
			this.filter = imageFilter;
			imageView = _imageView;
			isfilter = _isfilter;
			inbitmap =_inbitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		public Bitmap doInBackground(Void... params) {

			Bitmap back = null;
			try {
				switch (filter.getEffectsID()) {
				case R.drawable.effect_runman:
					// Each filter comes from the EffectsImgUtil instance obtained with this
					// activity and is applied to inbitmap off the main thread.
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).CCTVEffects(inbitmap);
					break;
				case R.drawable.effects_noml:
					back =inbitmap;
					break;
				case R.drawable.gaoqing_peng_movie:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).DDUPEffects(inbitmap);
					break;
				case R.drawable.peng_movie:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).BigMovieEffects(inbitmap);
					break;
				case R.drawable.lanlalin_tai:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).RungingEffects(inbitmap);
					break;
				case R.drawable.lanlalin_up:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).MusicerEffects(inbitmap);
					break;
				case R.drawable.lanlalin_voice:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).GoodMusicEffects(inbitmap);
					break;

				case R.drawable.yr_singer:
					back = EffectsImgUtil.getInstance(ImgEffectActivity.this).JMREffects(inbitmap);
					break;

				default:
					break;
				}

			} catch (Exception e) {
				back = inbitmap;
			}

			return back;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// fitBitmap is replaced only by a non-null result, but the image view is set even to
			// null.
			if (result != null) {
				super.onPostExecute(result);
				fitBitmap = result;
			}
			imageView.setImageBitmap(result);
		}

	}
}
