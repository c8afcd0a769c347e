/*
 * Shows the device's external images grouped into albums by parent folder name, in a grid whose
 * first cell is a camera shortcut, and lets the user pick one image or several. Launch extras read
 * in getExtra set the mode. onCreate builds the grid, then a MediaStore CursorLoader feeds
 * onLoadFinished, which fills lists and hands the current album's paths to MyBaseAdapter. A grid
 * tap opens CameraActivity or ClipSelImageActivity, returns one path as a result, or toggles a
 * path in selPath or addPath; handleNext copies the selection into the shared Constants list and
 * opens ImageEditActivity. A drop-down PopupWindow backed by ablumAdapter switches albums and
 * remembers the choice in CacheData.
 */
package com.norveto.linefans.Activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.norveto.linefans.Activity.PictureEdit.ImageEditActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.event.FinishSellImageEvent;
import com.norveto.linefans.event.FinishSendPengActivity;
import com.norveto.linefans.model.AlbumItem;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.widget.WinToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The loader callbacks receive the MediaStore image cursor; onCreate registers this activity as
 * the callback.
 */
@SuppressLint("NewApi")
public class SelImageActivity extends ActivitySupport implements
	LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Extra key for the image index that is passed to ImageEditActivity as showPosition when
     * nothing was added in this session.
     */
    public static final String	ADD_SELECTED_POS			= "ADD_SELECTED_POS";
    /**
     * Message code that makes onMessageReceived finish this screen.
     */
    public static final int	Finish			= 102;
    public static final String	IS_ADD_SELECTED_KEY			= "IS_ADD_SELECTED_KEY";
    public static final String	IS_COVER_SELECTED_KEY		= "IS_COVER_SELECTED_KEY";
    public static final String	IS_MULTIPLE_KEY				= "IS_MULTIPLE_KEY";
    public static final String	IS_ONE_CHOICE_KEY 			= "IS_ONE_CHOICE";
    public static final String	IS_PORTRAIT_SELECTED		= "IS_PORTRAIT_SELECTED";
    public static final String	IS_WATER_SELECTED			= "IS_WATER_SELECTED";
    /** 只能选择一张 */
    private boolean				IS_ONE_CHOICE				= false;
    private boolean				IS_MULTIPLE				= false;
    /**
     * Fallback showPosition taken from the launch intent; handleNext replaces it when addPath is
     * non-empty.
     */
    private int                 add_position             =0;
    private boolean				is_portrait_selected        =false;
    private boolean				is_cover_selected			=false;
    private boolean				is_water_selected			=false;
    
    private static final int	ITEM_HEIGHT					= 90;
    public static final String	MAX_SIZE_KEY				= "MAX_SIZE_KEY";
    /**
     * Upper bound for selcount. It is static, so it holds whatever the most recent launch passed,
     * defaulting to 9; launchOnceSelect and launchWaterSelect pass 1.
     */
    private static int			MAX_SIZE					= 9;
    /**
     * Extra key for the ArrayList of chosen paths that addWater returns.
     */
    public static String		PATH_LIST					= "pathList";

    @ViewInject(R.id.topic_publish)
    private RelativeLayout		topic_publish;
    @ViewInject(R.id.title_back)
    private TextView			title_back;
    @ViewInject(R.id.title_more)
    private ImageView				title_more;
    @ViewInject(R.id.next)
    private TextView			next;
    @ViewInject(R.id.img_selcount)
    private TextView			img_selcount;
    @ViewInject(R.id.rl_multiSelect_foot)
    private RelativeLayout		rl_multiSelect_foot;
    @ViewInject(R.id.album_grid)
    private GridView			album_grid;
    @ViewInject(R.id.title_name)
    private TextView			title_name;

    /**
     * Album chooser, built by the first showDropDown call and reused after that.
     */
    private PopupWindow			popupWindow;
    MyBaseAdapter				mAdapter;
    /**
     * Lets only the first cursor delivered to onLoadFinished build the album list; later
     * deliveries are ignored.
     */
    private boolean				isFirst						= true;
    /**
     * Folder names in the same order as lists, so tempPath.indexOf(name) gives the index of that
     * folder's AlbumItem. It also seeds the grid adapter, which therefore shows only the camera
     * cell until the first load.
     */
    List<String>				tempPath					= new ArrayList<String>();
    public AlbumItem			currentitem;
    /**
     * Shown as "selcount/MAX_SIZE". In multiple mode it starts at the size of the shared
     * selection, so in add mode it counts the earlier images plus addPath.
     */
    int							selcount					= 0;
    /**
     * Paths toggled in normal multiple mode, preloaded from Constants in onCreate.
     */
    List<String>				selPath						= new ArrayList<String>();
    /**
     * Paths picked in add mode only; handleNext merges them into the shared list.
     */
    List<String>				addPath						= new ArrayList<String>();
    List<AlbumItem>				lists						= new ArrayList<AlbumItem>();
    private boolean             IS_ADD_MORE               =false;
    /**
     * Rows of the album drop-down: the album name, its image count in parentheses, and its first
     * image as the thumbnail.
     */
    private BaseAdapter			ablumAdapter				= new BaseAdapter() {

								    @Override
								    public int getCount() {
									return lists
										.size();
								    }

								    @Override
								    public Object getItem(int position) {
									return lists
										.get(position);
								    }

								    @Override
								    public long getItemId(int position) {
									return position;
								    }

								    @Override
								    public View getView(int position, View convertView, ViewGroup parent) {
									Viewhoder holder;
									if (convertView == null) {
									    convertView = LayoutInflater
										    .from(SelImageActivity.this)
										    .inflate(R.layout.item_album, null);
									    holder = new Viewhoder();
									    holder.img = (ImageView) convertView
										    .findViewById(R.id.img);
									    holder.text = (TextView) convertView
										    .findViewById(R.id.text);
									    holder.tv_number = (TextView) convertView
										    .findViewById(R.id.tv_number);
									    convertView
										    .setTag(holder);
									} else {
									    holder = (Viewhoder) convertView
										    .getTag();
									}
									AlbumItem item = lists
										.get(position);
									holder.text.setText(item
										.getFilename());
									holder.tv_number.setText("("
										+ item
										    .getImgs()
										    .size()
										+ ")");
									holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
									ImageLoaderOperate
										.getInstance(
											SelImageActivity.this)
										.loaderImage(
											"file://"
												+ item
												    .getImgs()
												    .get(0),
											holder.img);
									return convertView;
								    }
								};
								
	/**
	 * Single pick with a result: MAX_SIZE is 1 and one-choice mode is on, so tapping an image
	 * returns it through addWater unless the portrait or cover flag is set.
	 */
	public static void launchOnceSelect(Context context, int requestCode){
	    Intent intent = new Intent();
	    intent.setClass(context,
		    SelImageActivity.class);
	    intent.putExtra(MAX_SIZE_KEY, 1);
	    intent.putExtra(IS_ONE_CHOICE_KEY, true);
	    ((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Same as launchOnceSelect, plus the water flag, which makes the camera cell start
	 * CameraActivity with type 3 for request 273.
	 */
	public  static void launchWaterSelect(Context context,int requestCode){
            Intent intent = new Intent();
	    intent.setClass(context,
		    SelImageActivity.class);
	    intent.putExtra(MAX_SIZE_KEY, 1);
	    intent.putExtra(IS_ONE_CHOICE_KEY, true);
	    intent.putExtra(IS_WATER_SELECTED,true);
	    ((Activity)context).startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Multiple pick started without a result; the selection leaves through handleNext.
	 */
	public  static void launchMultipleSelect(Context context){
            Intent intent = new Intent();
	    intent.setClass(context,
		    SelImageActivity.class);
	    intent.putExtra(IS_MULTIPLE_KEY, true);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    ((Activity)context).startActivity(intent);
	}
	
	/**
	 * Multiple pick in add mode: new picks go to addPath, and pos is the fallback showPosition.
	 */
	public static void launchAddMultipleSelect(Context context,int pos){
	    Intent intent = new Intent();
	    intent.setClass(context,
		    SelImageActivity.class);
	    intent.putExtra(IS_MULTIPLE_KEY, true);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra(IS_ADD_SELECTED_KEY, true);
	    intent.putExtra(ADD_SELECTED_POS, pos);
	    ((Activity)context).startActivity(intent);
	}

    ObjectAnimator animator;
    ObjectAnimator animatorRes;

    /**
     * Sign multiplier for showMoreAnim; the code shown only ever sets it to -1.
     */
    private int		animStatus	= -1;

    /**
     * Row holder for ablumAdapter, so findViewById runs once per recycled row.
     */
    public class Viewhoder {
	public ImageView	img;
	public TextView		text;
	public TextView		tv_number;
    }

    /**
     * In add mode, addPath is emptied before handleNext(false). Nothing new is committed, but
     * ImageEditActivity still reopens over the existing shared selection, and no empty-selection
     * toast appears.
     */
    @Override
    public void onBackPressed() {
	if(IS_ADD_MORE){
	    addPath.clear();
	    handleNext(false);
	}
	finish();
    }

    @OnClick({ R.id.title_back, R.id.next, R.id.title_name, R.id.title_more })
    public void click (View v) {
	switch (v.getId()) {
	case R.id.title_back:
	    // Same discard-and-return path as onBackPressed.
	    if(IS_ADD_MORE){
		addPath.clear();
		handleNext(false);
	    }
	    finish();
	    break;
	case R.id.next:
	    // isClick is true, so an empty selection shows a toast instead of opening the editor.
	    handleNext(true);
	    break;
	case R.id.title_name:
	    showDropDown();
	    break;
	case R.id.title_more:
	    showDropDown();
	    break;
	default:
	    break;
	}
    }

    @Override
    public boolean onMessageReceived(Message msg) {
	if(msg.what == Finish){
	    finish();
	}
	return super.onMessageReceived(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (KeyEvent.KEYCODE_BACK == keyCode) {
	    // Back closes an open album drop-down; the key is still passed on to the normal handling.
	    if (popupWindow != null && popupWindow.isShowing()) {
		popupWindow.dismiss();
	    }

	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
	Uri								mImageUri		= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	System.out.println("onCreateLoader");
	// Only the file path and the modification time are fetched; onLoadFinished reads the path
	// through the "_data" column name.
	final String[] IMAGE_PROJECTION = new String[] { MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.DATE_MODIFIED };
	// A null selection loads every external image. The sort order is the bare column name, so rows
	// arrive in ascending modification time and each album lists its images oldest first.
	CursorLoader loader = new CursorLoader(getContext(),
		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED);
	return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
	if (isFirst) {
	    // Images are grouped by the name of their parent folder, not its full path, so same-named
	    // folders in different places merge into one album whose path is the first folder seen.
	    // Example: /sdcard/DCIM/Camera/a.jpg has the parent name "Camera" and joins the album with
	    // the system label. Camera and DCIM remain two separate entries, although both get that
	    // label.
	    while (cursor.moveToNext()) {

		String path = cursor.getString(cursor.getColumnIndex("_data"));

		String parentName = new File(path).getParentFile()
			.getAbsolutePath();
		String fileName = new File(path).getParentFile().getName();
		if (fileName.equals("Camera") || fileName.equals("DCIM")) {
		    if (!tempPath.contains(fileName)) {
			tempPath.add(fileName);

			AlbumItem item = new AlbumItem();
			item.setPath(parentName);
			item.setFilename("系统相册");
			item.addImg(path);
			lists.add(item);
		    } else {
			int index = tempPath.indexOf(fileName);
			AlbumItem item = lists.get(index);
			item.addImg(path);
		    }

		} else if (fileName.equals("pengimg")) {
		    if (!tempPath.contains(fileName)) {
			tempPath.add(fileName);

			AlbumItem item = new AlbumItem();
			item.setPath(parentName);
			item.setFilename("碰相册");
			item.addImg(path);
			lists.add(item);
		    } else {
			int index = tempPath.indexOf(fileName);
			AlbumItem item = lists.get(index);
			item.addImg(path);
		    }

		} else {
		    // Any other folder is shown under its own name.
		    if (!tempPath.contains(fileName)) {
			tempPath.add(fileName);

			AlbumItem item = new AlbumItem();
			item.setPath(parentName);
			item.setFilename(fileName);
			item.addImg(path);
			lists.add(item);
		    } else {
			int index = tempPath.indexOf(fileName);
			AlbumItem item = lists.get(index);
			item.addImg(path);
		    }
		}
	    }
	    isFirst = false;
	    // Restores the album chosen last time, which the drop-down saves. If no display name
	    // matches, the loop ends with i equal to the size and the first album is used.
	    if (lists != null && lists.size() > 0) {
		String name = CacheData.instance().getChooseAlbumName();
		int i = 0;
		for (i = 0; i < lists.size(); i++) {
		    AlbumItem mitem = lists.get(i);
		    if (name.equals(mitem.getFilename())) {
			currentitem = mitem;
			break;
		    }
		}
		if (i == lists.size()) {
		    currentitem = lists.get(0);
		}
	    }

	    // Runs only when at least one image was found; with no images the grid keeps showing only
	    // the camera cell.
	    if (currentitem != null) {
		title_name.setText(currentitem.getFilename());
		mAdapter.notifyDate(currentitem.getImgs());
	    }
	}

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
	System.out.println("onLoaderReset");
    }

    public void hidefoot() {
	rl_multiSelect_foot.setVisibility(View.GONE);
    }
    
    /**
     * With animStatus at -1, a status of -1 gives a product of 1 and rotates the arrow from 0 to
     * 180 degrees. Any other status, for example 1 giving -1, plays the 180 to 360 rotation. Each
     * animator is built once and reused, and each run lasts 200 ms.
     */
    public void showMoreAnim(int status){
	if(animStatus*status==1){
	    if(animator==null){
		animator = ObjectAnimator.ofFloat(title_more, "rotation", 0.0f, 180.0f);
	    }
	    animator.setDuration(200);
	    animator.start();
	}else{
	    if(animatorRes==null){
		animatorRes = ObjectAnimator.ofFloat(title_more, "rotation", 180.0f, 360.0f);
	    }
	    animatorRes.setDuration(200);
	    animatorRes.start();
	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       if(resultCode==RESULT_OK){
	   switch(requestCode){
	   // 273 is the request code used by the camera cell in water mode; the first returned path is
	   // passed straight back to this screen's own caller.
	   case 273://加水印操作，
	       String url = data.getStringArrayListExtra(SelImageActivity.PATH_LIST).get(0);
	       addWater(url);
	   break;
	   }
       }

	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Returns one path as a single-element PATH_LIST with RESULT_OK and closes. It serves camera
     * results in water mode and single-choice picks that are neither portrait nor cover.
     */
    private void addWater(String imagePath){
	Intent intent =new Intent();
	ArrayList<String> pathArray = new ArrayList<String>();
	pathArray.add(imagePath);
	intent.putStringArrayListExtra(SelImageActivity.PATH_LIST, pathArray);
	setResult(RESULT_OK, intent);
	finish();
    }
    
    
    /**
     * Grid position 0 is the camera cell, and position n shows image n-1 of currentitem.
     */
    private void initGrid() {
	title_back.setText(getResString(R.string.title_cancle));
	mAdapter = new MyBaseAdapter(tempPath);
	if (currentitem != null) {
	    title_name.setText(currentitem.getFilename());
	}
	album_grid.setAdapter(mAdapter);
	// Image loading pauses during flings but not during slow scrolls.
	album_grid.setOnScrollListener(new PauseOnScrollListener(
		ImageLoader.getInstance(), false, true));
	album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// For the camera cell, the cover, portrait and water flags are checked in that order, so
		// the first one set decides camera type 1, 2 or 3. With none set, the current album and
		// the add-mode flag are passed on instead.
		if(position==0){
		    if(is_cover_selected){
			Intent intent = new Intent(SelImageActivity.this,CameraActivity.class);
			intent.putExtra("camera_type", 1);
			intent.putExtra(IS_COVER_SELECTED_KEY, true);
			startActivity(intent);
		    }else if(is_portrait_selected){
			Intent intent = new Intent(SelImageActivity.this,CameraActivity.class);
			intent.putExtra("camera_type", 2);
			intent.putExtra(IS_PORTRAIT_SELECTED, true);
			startActivity(intent);
		    }else if(is_water_selected){
			Intent intent = new Intent(SelImageActivity.this,CameraActivity.class);
			intent.putExtra("camera_type", 3);
			startActivityForResult(intent, 273);
		    }else{
			Intent intent = new Intent(SelImageActivity.this,
				CameraActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("currentitem",
				currentitem);
			intent.putExtras(bundle);
			intent.putExtra("camera_add_publish", IS_ADD_MORE);
			startActivity(intent);
		    }
		}else{
		    // Grid positions are offset by one for the camera cell, so position 1 is image 0.
		    String iUrl = currentitem.getImgs().get(
			    position - 1);
		    
		    if(IS_ONE_CHOICE){//只允许选择一张
			// Portrait and cover picks go to ClipSelImageActivity with clip type 2 or 1; any other
			// single pick is returned at once.
			if(is_portrait_selected){
			    	Intent intent = new Intent(SelImageActivity.this,ClipSelImageActivity.class);
			    	intent.putExtra("bitmap", iUrl);
				intent.putExtra("clpi_type", 2);
			    	startActivity(intent);
			}else if(is_cover_selected){
			    Intent intent = new Intent(SelImageActivity.this,ClipSelImageActivity.class);
			    intent.putExtra("bitmap", iUrl);
			    intent.putExtra("clpi_type", 1);
		            startActivity(intent);
			}else{
			    addWater(iUrl);
			}
		    }else{
			
			// A tapped path that is already present is deselected; otherwise it is added unless
			// selcount has reached MAX_SIZE. Example with MAX_SIZE 9: at selcount 9 the test 9 > 8
			// holds and only a toast appears; at 8 the image is added and the label reads 9/9.
			if(IS_ADD_MORE){
			    if (addPath.contains(iUrl)) {
				addPath.remove(iUrl);
				selcount--;
				img_selcount.setText(selcount+"/" + MAX_SIZE);
			    }else if(selcount>(MAX_SIZE-1)){
				WinToast.makeText(SelImageActivity.this,"亲，最多只能选九张照片哦！" , Toast.LENGTH_SHORT).show();
			    }else{
				addPath.add(iUrl);
				selcount++;
				img_selcount.setText(selcount + "/" + MAX_SIZE);
			    }
			}else{
			    if (selPath.contains(iUrl)) {
				selPath.remove(iUrl);
				selcount--;
				img_selcount.setText(selcount+"/" + MAX_SIZE);
			    }else if(selcount>(MAX_SIZE-1)){
				WinToast.makeText(SelImageActivity.this,"亲，最多只能选九张照片哦！" , Toast.LENGTH_SHORT).show();
			    }else{
				selPath.add(iUrl);
				selcount++;
				img_selcount.setText(selcount
					+ "/" + MAX_SIZE);
			    }
			}
			// Redraws so each cell's check mark matches the updated list.
			mAdapter.notifyDataSetChanged();
		    }
		}
		
	    }
	});
    }

    /**
     * Either event closes this picker from elsewhere. EventBus delivers them on the main thread
     * while the activity is registered between onCreate and onDestroy.
     */
    public void onEventMainThread(FinishSellImageEvent event){
	finish();
    }
    
    public void onEventMainThread(FinishSendPengActivity event){
	finish();
    }
    
    @Override
    public void onDestroy() {
	super.onDestroy();
	EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	EventBus.getDefault().register(this);
	setContentView(R.layout.activity_img_album);
	ViewUtils.inject(this);
	// Must run before the count label, initGrid and any ImageSelView creation, since they read
	// MAX_SIZE and the mode flags.
	getExtra();
	// Multiple mode, which includes add mode, starts from the shared selection; one-choice mode
	// leaves it untouched; any other launch clears it.
	if(IS_ONE_CHOICE||IS_MULTIPLE){
	    if(IS_MULTIPLE){
		selcount = Constants.getSelPath().size();
		selPath.addAll(Constants.getSelPath());
	    }
	}else{//两者都不是时清空已选图片
	    Constants.ClearSelPath();
	}
	
	img_selcount.setText(selcount + "/" + MAX_SIZE);
	initGrid();
	if (IS_ONE_CHOICE) {
	    rl_multiSelect_foot.setVisibility(View.GONE);
	}
	// initGrid has already created mAdapter, which onLoadFinished needs when the cursor arrives.
	getLoaderManager().initLoader(0, null, this);
    }
   
    
    private void getExtra(){
	MAX_SIZE = getIntent().getIntExtra(MAX_SIZE_KEY, 9);
	IS_ONE_CHOICE = getIntent().getBooleanExtra(IS_ONE_CHOICE_KEY,false);
	is_portrait_selected = getIntent().getBooleanExtra(IS_PORTRAIT_SELECTED,false);
	IS_MULTIPLE = getIntent().getBooleanExtra(IS_MULTIPLE_KEY, false);
	IS_ADD_MORE = getIntent().getBooleanExtra(IS_ADD_SELECTED_KEY, false);
	is_cover_selected = getIntent().getBooleanExtra(IS_COVER_SELECTED_KEY, false);
	add_position = getIntent().getIntExtra(ADD_SELECTED_POS, 0);
	is_water_selected = getIntent().getBooleanExtra(IS_WATER_SELECTED, false);
    }
    
    /**
     * Builds the popup sw wide and as tall as sh minus shh minus the title bar height, attaches
     * the album list, and shows it under topic_publish. showDropDown calls this only while
     * popupWindow is null, which is the branch that assigns listView.
     */
    private void showWindow() {
	ListView listView = null;
	if (popupWindow == null) {
	    LayoutInflater inflater = (LayoutInflater) this
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.view_ablum,
		    null);
	    listView = (ListView) layout
		    .findViewById(R.id.album_list);
	    float height = CacheData.instance().sh
		    - CacheData.instance().shh
		    - context.getResources().getDimension(
			    R.dimen.title_bar_height);
	    popupWindow = new PopupWindow(layout,
		    CacheData.instance().sw, (int) height);
	}
	listView.setAdapter(ablumAdapter);
	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent,
		    View view, int position, long id) {
		if (popupWindow.isShowing()) {
		    popupWindow.dismiss();
		}
		// Tapping the album already shown leaves the grid data as it is. Either way the grid
		// scrolls back to the top, and the name is saved for the next load.
		if (lists.get(position) != currentitem) {
		    currentitem = lists.get(position);
		    title_name.setText(currentitem.getFilename());
		    mAdapter.Paths = currentitem.getImgs();
		    mAdapter.notifyDataSetChanged();
		}
		album_grid.setSelection(0);
		CacheData.instance().setChooseAlbumName(
			currentitem.getFilename());
	    }
	});
	// 控制popupWindow点击屏幕其他地方消失
	popupWindow
		.setBackgroundDrawable(new BitmapDrawable());// 设置背景图片
	popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
	popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
	popupWindow.showAsDropDown(topic_publish, 0, 0);

	popupWindow.update();
    }

    /**
     * Toggles the drop-down: the first call builds and shows it, and later calls hide or reshow
     * the same window.
     */
    private void showDropDown() {
	if (popupWindow == null) {
	    showWindow();
	} else if (popupWindow.isShowing()) {
	    popupWindow.dismiss();
	} else {
	    popupWindow.showAsDropDown(topic_publish, 0, 0);
	}
    }
    
    /**
     * In normal mode selPath replaces the shared list; in add mode addPath is added to it. If the
     * shared list is empty, nothing opens and a toast shows only when isClick is true. Otherwise
     * showPosition is selcount minus the number added this session, for example 5 - 2 = 3, or the
     * launch's add_position when nothing was added.
     */
    private void handleNext(boolean isClick){
	if(!IS_ADD_MORE){
	    Constants.replacePath(selPath);
	}else{
	    Constants.addSelPath(addPath);
	}
	if (Constants.getSelPath().size() == 0) {
	    if(isClick){
		showToast("请选择照片...");
	    }
	} else {
	    Intent intent = new Intent(SelImageActivity.this, ImageEditActivity.class);
	    if(addPath.size()!=0){
		add_position = selcount - addPath.size();
	    }
	    intent.putExtra("showPosition",add_position);
	    startActivity(intent);
	}
    }

    /**
     * Grid adapter over the current album's paths with one extra leading camera cell, so getCount
     * is size + 1 and image positions are shifted by one.
     */
    private class MyBaseAdapter extends BaseAdapter {
	List<String>	Paths	= new ArrayList<String>();

	public MyBaseAdapter(List<String> tPaths) {
	    Paths = tPaths;
	}

	/**
	 * Takes the album's own list by reference and redraws.
	 */
	public void notifyDate(List<String> tPaths) {
	    Paths = tPaths;
	    notifyDataSetChanged();
	}

	@Override
	public int getCount() {
	    return Paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
	    return Paths.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ImageSelView imgitem;
	    if (convertView == null) {
		imgitem = new ImageSelView(SelImageActivity.this);
		convertView = imgitem;
	    } else {
		imgitem = (ImageSelView) convertView;
	    }
	    // Each cell is square: a third of sw minus ten times sd, with sd truncated to int before
	    // the multiplication. For example, sw 1080 and sd 2.75 give 360 - 20 = 340.
	    imgitem.setLayoutParams(new AbsListView.LayoutParams(CacheData.instance().sw/3-(int)CacheData.instance().sd*10,CacheData.instance().sw/3-(int)CacheData.instance().sd*10));
	    // Position 0 is the camera cell, with its own background and icon and no check mark.
	    if (position - 1 < 0) {
		imgitem.setBackground(getResources().getDrawable(R.drawable.album_camera_bg));
		imgitem.setDate("", true, R.drawable.album_camera);
	    } else {
		// Add mode takes the check marks from addPath; other modes take them from selPath.
		if(IS_ADD_MORE){
		    imgitem.setAddDate(Paths.get(position - 1), false,0);
		}else{
		    imgitem.setDate(Paths.get(position - 1), false,0);
		}
		
	    }

	    return convertView;
	}

    }

    /**
     * Grid cell with a thumbnail and a check-mark overlay whose selected state marks a picked
     * image; the overlay is hidden in single-choice mode.
     */
    public class ImageSelView extends LinearLayout {
	private ImageView	img;
	private ImageView	imagesel;

	Context				mContext;
	public ImageSelView(Context context) {
	    super(context);
	    init(context);
	}

	private void init(Context context) {
	    mContext = context;
	    LayoutInflater inflater = (LayoutInflater) (context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	    inflater.inflate(R.layout.item_sel_image, this);
	    img = (ImageView) findViewById(R.id.image);
	    imagesel = (ImageView) findViewById(R.id.image_sel);
	    img.setScaleType(ImageView.ScaleType.CENTER);
	    if (IS_ONE_CHOICE) {
		imagesel.setVisibility(View.GONE);
	    }
	}

	// 设置控件的显示内容
	public void setDate(String item, boolean isfrist,int res) {
	    // When isfrist is true, the resource icon is drawn centred with no check mark. Otherwise
	    // the file is loaded by path, and outside single-choice mode the mark follows selPath.
	    if (isfrist) {
		imagesel.setVisibility(View.GONE);
		img.setScaleType(ImageView.ScaleType.CENTER);
		mContext.getResources().getDrawable(res);
		img.setImageDrawable(mContext.getResources().getDrawable(res));
	    } else {
		LogUtil.pd(String.format("img(%s) scaleType(%s)", item,img.getScaleType().toString()));
		if (!IS_ONE_CHOICE) {
		    imagesel.setVisibility(View.VISIBLE);
		    if (selPath.contains((item))) {
			issel = true;
			imagesel.setSelected(issel);
		    } else {
			issel = false;
			imagesel.setSelected(issel);
		    }
		}
		
		ImageLoaderOperate.getInstance(SelImageActivity.this).loaderImagenormal("file://" + item, img);
		LogUtil.pd(String.format("img(%s) scaleType(%s)", item,img.getScaleType().toString()));
	    }
	}
	
	/**
	 * Same as setDate, except the check mark follows addPath for add mode.
	 */
	public void setAddDate(String item, boolean isfrist,int res) {
	    if (isfrist) {
		imagesel.setVisibility(View.GONE);
		img.setScaleType(ImageView.ScaleType.CENTER);
		mContext.getResources().getDrawable(res);
		img.setImageDrawable(mContext.getResources().getDrawable(res));
	    } else {
		LogUtil.pd(String.format("img(%s) scaleType(%s)", item,img.getScaleType().toString()));
		if (!IS_ONE_CHOICE) {
		    imagesel.setVisibility(View.VISIBLE);
		    if (addPath.contains((item))) {
			issel = true;
			imagesel.setSelected(issel);
		    } else {
			issel = false;
			imagesel.setSelected(issel);
		    }
		}
		
		ImageLoaderOperate.getInstance(SelImageActivity.this).loaderImagenormal("file://" + item, img);
		LogUtil.pd(String.format("img(%s) scaleType(%s)", item,img.getScaleType().toString()));
	    }
	}

	/**
	 * Mirrors the check mark's selected state; setDate, setAddDate and setSel keep it updated.
	 */
	public boolean issel = false;

	public void setSel(boolean sel) {
	    issel = sel;
	    imagesel.setSelected(issel);
	}
    }
}
