/*
 * Shows one user's courses as a paged, pull-to-refresh list: the logged-in user's own by default,
 * or another user's when the intent says so. Pulling down or an incoming RefshCourseEvent reloads
 * the first page, and pulling up asks for the page after the last loaded course id. Each response
 * runs on the UI thread, either replacing or extending the adapter's list. It then records the new
 * last id in fromId for the next pull-up and shows or hides the empty view. Tapping a row or the
 * header opens EditCourseActivity.
 */
package com.norveto.linefans.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.RefshCourseEvent;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.req.UserCoursePageReq;
import com.lanlalin.peng.network.vo.resp.CourseItem;
import com.lanlalin.peng.network.vo.resp.UserCourseListResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends ActivitySupport {
    private PullToRefreshListView mListView;
    private UserCourseListResp mUserCourseListResp;
    /**
     * Falls back to the cached logged-in user's uid when the intent carries no course_uid.
     */
    private int mUid; 
    private MyCourseListViewAdapter adapter;

    private RelativeLayout rl_my_course_head;
    /**
     * 0 shows the current user's own courses; any other value shows someone else's under the name
     * in mNmae.
     */
    private int mType;
    private String mNmae;
    private View my_course_empty;

    /**
     * EventBus delivers this on the main thread; putting the list into its refreshing state makes
     * its refresh listener reload the data.
     */
    public void onEventMainThread(RefshCourseEvent event) {
        mListView.setRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so EventBus no longer holds this activity or
        // delivers events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    
  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("course_checktype", 0);
        mNmae = getIntent().getStringExtra("course_ownername");
        mUid=getIntent().getIntExtra("course_uid", CacheData.instance().getUserInfo().getUid());
        // Layout goes into topContentView, the content area supplied by ActivitySupport, so the
        // base class's title bar stays in place.
        LayoutInflater.from(this).inflate(R.layout.activity_my_course, topContentView);
        
        my_course_empty=findViewById(R.id.my_course_empty);
        TextView item_empty_words=(TextView) my_course_empty.findViewById(R.id.item_empty_words);
        
        rl_my_course_head = (RelativeLayout) findViewById(R.id.rl_my_course_head);
        rl_my_course_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MyCourseActivity.this, EditCourseActivity.class);
                // Starts the editor with course_uitype 2 and no course_id, unlike a row tap, which
                // passes the course id instead.
                mIntent.putExtra("course_uitype", 2);
                startActivity(mIntent);
            }
            });
        mListView = (PullToRefreshListView) findViewById(R.id.my_licheng_listview);
        // BOTH enables pull-down (reload) and pull-up (next page) on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
         @Override
         public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // -1 asks for the first page; getLastID also returns -1 for an empty list, so both
            // mean "start from the beginning".
            getData(-1);
         }
         @Override
         public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // fromId holds the cid of the last row loaded, so the server continues after it.
            getData(fromId);
         }
        });
        mListView.setRefreshing();
        
        // For another user's courses the title becomes their name plus "的历程", the empty text
        // changes, and the header that creates a new course is hidden.
        if (mType != 0) {
            setTopTitle(new StringBuilder(String.valueOf(mNmae)).append("的历程").toString());
            item_empty_words.setText("该用户暂时没有发布过历程");
            rl_my_course_head.setVisibility(View.GONE);
        } else {
            setTopTitle("我的历程");
            item_empty_words.setText("暂时没有历程,快去新建一个吧");
            rl_my_course_head.setVisibility(View.VISIBLE);
        }
        
        adapter = new MyCourseListViewAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the row through the parent's adapter keeps the position in step with any
                // header views the pull-to-refresh list wraps around this adapter.
                CourseItem ci = (CourseItem) parent.getAdapter().getItem(position);
                Intent mIntent = new Intent(MyCourseActivity.this, EditCourseActivity.class);
                mIntent.putExtra("course_id", ci.getCid());
                startActivity(mIntent);
            }
        });
    }
    /**
     * Cid of the last loaded course, or -1 when nothing is loaded; updated after every response.
     */
    private int fromId=-1;
    /**
     * Pages hold 20 items; fid is the cid to continue after, or -1 for the first page.
     */
    private void getData(int fid) {
        UserCoursePageReq req = new UserCoursePageReq();
        req.setUserId(mUid);
        req.setFromId(fid);
        req.setSize(20);
        NetPostTask task = new NetPostTask(mListView, req, NetConfig.logic_url);
        task.addVoListener(UserCourseListResp.class, new VoProcessor<UserCourseListResp>() {

            @Override
            public void processVo(UserCourseListResp resp) {
                mUserCourseListResp = resp;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the pull animation before the data changes, whether this was a
                        // reload or a load-more.
                        mListView.onRefreshComplete();
                        if(!mListView.isLoadMore())
                        adapter.setData(mUserCourseListResp.getItems());
                        else
                        adapter.addData(mUserCourseListResp.getItems());
                        
                        // If the last row now has cid 57, the next pull-up sends fromId 57.
                        fromId = adapter.getLastID();
                        adapter.notifyDataSetChanged();
                        // The empty view follows the adapter after each response, so a reload that
                        // returns nothing shows it again.
                        if(adapter.isEmpty()){
                            my_course_empty.setVisibility(View.VISIBLE);
                        }else{
                            my_course_empty.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        task.execute();
    }


    /**
     * Holds the course rows shown by the list and reports the cid of the last one for paging.
     */
    class MyCourseListViewAdapter extends BaseAdapter {
        
        private List<CourseItem> data = new ArrayList<CourseItem>();
        private Context mContext;

        public MyCourseListViewAdapter(Context context) {
            mContext = context;
        }

        /**
         * Clears the old rows, then adopts the given list itself; a null list leaves the adapter
         * empty. Later addData calls append into that adopted list.
         */
        public void setData(List<CourseItem> list) {
            data.clear();
            if(list!=null)
            data = list;
        }
        /**
         * A null page is ignored and the current rows stay as they are.
         */
        public void addData(List<CourseItem> list){
            if(list!=null)
            data.addAll(list);
        }
        /**
         * Returns the cid of the final row, e.g. rows with cids 90, 75, 57 give 57; an empty list
         * gives -1.
         */
        public int getLastID() { 
            return (data.size()>0)?data.get(data.size()-1).getCid():-1;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CourseItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; rows carry no stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler mHodler;
            if (convertView == null) {
                convertView = LayoutInflater.from(MyCourseActivity.this).inflate(R.layout.item_my_course, null);
                mHodler = new ViewHodler();
                mHodler.image = (ImageView) convertView.findViewById(R.id.item_mylicheng_image);
                LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) mHodler.image
                        .getLayoutParams();
                // Image width is screen width less 20dp; e.g. sw 1080 and 20dp = 60px gives
                // 1020px, and the next line makes the height 1020*9/16 = 573 (integer division).
                layoutParams.width = (CacheData.instance().sw - Utils.dip2px(mContext, 20));
                layoutParams.height = layoutParams.width * 9 / 16;
                mHodler.image.setLayoutParams(layoutParams);
                mHodler.title = (TextView) convertView.findViewById(R.id.item_mylicheng_title);
                convertView.setTag(mHodler);
            } else {
                mHodler = (ViewHodler) convertView.getTag();
            }

            CourseItem ci = data.get(position);
            // Width is recomputed for every bound row and passed with the item's image name to
            // Utils.setLayoutParams, so recycled views are resized for their new item.
            int width = (CacheData.instance().sw - Utils.dip2px(mContext, 20));
            Utils.setLayoutParams(mHodler.image, width, ci.getImg());
            // The picture URL is built from the item's image name, then loaded asynchronously into
            // the recycled ImageView.
            String url=PengResUtil.getPicUrlBySimName(ci.getImg());
            ImageLoader.getInstance().displayImage(url, mHodler.image);
            mHodler.title.setText(ci.getTitle());
            return convertView;
        }
        /**
         * Caches the two child views on the row's tag so recycled rows skip findViewById.
         */
        class ViewHodler {
            ImageView image;
            TextView title;
        }
    }

}
