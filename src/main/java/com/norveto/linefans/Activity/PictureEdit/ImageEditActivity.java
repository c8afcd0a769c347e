/*
 * Lets the user review and edit the images picked for a post before sending them. The shared
 * selection list in Constants is the source of truth; tempPath is a local copy refreshed from it
 * after each change, and the adapter draws one thumbnail tile per path plus an add tile. The
 * highlighted tile index (currentSel) decides which image shows in the large preview and which
 * path is handed to the crop, watermark, filter and effect screens, whose results replace that
 * entry in the shared list. Leaving by back clears the shared selection and cache and broadcasts
 * an event, while a send-finished event only closes this screen.
 */
package com.norveto.linefans.Activity.PictureEdit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norveto.linefans.Activity.ClipSelImageActivity;
import com.norveto.linefans.Activity.ImgEffectActivity;
import com.norveto.linefans.Activity.ImgFilterActivity;
import com.norveto.linefans.Activity.ImgSendActivity;
import com.norveto.linefans.Activity.SelImageActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.Constants;
import com.norveto.linefans.event.FinishSellImageEvent;
import com.norveto.linefans.event.FinishSendPengActivity;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.view.LinearListView;
import com.norveto.linefans.view.MyHorizontalScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ImageEditActivity extends ActivitySupport {

    /**
     * Request codes for the editing screens; onActivityResult handles all four the same way and
     * only on result code 1.
     */
    private static final int CUT_RES = 1;
    private static final int WATEMARK_RES = 2;
    private static final int FILTER_RES = 3;
    private static final int EFFECTS_RES = 4;
    /**
     * Request code for picking one more image; a result under it is read as a "pathList" extra
     * whose first entry is appended.
     */
    private static final int REQUEST_CODE_SEL_IMG = 0x111;
    @ViewInject(R.id.image_layout)
    private LinearListView image_layout;
    @ViewInject(R.id.title_back)
    private ImageView back;
    @ViewInject(R.id.close_location)
    private TextView next;
    @ViewInject(R.id.img)
    private ImageView img;
    @ViewInject(R.id.image_scoll)
    private MyHorizontalScrollView image_scoll;
    /**
     * Local copy of the shared selection list, kept in the same order so a tile position is also
     * an index into Constants.getSelPath().
     */
    List<String> tempPath = new ArrayList<String>();
    /**
     * Load state of the large preview: 1 while loading, 0 once loaded, 2 on failure or cancel; the
     * edit buttons refuse to act unless it is 0.
     */
    int isLoadImaegSuccess = 1;
    /**
     * Last clicked tile position, also passed to the watermark screen; it can point at the add
     * tile, while a click moves currentSel only to image tiles.
     */
    private int currentPosition = 0;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Index of the highlighted tile and of the path that the edit tools work on.
     */
    int currentSel = 0;
    private List<FilterView> filterViewFirst = new ArrayList<ImageEditActivity.FilterView>();
    /**
     * Message code that onMessageReceived treats as a request to finish.
     */
    public static final int Finish = 0x066;
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // With fewer than 9 images an extra add tile is appended: 3 paths give 4 items, the
            // last being the add tile; at 9 paths the count stays 9 and no add tile appears.
            return tempPath.size() < 9 ? tempPath.size() + 1 : tempPath.size();
        }

        @Override
        public Object getItem(int position) {
            // The add tile has no path behind it, so it yields null.
            return position < tempPath.size() ? tempPath.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FilterView view;
            // Tiles are reused through convertView, so highlight and content are set on every call
            // rather than only when a tile is created.
            if (convertView == null) {
                view = new FilterView(ImageEditActivity.this);
                convertView = view;
            } else
                view = (FilterView) convertView;
            if (position < tempPath.size()) {
                if (position == currentSel)
                    view.setsel(true);
                else
                    view.setsel(false);
                view.setDate(tempPath.get(position), false, 0);
                // A long press reveals the tile's delete icon and wires it to delete this
                // position; returning false leaves the long press unconsumed.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageView delImag = ((FilterView) v).getDel_img();
                        delImag.setVisibility(View.VISIBLE);
                        delImag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deletePic(position);
                            }
                        });
                        Log.i("ImageEditActivity", "onLongClick");
                        return false;
                    }
                });

            } else {
                // The add tile shows a fixed icon, centred, instead of a loaded file.
                view.setDate("", true, R.drawable.picture_editor_title_img_add_icon);
            }
            return convertView;
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        // Injection must run right after setContentView so the annotated views are bound before
        // the try block uses them.
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy so onEventMainThread can close the screen.
        EventBus.getDefault().register(this);
        try {
            tempPath.addAll(com.norveto.linefans.contant.Constants.getSelPath());
            image_layout.setAdapter(mAdapter);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The starting tile comes from the "showPosition" extra, defaulting to the first
            // image, and sets both the highlight and the preview.
            currentSel = currentPosition = getIntent().getIntExtra("showPosition", 0);
            // The listener keeps isLoadImaegSuccess in step with the preview so the edit buttons
            // wait for, or refuse, this image.
            ImageLoader.getInstance().displayImage("file://" + tempPath.get(currentPosition), img, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    isLoadImaegSuccess = 1;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    isLoadImaegSuccess = 2;
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    isLoadImaegSuccess = 0;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    isLoadImaegSuccess = 2;
                }
            });
            // Clears the highlight on tiles already laid out, then marks the starting one.
            int count = image_layout.getChildCount();
            for (int i = 0; i < count; i++) {
                FilterView view = (FilterView) image_layout.getChildAt(i);
                view.setsel(false);
            }
            ((FilterView) image_layout.getChildAt(currentPosition)).setsel(true);
        } catch (Exception e) {
        }
        image_layout.setOnItemClickListener(new com.norveto.linefans.view.LinearListView.OnItemClickListener() {

            @Override
            public void onItemClick(com.norveto.linefans.view.LinearListView parent, View view, int position, long id) {
                try {
                    currentPosition = position;
                    // Clicking an image tile other than the current one moves the highlight and
                    // reloads the preview; clicking the add tile opens the picker instead.
                    if (position < tempPath.size()) {
                        if (position != currentSel) {
                            ((FilterView) image_layout.getChildAt(position)).setsel(true);
                            ((FilterView) image_layout.getChildAt(currentSel)).setsel(false);
                            currentSel = position;
                            ImageLoader.getInstance().displayImage("file://" + tempPath.get(currentPosition), img, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    isLoadImaegSuccess = 1;
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    isLoadImaegSuccess = 2;
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    isLoadImaegSuccess = 0;
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    isLoadImaegSuccess = 2;
                                }
                            });
                        }

                    } else {
                        SelImageActivity.launchAddMultipleSelect(ImageEditActivity.this, currentSel);
                    }
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread when a FinishSendPengActivity event is posted; it
     * closes this screen without clearing the shared selection.
     */
    public void onEventMainThread(FinishSendPengActivity event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the tiles only when the shared list has grown while this screen was hidden; a
        // shrink or a same-size change is not picked up here.
        if (com.norveto.linefans.contant.Constants.getSelPath().size() > tempPath.size()) {
            tempPath.clear();
            tempPath.addAll(com.norveto.linefans.contant.Constants.getSelPath());
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(value = {R.id.title_back, R.id.cut, R.id.watermark, R.id.effects, R.id.filter, R.id.close_location})
    public void click(View v) {
        // Send is allowed whatever the preview's load state.
        if (v.getId() == R.id.close_location) {
            Intent sintent = new Intent(ImageEditActivity.this, ImgSendActivity.class);
            startActivity(sintent);
        } else {
            // Every tool except back needs the preview loaded: while it is loading or after a
            // failure a toast is shown and nothing opens.
            if (v.getId() != R.id.title_back) {
                if (isLoadImaegSuccess == 1) {
                    showToast("图片正在加载，请稍后");
                    return;
                } else if (isLoadImaegSuccess == 2) {
                    showToast("图片加载失败");
                    return;
                }
            }
            switch (v.getId()) {
                case R.id.title_back: {
                    Close();
                }
                break;
                case R.id.watermark: {
                    Intent wintent = new Intent(ImageEditActivity.this, ImgWatermarkActivity.class);
                    // The tools receive the file path of the selected image under "bitmap", not a
                    // decoded bitmap.
                    wintent.putExtra("bitmap", tempPath.get(currentSel));
                    wintent.putExtra("position", currentPosition);
                    startActivityForResult(wintent, WATEMARK_RES);
                }
                break;
                case R.id.cut: {
                    Intent intent = new Intent(ImageEditActivity.this, ClipSelImageActivity.class);
                    intent.putExtra("bitmap", tempPath.get(currentSel));
                    startActivityForResult(intent, CUT_RES);
                }
                break;
                case R.id.filter: {
                    Intent fitintent = new Intent(ImageEditActivity.this, ImgFilterActivity.class);
                    fitintent.putExtra("bitmap", tempPath.get(currentSel));
                    startActivityForResult(fitintent, FILTER_RES);
                }
                break;
                case R.id.effects: {
                    Intent effintent = new Intent(ImageEditActivity.this, ImgEffectActivity.class);
                    effintent.putExtra("bitmap", tempPath.get(currentSel));
                    startActivityForResult(effintent, EFFECTS_RES);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is handled for the four editing requests and the picker; -1 (RESULT_OK) is
        // handled only for the picker.
        if (resultCode == 1) {
            switch (requestCode) {
                case CUT_RES:
                case WATEMARK_RES:
                case FILTER_RES:
                case EFFECTS_RES:
                    String imname = data.getExtras().getString("image").toString();
                    // The edited file takes the old one's place: the old path is removed from the
                    // shared list and the new one is added with currentSel as its position, then
                    // the local copy and tiles are rebuilt from the shared list.
                    com.norveto.linefans.contant.Constants.RemovrSelPath(tempPath.get(currentSel));//删除之前的
                    com.norveto.linefans.contant.Constants.AddSelPath(imname, currentSel);//添加新的
                    tempPath.clear();
                    tempPath.addAll(Constants.getSelPath());
                    mAdapter.notifyDataSetChanged();
                    ImageLoaderOperate.getInstance(ImageEditActivity.this).loaderImage1("file://" + imname, img);
                    break;
                case REQUEST_CODE_SEL_IMG:
                    // Only the first entry of the returned "pathList" is used, so one image is
                    // added per pick.
                    String url = data.getStringArrayListExtra("pathList").get(0);
                    com.norveto.linefans.contant.Constants.AddSelPath(url);
                    tempPath.clear();
                    tempPath.addAll(com.norveto.linefans.contant.Constants.getSelPath());
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        } else if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_CODE_SEL_IMG:
                    String url = data.getStringArrayListExtra("pathList").get(0);
                    com.norveto.linefans.contant.Constants.AddSelPath(url);
                    tempPath.clear();
                    tempPath.addAll(com.norveto.linefans.contant.Constants.getSelPath());
                    mAdapter.notifyDataSetChanged();
                    // After a pick the new last image is previewed and highlighted and currentSel
                    // moves to it: with 3 images before the pick, tile 3 becomes selected.
                    ImageLoaderOperate.getInstance(ImageEditActivity.this).loaderImage1("file://" + url, img);
                    ((FilterView) image_layout.getChildAt(tempPath.size() - 1)).setsel(true);
                    ((FilterView) image_layout.getChildAt(currentSel)).setsel(false);
                    currentSel = tempPath.size() - 1;
                    break;
            }
        }
    }


    /**
     * Ends the whole selection flow: empties the edit cache and the shared selection, then posts
     * FinishSellImageEvent for any subscriber before finishing.
     */
    private void Close() {
        PictureEditCache.getSingleton().clear();
        com.norveto.linefans.contant.Constants.ClearSelPath();
        EventBus.getDefault().post(new FinishSellImageEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        Close();
    }

    /**
     * One thumbnail tile inflated from item_himg; its FrameLayout carries the highlight, and its
     * delete icon is made visible by the adapter on long press.
     */
    public class FilterView extends RelativeLayout {
        public FilterView(Context context) {
            super(context);
            init(context);
        }

        Context mContext;
        public ImageView del_img;
        private ImageView iimg;
        private FrameLayout layout;

        private void init(Context context) {
            mContext = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.item_himg, this);
            iimg = (ImageView) findViewById(R.id.img);
            del_img = (ImageView) findViewById(R.id.del_img);
            del_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            layout = (FrameLayout) findViewById(R.id.layout);
        }

        @SuppressWarnings("deprecation")
        public void setDate(final String item, boolean last, int res) {
            if (last) {
                iimg.setScaleType(ImageView.ScaleType.CENTER);
                iimg.setImageResource(res);
            } else
                ImageLoaderOperate.getInstance(ImageEditActivity.this).loaderImage("file://" + item, iimg);
        }

        public ImageView getDel_img() {
            return del_img;
        }

        public void setDel_img(ImageView del_img) {
            this.del_img = del_img;
        }

        /**
         * The highlight is set through the inner FrameLayout's selected state rather than on the
         * tile itself.
         */
        public void setsel(boolean issel) {
            layout.setSelected(issel);
        }
    }

    @Override
    public boolean onMessageReceived(Message msg) {
        // A Finish message closes the screen; every message is still passed on to the base class.
        if (msg.what == Finish) {
            finish();
        }
        return super.onMessageReceived(msg);
    }

    public void deletePic(int position) {
        // At least one image must remain, so deleting the only one just shows a toast.
        if (tempPath.size() == 1) {
            showToast("必须保留一张图片才能发peng");
        } else {
            // The same index is removed from the local copy and from the shared list so both stay
            // aligned.
            tempPath.remove(position);
            com.norveto.linefans.contant.Constants.getSelPath().remove(position);
            mAdapter.notifyDataSetChanged();
            // After a delete the first image is previewed and highlighted whatever was selected
            // before: deleting tile 1 of 3 leaves 2 images with tile 0 selected.
            ImageLoaderOperate.getInstance(ImageEditActivity.this).loaderImage1("file://" + tempPath.get(0), img);
            currentSel = 0;
            FilterView v = (FilterView) image_layout.getChildAt(0);
            v.setsel(true);
            showToast("删除成功");
        }

    }
}
