/*
 * Shows one image file, passed as the "path" extra, in a zoomable view and lets the user save it
 * to the gallery. onCreate reads the path before init, so both the preview and the save button see
 * it.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.FileUtil;

import uk.co.senab.photoview.PhotoView;

public class BigPicActivity extends ActivitySupport {

	private PhotoView iv_bigpic;
	private TextView tv_save;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigpic);
		path = getIntent().getStringExtra("path");
		init();
	}

	@Override
	public void init() {
		super.init();
		iv_bigpic = (PhotoView) findViewById(R.id.iv_bigpic);
		iv_bigpic.setZoomable(true);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(path)) {
					// The file name is the last slash-separated segment, so "/sdcard/pic/a.jpg" is
					// saved as "a.jpg".
					String[] names = path.split("/");
					FileUtil.saveImageToGallery(context, BitmapFactory.decodeFile(path), names[names.length - 1]);
					showToast("保存成功");
				} else {
					showToast("文件不存在");
				}
			}
		});
		if (path != null && !path.equals("")) {
			String uri = "file://" + path;
			ImageLoader.getInstance().displayImage(uri, iv_bigpic);
		}

	}

}
