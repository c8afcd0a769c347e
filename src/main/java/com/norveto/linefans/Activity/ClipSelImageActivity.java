/*
 * Lets the user crop one picture, loaded from a file path passed in the starting intent, and then
 * either uploads the cropped result or saves it as a JPEG and returns its path. onCreate loads the
 * image, applies a 1:1 starting ratio and reads the clip type, which decides whether the ratio bar
 * is shown. In the free mode the six ratio buttons call selectImage to move the check mark and
 * changeScale to reshape the crop frame, and the rotation button turns the image. The next button
 * reads the crop and either starts an UploadPortraitTask or writes a file and finishes with result
 * code 1.
 */
package com.norveto.linefans.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.task.UploadPortraitTask;
import com.norveto.linefans.utils.CompressUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClipSelImageActivity extends ActivitySupport {
    // 图像处理及保存
    private Bitmap bitmap;
    /**
     * Read from the "clpi_type" extra. Types 1 and 2 fix the ratio at 16:9 and 1:1 and hide the
     * ratio bar. Any other value, including the default 0, keeps the bar and saves the crop to a
     * file.
     */
    private int clip_type;
    // 预览效果图
    @ViewInject(R.id.cropImageView)
    private CropImageView cropImageView;

    @ViewInject(R.id.scrale1)
    private RelativeLayout scrale1;
    @ViewInject(R.id.scrale2)
    private RelativeLayout scrale2;
    @ViewInject(R.id.scrale3)
    private RelativeLayout scrale3;
    @ViewInject(R.id.scrale4)
    private RelativeLayout scrale4;
    @ViewInject(R.id.scrale5)
    private RelativeLayout scrale5;
    @ViewInject(R.id.scrale6)
    private RelativeLayout scrale6;
    @ViewInject(R.id.rotation)
    private RelativeLayout rotation;

    @ViewInject(R.id.seclect_icon1)
    private ImageView seclect_icon1;
    @ViewInject(R.id.seclect_icon2)
    private ImageView seclect_icon2;
    @ViewInject(R.id.seclect_icon3)
    private ImageView seclect_icon3;
    @ViewInject(R.id.seclect_icon4)
    private ImageView seclect_icon4;
    @ViewInject(R.id.seclect_icon5)
    private ImageView seclect_icon5;
    @ViewInject(R.id.seclect_icon6)
    private ImageView seclect_icon6;
    /**
     * Filled only in the free mode. It holds the check-mark ImageView of each ratio button so
     * selectImage can hide all of them.
     */
    private List<ImageView> images = new ArrayList<>();
    @ViewInject(R.id.title_next)
    private TextView send;
    @ViewInject(R.id.title_back)
    private ImageView back;
    private String uri = null;
    /**
     * The preset that changeScale last applied. The starting value -1 matches no preset, so the
     * first changeScale call always takes effect.
     */
    int scalestate = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cilp_img);
        ViewUtils.inject(this);
        final Intent it = getIntent();
        final Bundle bd = it.getExtras();
        // With a fixed aspect ratio the crop frame keeps whichever ratio setAspectRatio sets,
        // instead of being freely resizable.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This sets scalestate to 1 before the clip type is read. For types 1 and 2 the
        // setAspectRatio calls below replace the frame ratio, but scalestate stays 1.
        changeScale(1);
        // The image is loaded only when the intent carries extras. Without them the crop view
        // stays empty.
        if (bd != null) {
            uri = it.getStringExtra("bitmap");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // CompressUtil decodes the file at the path and is given baos. A null result is
            // replaced by the bundled load-failure drawable, so the crop view always receives a
            // bitmap.
            bitmap = CompressUtil.getCompressImage(uri, baos);
            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.bg_load_fail);
            cropImageView.setImageBitmap(bitmap);
        }

        ((TextView) findViewById(R.id.title_name)).setText("裁剪");

        clip_type = getIntent().getIntExtra("clpi_type", 0);
        LinearLayout edit_layout_cilpImage = (LinearLayout) findViewById(R.id.edit_layout_cilpImage);
        if (clip_type == 1) {
            edit_layout_cilpImage.setVisibility(View.GONE);
            cropImageView.setAspectRatio(16, 9);
        } else if (clip_type == 2) {
            edit_layout_cilpImage.setVisibility(View.GONE);
            cropImageView.setAspectRatio(1, 1);
        } else {
            cropImageView.setAspectRatio(1, 1);
            // This relies on the layout: each child of the bar must be a RelativeLayout whose
            // child at index 1 is its check-mark ImageView. Any other structure throws a
            // ClassCastException here.
            for (int i = 0; i < edit_layout_cilpImage.getChildCount(); i++) {
                RelativeLayout viewParent = (RelativeLayout) edit_layout_cilpImage
                        .getChildAt(i);
                images.add((ImageView) viewParent.getChildAt(1));
            }
        }

    }

    /**
     * Maps presets 1 to 6 to width:height ratios; for example, state 3 gives 3:2 and state 6 gives
     * 16:9. Repeating the current state does nothing. An unknown state is still stored in
     * scalestate but leaves the ratio unchanged.
     */
    private void changeScale(int state) {
        if (scalestate != state) {
            scalestate = state;
            switch (scalestate) {
                case 1:
                    cropImageView.setAspectRatio(1, 1);
                    break;
                case 2:
                    cropImageView.setAspectRatio(2, 3);
                    break;
                case 3:
                    cropImageView.setAspectRatio(3, 2);
                    break;
                case 4:
                    cropImageView.setAspectRatio(3, 4);
                    break;
                case 5:
                    cropImageView.setAspectRatio(4, 3);
                    break;
                case 6:
                    cropImageView.setAspectRatio(16, 9);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hides every check mark and then shows the one inside the clicked button, so at most one is
     * visible. The cast assumes v is a ratio button laid out like those gathered in onCreate.
     */
    private void selectImage(View v) {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setVisibility(View.GONE);
        }
        ImageView img = (ImageView) ((RelativeLayout) v).getChildAt(1);
        img.setVisibility(View.VISIBLE);

    }

    /**
     * ViewUtils.inject in onCreate binds this handler to every listed view id.
     */
    @OnClick({R.id.scrale1, R.id.scrale2, R.id.scrale3, R.id.scrale4,
            R.id.scrale5, R.id.scrale6, R.id.rotation, R.id.title_next,
            R.id.title_back
    })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rotation:
                // Each tap turns the image another 90 degrees, so four taps bring it back to where
                // it started.
                cropImageView.rotateImage(90);
                break;
            case R.id.scrale1:
                selectImage(v);
                changeScale(1);
                break;
            case R.id.scrale2:
                selectImage(v);
                changeScale(2);
                break;
            case R.id.scrale3:
                selectImage(v);
                changeScale(3);
                break;
            case R.id.scrale4:
                selectImage(v);
                changeScale(4);
                break;
            case R.id.scrale5:
                selectImage(v);
                changeScale(5);
                break;
            case R.id.scrale6:
                selectImage(v);
                changeScale(6);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_next:
                try {
                    // getCroppedImage is read at tap time, so the result includes any rotation and
                    // the current frame.
                    if (clip_type == 1) {
                        UploadPortraitTask uploadPortraitTask = new UploadPortraitTask(
                                this, cropImageView.getCroppedImage(), "5");
                        uploadPortraitTask.execute();
                    } else if (clip_type == 2) {
                        // 上传头像
                        UploadPortraitTask uploadPortraitTask = new UploadPortraitTask(
                                this, cropImageView.getCroppedImage(), "0");
                        uploadPortraitTask.execute();

                    } else {
                        // 保存为文件
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "_yyyyMMdd-HHmmss");
                        // The name is "pp_" followed by the yyyyMMdd-HHmmss timestamp and ".jpg".
                        // Two saves within the same second get the same name, and the second file
                        // replaces the first.
                        String cImgFile = "pp" + dateFormat.format(date)
                                + ".jpg";
                        CacheData.instance();
                        // The file name is appended without a separator, so IMG_DIR must already
                        // end with one.
                        String filepath = CacheData.IMG_DIR;
                        File file = new File(filepath);
                        // The result of mkdirs is not checked. If the directory is still missing,
                        // FileOutputStream throws, and the catch below handles it.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        filepath = filepath + cImgFile;

                        File myCaptureFile = new File(filepath);

                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                        Bitmap resizedBitmap = cropImageView.getCroppedImage();
                        // Quality 100 is the highest JPEG quality setting.
                        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                bos);
                        bos.flush();
                        bos.close();
                        Bundle bd = new Bundle();
                        bd.putString("image", filepath);
                        // The path is added to the intent that started this activity, so the
                        // caller gets the "image" extra together with its original extras under
                        // result code 1.
                        setResult(1, getIntent().putExtras(bd));
                        finish();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast("裁剪失败");
                }
                break;
            default:
                break;
        }
    }

}
