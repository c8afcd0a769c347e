/*
 * FrameLayout in which child 0 is the picture being edited and every later child is a
 * WaterMarkView. Watermarks made from resources, bitmaps, files, other views or encoded history
 * strings become WaterMarkViews kept in waterMarkList, with this layout as their listener. A
 * clicked watermark moves to the list front and gets the alpha bar, while any touch reaching the
 * layout first unfocuses the front one and hides the bar. getImgParams keeps the displayed image's
 * size and position current before each draw, and saveWatersBitmap uses these values to draw the
 * layout and crop just the image area into a PNG.
 */
package com.norveto.linefans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.linefans.Activity.PictureEdit.PictureEditCache;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.CompressUtil;
import com.norveto.linefans.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

/**
 * 类描述：水印布局
 * 
 * 说明：把所有水印加到水印布局
 * <p>水印包括图片水印和签名水印，以及历史水印
 * <p>第一个子View为被处理的图片，其余子View为水印。
 */
public class WaterMarkLayout extends FrameLayout implements WaterMarkView.OnWaterListener {
	
	private Context mContext;
	/**水印图片标记 */
	public static final int PATTERN_WATER_TAG = 1;
	/**签名水印标记**/
	public static final int SIGNATURE_WATER_TAG = 2;
	/**历史水印标记**/
	public static final int HISTORY_WATER_TAG = 3;
	/**文本水印标记**/
	public static final int TEXT_WATER_TAG = 4;
	private RelativeLayout relativeLayout;
	
	/**
	 * The front element is the watermark clicked last; onClick keeps it there.
	 */
	private LinkedList<WaterMarkView> waterMarkList; //保存所有水印list
	private PictureEditAlphaBar alpha_seek_bar;
	/**
	 * offsetX/Y place the displayed image inside this view, clipX/Y place it on screen, and
	 * clipWidth/Height give its drawn size; getImgParams sets all six.
	 */
	private int offsetX ;
	private int offsetY ;
	private int clipWidth  ;
	private int clipHeight ;
	private int clipX ;
	private int clipY ;

	/**
	 * 触摸时取消第一个水印的焦点，并隐藏透明度调整条
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// Runs before the children see each touch, so every touch unfocuses the front watermark
		// and hides the bar before they handle it.
		if(waterMarkList!=null&&waterMarkList.size()!=0){
			waterMarkList.getFirst().setFocusable(false);
		}
		if(alpha_seek_bar!=null)
		alpha_seek_bar.setVisibility(GONE);
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 创建的方式，默认为代码方式
	 * @param context 上下文
	 */
	public WaterMarkLayout(Context context) {
		this(context, null);
	}

	public WaterMarkLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Only this constructor runs init, so a layout made with the other two has no waterMarkList
	 * until init is called.
	 */
	public WaterMarkLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	/**
	 * 初始化
	 */
	public void init(){
		waterMarkList = new LinkedList<WaterMarkView>();// 用于操作添加的水印
		alpha_seek_bar = (PictureEditAlphaBar)
				getRootView().findViewById(R.id.ly_alpha_seek_bar);//透明度调整的seekBar
		getImgParams();// 获取被处理图片
		
	}
	
	/**
	 * 
	 * 往布局里添加系统内置的水印图片
	 * 
	 * @param drawableRes 水印图片在R.drawable中的id
	 * @param flag 水印的标记
	 */
	public void addWaterMark(int drawableRes,String flag) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
		addWaterMark(bitmap,flag);
	}
	
	/**
	 * <p>往布局里添加bitmap类型的水印图片
	 * @param waterMark
	 *            添加的水印bitmap
	 * @param flag
	 *            水印的标记
	 */
	public void addWaterMark(Bitmap waterMark,String flag) {
		if (waterMark != null) {
			
			WaterMarkView waterMarkView = new WaterMarkView(getContext());
			waterMarkView.setImageBitamp(waterMark);// 设置水印
			waterMarkList.add(waterMarkView);
			waterMarkView.setOnWaterListener(this);
			waterMarkView.setTag(flag);//设置tag保存包含标记和路径
			addView(waterMarkView);
			// Unlike addHistoryWater, this path also hands the view to PictureEditCache.
			PictureEditCache.getSingleton().saveWaterMark(waterMarkView);
		}
	}
	
	/**
	 * 往水印布局中添加图片水印，可选择原图、被操作过的图片
	 * @param path 被水印的图片的路径
	 * @param flag 标记
	 */
	public void addWaterMark(String path,String flag) {
		// A flag starting with 1 gets '#' and the path added to its tag. A flag starting with 4 is
		// loaded as a history watermark with settings parsed from the path. Any other flag is
		// compressed and added as it is.
		System.out.println(path);
		// 图片水印的标记下隐藏一下图片路径
		if (flag.startsWith(PATTERN_WATER_TAG + "")) {
			flag = flag + "#" + path;
		}else if(flag.startsWith(TEXT_WATER_TAG+"")){
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			addHistoryWater(bitmap,path);
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = CompressUtil.getCompressImage(path, baos);// 压缩图片
		addWaterMark(bitmap,flag);
	}
	
	/**
	 * 往布局中添加标记为"-1"的水印图片
	 * @param bitmap 水印图片
	 */
	public void addWaterMark(Bitmap bitmap) {
		addWaterMark(bitmap,"-1");
	}
	
	/**
	 * 把View绘制成Bitmap后作为水印添加
	 * @param view 被添加的View
	 */
	public void addWaterMark(View view) {
		addWaterMark(createViewBitmap(view));
	}
	
	/**
	 * 添加历史水印
	 * @param bitmap 历史水印Bitmap
	 * @param path 历史水印路劲，以"_"分隔透明度、缩放和角度
	 */
	@SuppressLint("NewApi")
	public void addHistoryWater(Bitmap bitmap,String path){
		// Field 0 is skipped and fields 1 to 3 are alpha, scale and degree, so 'w_200_1&5_90'
		// gives alpha 200, scale 1.5 and degree 90; fewer than four fields or a non-number throws.
		path = path.replace("&", ".");// 注意：路径中用&代替了小数点
		String[] arguments = path.split("_");
		WaterMarkView waterMarkView = new WaterMarkView(getContext());
		waterMarkView.setImageBitamp(bitmap);// 设置水印
		waterMarkList.add(waterMarkView);
		waterMarkView.setOnWaterListener(this);
		waterMarkView.setAlpha(Float.parseFloat(arguments[1]));
		waterMarkView.setImageScale(Float.parseFloat(arguments[2]));
		waterMarkView.setImageDegree(Float.parseFloat(arguments[3]));
		waterMarkView.setTag(TEXT_WATER_TAG+"");//标记历史水印
		addView(waterMarkView);
	}

	/**
	 * 获得水印图片
	 * @return 水印图片
	 */
	public Bitmap getWaterMark() {
		return null;
	}

	public void saveWaterMark() {
		
	}
	
	@Override
	public void onDelete(View view) {
		if (alpha_seek_bar.isShown()) {
			alpha_seek_bar.setVisibility(View.VISIBLE);
		}
		waterMarkList.remove(view);
		// removeViewInLayout does not ask for a new layout, so invalidate is called to redraw
		// without the view.
		removeViewInLayout(view);// 移除View
		invalidate();
	}
	
	@Override
	public void onClick(View view) {
		// Looked up again when null, because the constructor runs init before the layout has a
		// parent, when its root view is the layout itself.
		if(alpha_seek_bar==null){
			alpha_seek_bar = 
					(PictureEditAlphaBar) getRootView().findViewById(R.id.ly_alpha_seek_bar);//透明度调整的seekBar
		}
		if(!alpha_seek_bar.isShown()){
			alpha_seek_bar.setVisibility(View.VISIBLE);
		}
		waterMarkList.remove(view);
		// Putting the clicked view first makes it the one onInterceptTouchEvent unfocuses.
		waterMarkList.addFirst((WaterMarkView) view);
		alpha_seek_bar.showSeekBar((WaterMarkView) view);
	}
	
	/**
	 * 得到一个View的Bitmap
	 * @param v 当前需要绘制的View
	 * @return 绘制出来的Bitmap
	 */
	public Bitmap createViewBitmap(View v) {
		// The view must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for(int i=0;i<getChildCount();i++){
			if(i==0){
				View child =  getChildAt(i);
				// Child 0 gets the whole rectangle as passed in; every other child must be a
				// WaterMarkView or the cast throws.
				child.layout(l, t, r, b);
			}else{
				WaterMarkView child =  (WaterMarkView) getChildAt(i);
				child.adjustLayout();
				
			}
		}
	}

	// 把PictureEditCache中缓存的水印重新加到水印布局中
	public void addWaterMarks(int position) {
		
		// Cached views must have no parent when added, which holds after saveWatersBitmap has
		// called removeAllViews; waterMarkList is not checked for duplicates.
		if (PictureEditCache.getSingleton().view_cache_picture_edit.size()>0) {
			for(WaterMarkView temp:PictureEditCache.getSingleton().view_cache_picture_edit){
				temp.setFocusable(false);
				addView(temp);
				waterMarkList.add(temp);
				temp.setOnWaterListener(this);
			}
		}
	}
	
	// 把水印绘制成图片并保存，返回文件名，失败时返回空字符串
	public String saveWatersBitmap(){
		// The cache is emptied even when there are no watermarks, so an empty save leaves nothing
		// to restore.
		PictureEditCache.getSingleton().view_cache_picture_edit.clear();
		if(waterMarkList.size()!=0){
			waterMarkList.getFirst().setFocusable(false);
			PictureEditCache.getSingleton().view_cache_picture_edit.addAll(waterMarkList);
			if(alpha_seek_bar!=null&&alpha_seek_bar.isShown()){
				alpha_seek_bar.setVisibility(GONE);
			}
				// Every watermark is unfocused and the bar hidden before the layout draws itself
				// into the bitmap.
				for (WaterMarkView v : waterMarkList) {
					v.setFocusable(false);
			}

			// The bitmap reaches the image's far corner in screen terms, but the crop uses in-view
			// offsets: a 1080x1200 view at screen (0, 200) showing a 1000x800 image scaled by 1.08
			// gives clip 1080x864, offset (0, 168), a 1080x1232 bitmap and a crop from (0, 168).
			Bitmap bitmap = Bitmap.createBitmap(clipX+clipWidth, clipY+clipHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);//画布
			canvas.clipRect(0, 0, clipX+clipWidth, clipY+clipHeight);
			draw(canvas);
			Bitmap newBitmap = Bitmap.createBitmap(bitmap,0+offsetX
					,0+offsetY, clipWidth, clipHeight);
			String fileName="pictureEdit_waterMark_"+System.currentTimeMillis()
					+"_"+(int)(Math.random()*10000)+".png";
			if(!Utils.saveBitmap(newBitmap, fileName)){
				return "";
			}
			// After a successful save every child, the picture included, is removed; after a
			// failed save the views stay.
			removeAllViews();
			return fileName;
		}else{
			return "";
		}
	}
	
	public void getImgParams(){
		ViewTreeObserver vto = getViewTreeObserver();
		
		// The listener is never removed, so these values are recomputed before every draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				ImageView tempImageView = (ImageView) getChildAt(0);
				if(tempImageView!=null){
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					((ImageView) getChildAt(0)).measure(w, h);
					
					// 放于此处可得到正确的宽高
					int imgViewWidth  = ((ImageView)getChildAt(0)).
								getWidth();//获取的图片显示宽度      
					int imgViewHight = ((ImageView)getChildAt(0)).
								getHeight();//获取的图片显示高度    

					// 获取ImageView左上角的点相对于屏幕的位置
					int[] location = new int[2];
					((ImageView) getChildAt(0))
							.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];

					// 真实大小
					int dw = ((ImageView) getChildAt(0)).getDrawable().
							getBounds().width();
					int dh = ((ImageView) getChildAt(0)).getDrawable().
							getBounds().height();
					Matrix m = ((ImageView) getChildAt(0)).getImageMatrix();
					float[] values = new float[10];
					m.getValues(values);
					// Matrix values 0 and 4 are the x and y scales, and the offsets take the image
					// as centred, using half the space left over on each axis.
					float sx = values[0];
					float sy = values[4];
					clipWidth = (int) (dw * sx); // 图片的宽度
					clipHeight = (int) (dh * sy); // 图片的高度
					offsetX = (imgViewWidth - clipWidth) / 2;
					offsetY = (imgViewHight - clipHeight) / 2;
					clipX = (imgViewWidth - clipWidth) / 2 + x;
					clipY = (imgViewHight - clipHeight) / 2 + y;
				}
				// Without a first child there is nothing to measure; drawing goes ahead either way.
				return true;
			}

		});
	}

	public LinkedList getWaterList(){
		return  waterMarkList;
	}
}
