/*
 * Edits watermarks on one picture. It loads the picture, opens the history, local image, signature
 * and text screens for results, and passes each returned image to WaterMarkLayout as a new mark
 * with a tag naming its source. The signature and text screens return a long flag that points into
 * PictureEditCache rather than a bitmap. On confirm, the layout's saved image is returned as
 * "image", artworkMap links that saved path back to the source picture, and the layout's mark list
 * is stored for the picture's position. A later edit of the saved image can then reopen the
 * original with its marks.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.Activity.ImgSignatureActivity;
import com.norveto.linefans.Activity.SelImageActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.WaterMarkLayout;

/**
 * 
 * @Description : 水印activity
 * @ClassName : ImgWatermarkActivity
 */
public class ImgWatermarkActivity extends ActivitySupport {
	/**
	 * The request codes are switch labels in onActivityResult, so each must differ: 0x1111, 0x10,
	 * 0x100 and 0x111 are 4369, 16, 256 and 273.
	 */
	private final int REQUEST_CODE_HISTORY_IMG = 0x00001111;
	private final int REQUEST_CODE_SIGNATURE = 0x00000010;
	private final int REQUEST_CODE_TEXT = 0x00000100;
	public static final int REQUEST_CODE_LOCAL_IMG = 0x0000111;
	private Bitmap bitmap;
	private Bitmap fitBitmap;
	@ViewInject(R.id.title_back)
	private ImageView back;
	@ViewInject(R.id.title_next)
	private ImageView send;
	@ViewInject(R.id.img)
	private ImageView img;

	@ViewInject(R.id.water_histroy)
	private ImageView water_histroy;

	@ViewInject(R.id.water_local)
	private ImageView water_local;

	@ViewInject(R.id.water_signature)
	private ImageView water_signature;

	@ViewInject(R.id.water_tool)
	private ImageView water_tool;

	@ViewInject(R.id.water_text)
	private ImageView water_text;

	@ViewInject(R.id.water_txtcolor)
	private ImageView water_txtcolor;
	@ViewInject(R.id.water_quick)
	private ImageView water_quick;

	@ViewInject(R.id.waterMark_rl)
	private WaterMarkLayout waterMark_rl;

	@ViewInject(R.id.txt_color)
	private RelativeLayout txt_color;

	@ViewInject(R.id.color1)
	private TextView color1;

	@ViewInject(R.id.color2)
	private TextView color2;

	@ViewInject(R.id.color3)
	private TextView color3;

	@ViewInject(R.id.color4)
	private TextView color4;

	@ViewInject(R.id.color5)
	private TextView color5;

	@ViewInject(R.id.color6)
	private TextView color6;

	@ViewInject(R.id.color7)
	private TextView color7;

	@ViewInject(R.id.color8)
	private TextView color8;

	@ViewInject(R.id.color9)
	private TextView color9;

	@ViewInject(R.id.tool_down)
	private ImageView tool_down;

	@ViewInject(R.id.text)
	private ImageView text;

	private String url;

	private int currentPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_watemark);
		ViewUtils.inject(this);

		init();
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.title_name)).setText("水印");
		// "bitmap" holds the picture path and "position" its index, which defaults to 0; the index
		// selects the mark list in PictureEditCache.pictureMarkList.
		url = getIntent().getStringExtra("bitmap");
		currentPosition = getIntent().getIntExtra("position", 0);
		// If this path is an image saved earlier by this screen, artworkMap gives back the
		// unmarked source, which is shown instead, and the earlier marks for this position are put
		// back on the layout.
		if (PictureEditCache.getSingleton().isEdited(url)) {
			url = PictureEditCache.getSingleton().artworkMap.get(url.hashCode());
			waterMark_rl.addWaterMarks(currentPosition);
		}
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoaderOperate.getInstance(this).loaderImage1("file://" + url, img);

	}

	@OnClick({ R.id.title_back, R.id.title_next, R.id.water_histroy,
			R.id.water_local, R.id.water_signature, R.id.water_tool,
			R.id.water_text, R.id.water_txtcolor, R.id.water_quick,
			R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5,
			R.id.color6, R.id.color7, R.id.color8, R.id.color9, R.id.tool_down })
	public void click(View v) {

		switch (v.getId()) {
		case R.id.title_back:
			waterMark_rl.removeAllViews();
			finish();
			break;

		case R.id.title_next:
			// An empty or null name from the layout means nothing was saved, so the screen
			// finishes with no result set.
			String saveUrl = waterMark_rl.saveWatersBitmap();
			if (!Utils.isEmptyOrNullStr(saveUrl)) {
				String imgUrl = CacheData.IMG_DIR + saveUrl;
				// Keyed by the hash of the saved path, so when the saved image is opened again
				// isEdited finds it and init swaps in url, the source picture.
				PictureEditCache.getSingleton().artworkMap.put(imgUrl.hashCode(), url);
				
				Bundle bundle = new Bundle();
				bundle.putString("image", imgUrl);
				// The result reuses the launching intent with "image" added, and uses
				// RESULT_FIRST_USER, not RESULT_OK.
				setResult(RESULT_FIRST_USER, getIntent().putExtras(bundle));
				PictureEditCache.getSingleton().pictureMarkList.put(currentPosition,
						waterMark_rl.getWaterList());
			}
			finish();
			break;

		case R.id.water_histroy:
			ImgWaterHistory.launchActivity(this, REQUEST_CODE_HISTORY_IMG);
			break;

		case R.id.water_local:
			SelImageActivity.launchWaterSelect(this, REQUEST_CODE_LOCAL_IMG);
			break;

		case R.id.water_signature:
			ImgSignatureActivity.launchActivity(this, REQUEST_CODE_SIGNATURE);
			break;

		case R.id.water_text:
			ImgWaterText.launchActivity(this, REQUEST_CODE_TEXT);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results add a mark; a cancelled child screen changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_LOCAL_IMG: {
				String s = data.getStringArrayListExtra("pathList").get(0);
				// Only the first path of "pathList" is used, and the "1" tag marks it as an album
				// image.
				waterMark_rl.addWaterMark(data.getStringArrayListExtra("pathList").get(0), "1");
				break;
			}
			case REQUEST_CODE_HISTORY_IMG: {
				String biturl = data.getStringExtra("url");
				waterMark_rl.addWaterMark(biturl, "4");
				break;
			}
			case REQUEST_CODE_SIGNATURE: {
				// PictureEditCache.saveWaterMark later splits the tag "2_" plus the flag on "_" to
				// find this bitmap again. A missing flag reads as 0, which putTmmpBitmap never
				// issues, so getTempBitmap then gives null.
				waterMark_rl.addWaterMark(
						PictureEditCache.getSingleton().getTempBitmap(
								data.getLongExtra("bitmapFlag", 0)),
						"2_" + data.getLongExtra("bitmapFlag", 0));
				break;
			}
			case REQUEST_CODE_TEXT: {
				waterMark_rl.addWaterMark(
						PictureEditCache.getSingleton().getTempBitmap(
								data.getLongExtra("bitmapFlag", 0)), "4");
				break;
			}
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
