/*
 * Shows a list of courses, each with a picture, title, author avatar, nickname and uid. The
 * adapter keeps the list object it is given rather than a copy. getView inflates a new row or
 * reuses an old one, caches its views in a ViewHodler, and fills them from the entry at that
 * position.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.CourseItem;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseAdapter {
    /**
     * Public and shared with whoever called setListData, so changes on either side show here.
     */
    public List<CourseItem> dataList = new ArrayList<CourseItem>();
    private Context context;

    public CourseListAdapter(Context mCtx) {
        context = mCtx;
    }

    public void setListData(List<CourseItem> list) {
        // Keeps the caller's list object itself, so clear() on this adapter empties that same
        // list.
        dataList = list;
    }

    public void clear() {
        dataList.clear();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public CourseItem getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler mHodler;
        if (convertView == null) {
            mHodler = new ViewHodler();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_follow_course_item, null);
            mHodler.icon = (ImageView) convertView
                    .findViewById(R.id.follow_course_icon);
            mHodler.image = (ImageView) convertView
                    .findViewById(R.id.follow_course_image);
            mHodler.name = (TextView) convertView.findViewById(R.id.follow_course_name);
            mHodler.id = (TextView) convertView.findViewById(R.id.follow_course_id);
            mHodler.title = (TextView) convertView.findViewById(R.id.follow_course_title);
            mHodler.about = (LinearLayout) convertView.findViewById(R.id.follow_course_about);
            mHodler.more = (RelativeLayout)convertView.findViewById(R.id.more_course);
            convertView.setTag(mHodler);
        } else {
            mHodler = (ViewHodler) convertView.getTag();
        }

        // The about block is reset to visible first because rows are reused; only position 0 keeps
        // it, so it shows once at the top.
        mHodler.about.setVisibility(View.VISIBLE);
        if (position > 0) {
            mHodler.about.setVisibility(View.GONE);
        }
        CourseItem item = dataList.get(position);
        // Joining with "" passes a string to setText whatever the getter returns, and a null value
        // appears as the text null.
        mHodler.title.setText("" + item.getTitle());
        String imageUri = PengResUtil.getPicUrlBySimName(item.getImg());
        //缩放相关代码
        int width = CacheData.instance().sw - Utils.dip2px(context,10)*2;
        Utils.setLayoutParams(mHodler.image, width, item.getImg());
        ImageLoader.getInstance().displayImage(imageUri, mHodler.image);
        mHodler.name.setText("" + item.getUserNick());
        mHodler.id.setText("" + item.getUid());
        String iconUri = PengResUtil.getPicUrlBySimName(item.getAvatar());
        ImageLoader.getInstance().displayImage(iconUri, mHodler.icon);
        // The more block is hidden on every row.
        mHodler.more.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Plain holder kept as the row's tag so that reuse skips findViewById.
     */
    class ViewHodler {
        ImageView icon;
        ImageView image;
        TextView name;
        TextView id;
        TextView title;
        LinearLayout about;
        RelativeLayout more;
    }
}
