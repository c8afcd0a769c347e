/*
 * Lists DbTaglibInfo search results, one row per tag with its title and image count. The
 * constructor copies the first results, setSearchResult replaces them and clearData empties them;
 * both refresh the view. Callers read a row through getTagLib, since getItem returns null.
 */
package com.norveto.linefans.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.holder.tag.TagSearchUnitHolder;

import java.util.ArrayList;
import java.util.List;

public class TagSearchListAdaper extends BaseAdapter {
    private ActivitySupport context;
    private List<DbTaglibInfo> tags = new ArrayList<DbTaglibInfo>();
    private LayoutInflater listContainer; // 视图容器

    public TagSearchListAdaper(ActivitySupport context, List<DbTaglibInfo> curTags) {
        this.context = context;
        listContainer = LayoutInflater.from(this.context);
        if (null != curTags) {
            this.tags.addAll(curTags);
        }
    }

    /**
     * Throws from the list's get for a position outside 0 to getCount() - 1.
     */
    public DbTaglibInfo getTagLib(int pos){
        DbTaglibInfo tagLib = tags.get(pos);
        return tagLib;
    }

    public void clearData(){
        tags.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies entries one by one, so the caller's list isn't held. Null leaves the results empty.
     */
    public void setSearchResult(List<DbTaglibInfo> dbInfos) {
        tags.clear();
        if (null != dbInfos) {
            for (DbTaglibInfo dbInfo : dbInfos)
                tags.add(dbInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final DbTaglibInfo tag = tags.get(position);

        TagSearchUnitHolder holder = null;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.tag_search_unit, null);
            holder = new TagSearchUnitHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagSearchUnitHolder) convertView.getTag();
        }

          holder.tv_tag_title.setText(tag.getTitle());
         // Fills the info line from getImgCnt, e.g. 5 gives 已有5张相关照片.
         holder.tv_tag_info.setText(String.format("已有%d张相关照片",tag.getImgCnt()));

        return convertView;
    }
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
