/*
 * Shows a list of activities, one row per entry, each with name, place, time and a picture. The
 * constructor copies the given entries into its own list. getView inflates a new row or reuses an
 * old one, binds the holder, and fills it from the entry at that position, loading the picture
 * through ImageLoaderOperate.
 */
package com.norveto.linefans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.holder.ActivityChanelHolder;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.PengResUtil;
import com.lanlalin.peng.network.vo.resp.PengActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityChanelAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private ActivitySupport context;
    /**
     * Holds a copy of the caller's entries, so later changes to the caller's list do not reach
     * this adapter.
     */
    private List<PengActivity> dataSource = new ArrayList<PengActivity>();

    public ActivityChanelAdapter(ActivitySupport context, List<PengActivity> dataSource) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        if (dataSource != null)
            this.dataSource.addAll(dataSource);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id comes from the entry's aid rather than from its position.
        return dataSource.get(position).getAid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PengActivity act = dataSource.get(position);

        ActivityChanelHolder holder;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.peng_activity_item,
                    null);
            holder = new ActivityChanelHolder();
            ViewUtils.inject(holder, convertView);

            // Sizing runs only when a row is first inflated; reused rows keep the size set here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_picture.getLayoutParams();
            params.width = CacheData.instance().sw;
            // Height is six elevenths of the width, cast down to an int; a width of 1080 gives
            // 589.
            params.height = (int) (params.width * 6.0 / 11.0);
            holder.iv_picture.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (ActivityChanelHolder) convertView.getTag();
        }

        holder.tv_name.setText(act.getName());
        holder.tv_place.setText(act.getPlace());
        holder.tv_time.setText(act.getTime());

        // PengResUtil turns the picture name into a URL before it is loaded into the row's image.
        ImageLoaderOperate.getInstance(context).loaderImage(PengResUtil.getPicUrlBySimName(act.getPicture()), holder.iv_picture);

        return convertView;
    }
}
