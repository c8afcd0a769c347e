/*
 * Shows a list of actors, each with a round avatar, a name and a type label. setData replaces the
 * held entries with a copy of the given list. getView inflates a new row or reuses an old one,
 * caches its three views in a ViewHolder set as the row's tag, then fills them from the entry at
 * that position.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.CircleImageView;
import com.lanlalin.peng.network.vo.resp.ActorItem;

import java.util.ArrayList;
import java.util.List;

public class ActorsAdapter extends BaseAdapter {
    private List<ActorItem> data = new ArrayList<ActorItem>();
    private Context mctx;

    public ActorsAdapter(Context ctx) {
        mctx = ctx;
    }

    /**
     * Clears before copying, so a null list leaves the adapter empty; it does not notify the list,
     * so the caller must call notifyDataSetChanged for a shown list to update.
     */
    public void setData(List<ActorItem> list) {
        data.clear();
        if (list != null)
            data.addAll(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ActorItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an entry across setData calls.
        return position;
    }

    @Override
    public View getView(
            int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_actor, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_actor_name = (TextView) convertView.findViewById(R.id.tv_actor_name);
            viewHolder.tv_actor_type = (TextView) convertView.findViewById(R.id.tv_actor_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ActorItem item = getItem(position);

        // PengResUtil turns the avatar name into a URL, which the Universal Image Loader singleton
        // then loads.
        ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getAvatar()), viewHolder.iv_head);
        viewHolder.tv_actor_name.setText(item.getName());
        viewHolder.tv_actor_type.setText(item.getTypeStr());

        return convertView;
    }

    public static class ViewHolder {
        public CircleImageView iv_head;
        public TextView tv_actor_name;
        public TextView tv_actor_type;
    }

}
