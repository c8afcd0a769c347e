/*
 * Shows article blocks, each with an optional title, description and picture, and opens a
 * full-screen picture browser when a picture is tapped. setData stores the entries together with a
 * separate share picture. BrowsePicture collects the share picture, then every non-empty article
 * picture in list order, finds the tapped one, and hands the whole set to
 * SuperTopicBigImageActivity. getFirstPic gives the first article picture.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.Topic.SuperTopicBigImageActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.ArticleItem;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailAdapter extends BaseAdapter {
    private List<ArticleItem> data = new ArrayList<ArticleItem>();
    private Context mctx;
    /**
     * Picture name set by setData; when it is not empty it goes first in the browser's list.
     */
    private String share_pic_url;

    /**
     * Scans entries in order and returns the first non-empty picture name, or an empty string when
     * there is none; the share picture is not considered.
     */
    public String getFirstPic() {
        String ret = "";
        for (int i = 0; i < data.size(); i++) {
            ArticleItem item = data.get(i);
            if (!TextUtils.isEmpty(item.getPicUrl())) {
                ret = item.getPicUrl();
                break;
            }
        }
        return ret;
    }

    /**
     * Example: with a share picture S and article pictures A, empty and B, the list is S, A, B,
     * and tapping B opens at index 2. If the tapped name is not found, the browser opens at index
     * 0; with no pictures at all, nothing is started.
     */
    public void BrowsePicture(String pic) {
        List<TopicImageRp> images = new ArrayList<TopicImageRp>();
        if (!TextUtils.isEmpty(share_pic_url)) {
            TopicImageRp topicImageRp = new TopicImageRp();
            topicImageRp.setImg(share_pic_url);
            images.add(topicImageRp);
        }
        for (int i = 0; i < data.size(); i++) {
            ArticleItem item = getItem(i);
            String url = item.getPicUrl();
            if (!TextUtils.isEmpty(url)) {
                TopicImageRp topicImageRp = new TopicImageRp();
                topicImageRp.setImg(url);
                images.add(topicImageRp);
            }
        }

        if (images.size() > 0) {
            int position = 0;
            for (int i = 0; i < images.size(); i++) {
                TopicImageRp item = images.get(i);
                // Names are compared as stored, before any conversion to a URL, so they must match
                // exactly.
                if (item.getImg() != null && item.getImg().equals(pic)) {
                    position = i;
                    break;
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The list is passed as a JSON string made by Pson, with the start index stored beside
            // it.
            String imageData = Pson.toJson(images);
            bundle.putString("FollowData", imageData);
            bundle.putInt("currentItem", position);
            intent.setClass(mctx, SuperTopicBigImageActivity.class);
            intent.putExtras(bundle);
            mctx.startActivity(intent);
        }
    }

    public ChannelDetailAdapter(Context ctx) {
        mctx = ctx;
    }

    /**
     * Replaces all entries with a copy of the list; a null list leaves the adapter empty.
     */
    public void setData(List<ArticleItem> list, String pic_url) {
        share_pic_url = pic_url;
        data.clear();
        if (list != null)
            data.addAll(list);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ArticleItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(
            int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_channel_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_channel_detail_title = (TextView) convertView.findViewById(R.id.tv_channel_detail_title);
            viewHolder.tv_channel_detail_des = (TextView) convertView.findViewById(R.id.tv_channel_detail_des);
            viewHolder.iv_channel_detail_pic = (ImageView) convertView.findViewById(R.id.iv_channel_detail_pic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ArticleItem item = getItem(position);
        // Each optional field is shown or hidden on every bind because rows are reused, so a row
        // that showed a title before may now need it hidden.
        if (TextUtils.isEmpty(item.getTitle())) {
            viewHolder.tv_channel_detail_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_channel_detail_title.setVisibility(View.VISIBLE);
            viewHolder.tv_channel_detail_title.setText(item.getTitle());
        }

        if (TextUtils.isEmpty(item.getDepict())) {
            viewHolder.tv_channel_detail_des.setVisibility(View.GONE);
        } else {
            viewHolder.tv_channel_detail_des.setVisibility(View.VISIBLE);
            viewHolder.tv_channel_detail_des.setText(item.getDepict());
        }

        if (!TextUtils.isEmpty(item.getPicUrl())) {
            viewHolder.iv_channel_detail_pic.setVisibility(View.VISIBLE);
            // The picture width is the sw value minus 10 dp on each side, converted to pixels by
            // Utils.dip2px.
            int width = CacheData.instance().sw - Utils.dip2px(mctx, 10) * 2;
            Utils.setLayoutParams(viewHolder.iv_channel_detail_pic, width, item.getPicUrl());
            ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getPicUrl()), viewHolder.iv_channel_detail_pic);
        } else {
            viewHolder.iv_channel_detail_pic.setVisibility(View.GONE);
        }

        // A new listener is set on every bind so that a reused row opens the picture of its
        // current entry, not the one it showed before.
        viewHolder.iv_channel_detail_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowsePicture(item.getPicUrl());
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_channel_detail_title;
        public TextView tv_channel_detail_des;
        public ImageView iv_channel_detail_pic;
    }

}
