/*
 * Lets the user pick their own image posts from a paged, pull-to-refresh grid. onCreate only sets
 * the title bar and registers for sticky events. The grid is built once a ListIntEvent with the
 * already selected topic ids arrives. The grid then pages with UserImageReq: a pull-down starts
 * from 0, and a pull-up continues from the last id the server returned. Tapping a cell toggles its
 * marker and keeps mPengIDs and courseTopicList in step. The confirm button posts courseTopicList
 * and closes the screen, and the adapter uses mPengIDs to mark cells as selected.
 */
package com.norveto.linefans.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.ListIntEvent;
import com.norveto.linefans.model.AlbumItem;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.req.UserImageReq;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;
import com.lanlalin.peng.network.vo.resp.UserImageResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectMyPengPictrue extends ActivitySupport {
    /**
     * When true, newly created cells hide the selection marker in ImageSelView.init.
     */
    private boolean IS_ONE_CHOICE = false;
    public static final String IS_ONE_CHOICE_KEY = "IS_ONE_CHOICE";
    public static String PATH_LIST = "pathList";
    public static final String IS_ADD_SELECTED_KEY = "IS_ADD_SELECTED_KEY";
    public static final String IS_PORTRAIT_SELECTED = "IS_PORTRAIT_SELECTED";
    public static final String MAX_SIZE_KEY = "MAX_SIZE_KEY";
    private PullToRefreshGridView album_grid;
    private MyBaseAdapter mAdapter;
    public static final String IS_MULTIPLE_KEY = "IS_MULTIPLE_KEY";
    public AlbumItem currentitem;
    private UserImageResp mUserImageResp;
    /**
     * Holds the image list from the latest successful response; the adapter starts out sharing
     * this list object.
     */
    private List<TagTopicItem> imageList = new ArrayList<TagTopicItem>();
    /**
     * Holds only the items selected by taps on this screen. Ids that came selected through the
     * event are not in this list unless they are tapped again.
     */
    private List<CourseTopicItem> courseTopicList = new ArrayList<CourseTopicItem>();
    /**
     * Holds the ids of selected topics. It is replaced by the incoming event's list, changed by
     * taps, and read by getView to mark cells.
     */
    private List<Integer> mPengIDs = new ArrayList<Integer>();

    /**
     * EventBus delivers this on the main thread. Because the activity registered sticky, an event
     * posted earlier arrives right after registration. Unregistering first stops a second event
     * from inflating the layout again. Removing the sticky event stops a later screen from getting
     * the same stale id list. Without an event, iniView never runs and no grid is shown.
     */
    public void onEventMainThread(ListIntEvent event) {
        mPengIDs = event.list;
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().removeStickyEvent(event);
        iniView();
    }

    private void iniView() {
        LayoutInflater.from(this).inflate(R.layout.activity_select_my_peng, topContentView);
        album_grid = (PullToRefreshGridView) findViewById(R.id.selevt_my_peng_album_grid);
        initGrid();
        album_grid.setMode(PullToRefreshBase.Mode.BOTH);
        album_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The response handler ignores this id. It calls isLoadMore on the grid to choose
                // between replacing and appending.
                getUserPic(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // fromId holds the last id from the previous response, so each pull-up continues
                // after it.
                getUserPic(fromId);
            }
        });
        // Entering the refreshing state in code starts the first load through the listener.
        album_grid.setRefreshing(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Registering sticky before anything else lets a ListIntEvent posted before launch build
		// the grid.
		EventBus.getDefault().registerSticky(this);
        setTopTitle("我的PENG");
        setTopRightText("确定");
        topRightll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Subscribers receive only the items added by taps here, not the ids that came in
                // through the event.
                EventBus.getDefault().post(courseTopicList);
                SelectMyPengPictrue.this.finish();
            }
        });
    }

    private long fromId = 0;
    public void getUserPic(long fid) {
        int userId = CacheData.instance().getUserInfo().getUid();
        UserImageReq rq = new UserImageReq();
        rq.setUserId(userId);
        rq.setFromId(fid);
        // The request always asks for type 1 and uses the cached user's uid.
        rq.setType(1);
        NetPostTask pt3 = new NetPostTask(album_grid, rq, NetConfig.logic_url);
        pt3.addVoListener(UserImageResp.class, new VoProcessor<UserImageResp>() {
            @Override
            public void processVo(final UserImageResp vo) {
                mUserImageResp = vo;
                // fromId is updated on the callback thread, before the UI work runs, so the next
                // pull-up uses the new position.
                fromId = mUserImageResp.getLastId();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	album_grid.onRefreshComplete();
                        if (mUserImageResp != null) {
                            int resultCode = mUserImageResp.getResultCode();
                            // Result code 1 applies the data, 0 and 2 show a toast, and any other
                            // code only closes the refresh indicator.
                            switch (resultCode) {
                                case 0:
                                    showToast("错误");
                                    break;
                                case 1:
                                    imageList = mUserImageResp.getImageList();
                                    if (!album_grid.isLoadMore()) {
                                        // setData makes the adapter hold the response's list
                                        // object itself, so a later addData appends into that
                                        // list.
                                        mAdapter.setData(imageList);
                                    } else {
                                        mAdapter.addData(imageList);
                                    }
                                    break;
                                case 2:
                                    showToast("无数据");
                                    break;
                            }
                        }

                    }
                });
            }
        });
        pt3.execute();
    }

    private void initGrid() {
        mAdapter = new MyBaseAdapter(imageList);
        album_grid.setAdapter(mAdapter);
        album_grid.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        album_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast works because getView in this adapter always supplies ImageSelView
                // cells.
                ImageView iv_sel = ((ImageSelView) view).imagesel;
                iv_sel.setVisibility(View.VISIBLE);
                TagTopicItem tItem = mAdapter.getItem(position);
                // The marker's selected state is set either by getView from mPengIDs or by an
                // earlier tap, so it says whether this topic is currently chosen.
                if (iv_sel.isSelected()) {
                    ((ImageSelView) view).imagesel.setSelected(false);
                    long tid = tItem.getTopicId();
                    // Removes the tapped topic's entries from the items to be posted, matched by
                    // topic id.
                    for (int i = 0; i < courseTopicList.size(); i++) {
                        CourseTopicItem item = courseTopicList.get(i);
                        if (item.getTid() == tid) {
                            courseTopicList.remove(i);
                        }
                    }

                    // Only the first matching id is removed; the add branch below never stores
                    // duplicates.
                    for (int i = 0; i < mPengIDs.size(); i++) {
                        if (mPengIDs.get(i) == tid) {
                            mPengIDs.remove(i);
                            break;
                        }
                    }
                } else {
                    ((ImageSelView) view).imagesel.setSelected(true);
                    // The grid item is copied into a CourseTopicItem, the type subscribers receive
                    // on confirm, and its topic id is narrowed to int.
                    CourseTopicItem item = new CourseTopicItem();
                    item.setTid((int)tItem.getTopicId());
                    item.setCreateTime(tItem.getCreateTime());
                    item.setAddress(tItem.getAddress());
                    String imageUrl = tItem.getImageUrl();
                    item.setImage(imageUrl);
                    item.setContext(tItem.getContent());
                    item.setType(tItem.getType());
                    courseTopicList.add(item);
                    int i;
					// The loop leaves i equal to the list size only when the id is absent, so the
					// id is added at most once.
					for (i = 0; i < mPengIDs.size(); i++) {
						if (mPengIDs.get(i) == tItem.getTopicId()) {
							break;
						}
					}
					if (i == mPengIDs.size()) {
						mPengIDs.add((int)tItem.getTopicId());
					}
                }
            }
        });
    }

    /**
     * A grid cell made of the image, a selection marker, and a video mark, inflated from
     * item_sel_image.
     */
    public class ImageSelView extends LinearLayout {
        Context mContext;
        private ImageView img;
        public ImageView imagesel,video_mark_img;
        public boolean issel = false;

        public ImageSelView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context) {
            mContext = context;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.item_sel_image, this);
            img = (ImageView) findViewById(R.id.image);
            imagesel = (ImageView) findViewById(R.id.image_sel);
            video_mark_img=(ImageView) findViewById(R.id.video_mark_img);
            if (IS_ONE_CHOICE) {
                imagesel.setVisibility(View.GONE);
            }
        }
    }

    private class MyBaseAdapter extends BaseAdapter {
        /**
         * Starts as the list passed to the constructor, which is the activity's imageList.
         */
        List<TagTopicItem> data = new ArrayList<TagTopicItem>();

        public MyBaseAdapter(List<TagTopicItem> data) {
            this.data = data;
        }

        /**
         * A null list leaves the current data in place, but the grid is still refreshed.
         */
        public void setData(List<TagTopicItem> data) {
            if (data != null) {
                this.data = data;
            }
            this.notifyDataSetChanged();
        }

        public void addData(List<TagTopicItem> data) {
            if (data != null) {
                this.data.addAll(data);
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public TagTopicItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
		@Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = new ImageSelView(SelectMyPengPictrue.this);
                // Cells are square, with a side of sw/3 minus ten times sd truncated to int. For
                // example, sw 1080 and sd 3 give 360 - 30 = 330px. The cast happens before the
                // multiply, so an sd of 2.75 subtracts only 20.
                convertView.setLayoutParams(new AbsListView.LayoutParams(CacheData.instance().sw / 3 - (int) CacheData.instance().sd * 10, CacheData.instance().sw / 3 - (int) CacheData.instance().sd * 10));
                convertView.setBackground(null);
                ((ImageSelView) convertView).img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            TagTopicItem tItem = data.get(position);
            ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(tItem.getImageUrl()), ((ImageSelView) convertView).img);
            // Type 1 items show the video mark; every other type hides it.
            if (tItem.getType()==1) {
                ((ImageSelView) convertView).video_mark_img.setVisibility(View.VISIBLE);
            }else {
                ((ImageSelView) convertView).video_mark_img.setVisibility(View.GONE);
            }
            ImageView imagesel = ((ImageSelView)convertView).imagesel;
            // The marker is reset on each bind because recycled cells keep the previous item's
            // state. It is then set to selected only if this topic id is in mPengIDs.
            imagesel.setVisibility(View.VISIBLE);
            imagesel.setSelected(false);
            for (int i=0; i<mPengIDs.size(); i++) {
                int tid = mPengIDs.get(i);
                if (tItem.getTopicId() == tid) {
                    imagesel.setVisibility(View.VISIBLE);
                    imagesel.setSelected(true);
                    break;
                }
            }
            return convertView;
        }
    }
}
