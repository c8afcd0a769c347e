/*
 * Shows a two-section tag list: a history header and the history tag strings, then a hot header
 * and the hot DbTaglibInfo tags with their counts. cal_idx turns the two list sizes into position
 * ranges, and getItemViewType and getView map each position through them to a layout, a holder and
 * a list index. Every list change goes through notifyDataSetChanged, which reruns cal_idx before
 * the base class refreshes, so the ranges are current before any getView. Tapping a tag builds a
 * Message with what 1 and the tag text and hands it to the activity's handler support.
 */
package com.norveto.linefans.adapter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.dao.entity.DbTaglibInfo;
import com.norveto.linefans.holder.tag.TagCatHolder;
import com.norveto.linefans.holder.tag.TagHistoryHolder;
import com.norveto.linefans.holder.tag.TagHotHolder;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TagListAdaper extends BaseAdapter {
    /**
     * View type ids returned by getItemViewType; all lie below the 5 from getViewTypeCount. The
     * two headers share a layout but keep separate ids.
     */
    public static final int type_history_cat = 1;
    public static final int type_hot_cat = 2;
    public static final int type_history_unit = 3;
    public static final int type_hot_unit = 4;
    private ActivitySupport context;
    private List<String> historyTags = new ArrayList<String>();
    private List<DbTaglibInfo> hotTags = new ArrayList<DbTaglibInfo>();
    private LayoutInflater listContainer; // 视图容器

    /**
     * Copies the given lists into its own, so later changes to the caller's lists don't reach the
     * adapter. cal_idx runs here directly because the constructor doesn't go through
     * notifyDataSetChanged.
     */
    public TagListAdaper(ActivitySupport context, List<String> historyTags, List<DbTaglibInfo> hotTags) {
        this.context = context;
        listContainer = LayoutInflater.from(this.context);

        if (null == historyTags) {
            this.historyTags = new ArrayList<String>();
        } else {
            this.historyTags.addAll(historyTags);
        }
        if (null == hotTags) {
            this.hotTags = new ArrayList<DbTaglibInfo>();
        } else {
            this.hotTags.addAll(hotTags);
        }
        cal_idx();
    }

    public void removeHistoryTag(String tag) {
        if (null != tag) {
            if (historyTags.remove(tag)) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves an existing tag to the front instead of keeping a duplicate. The removal refreshes
     * once and the insert refreshes again.
     */
    public void addHistoryTag(String tag) {
        if (null != tag) {
            if (historyTags.contains(tag)) {
                removeHistoryTag(tag);
            }
            historyTags.add(0, tag);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all hot tags; with null or empty input the hot header still shows with no rows
     * under it.
     */
    public void setHotTags(List<DbTaglibInfo> dbInfos) {
        hotTags.clear();
        if (null != dbInfos) {
            for (DbTaglibInfo dbInfo : dbInfos)
                hotTags.add(dbInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Prepends without checking for an equal entry already in the list.
     */
    public void addHotTags(DbTaglibInfo dbInfo) {
        if (null != dbInfo) {
            hotTags.add(0, dbInfo);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Both headers are always counted, e.g. 2 history and 3 hot tags give 7 rows, and no tags
        // at all give 2.
        return historyTags.size() + 1 + 1 + hotTags.size();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public void notifyDataSetChanged() {
        cal_idx();
        super.notifyDataSetChanged();
    }

    /**
     * Position ranges written by cal_idx and read by getItemViewType and getView; -1 marks a range
     * with no rows.
     */
    int idx_history_cat = 0;
    boolean containsHistoryUnit = false;
    int idx_history_unit_start = -1;
    int idx_history_unit_end = -1;
    int idx_hot_cat = -1;
    boolean containsHotUnit = false;
    int idx_hot_unit_start = -1;
    int idx_hot_unit_end = -1;

    /**
     * Example: 2 history and 3 hot tags give history header 0, history tags 1-2, hot header 3 and
     * hot tags 4-6. With no history tags the history header stays at 0, its range becomes -1..-1,
     * and the hot header moves to 1, so 3 hot tags sit at 2-4.
     */
    private void cal_idx() {
        if (historyTags.size() > 0) {
            containsHistoryUnit = true;
            idx_history_cat = 0;
            idx_history_unit_start = idx_history_cat + 1;
            idx_history_unit_end = idx_history_unit_start + historyTags.size() - 1;
            idx_hot_cat = idx_history_unit_end + 1;
            if (hotTags.size() > 0) {
                containsHotUnit = true;
                idx_hot_unit_start = idx_hot_cat + 1;
                idx_hot_unit_end = idx_hot_unit_start + hotTags.size() - 1;
            } else
                containsHotUnit = false;
        } else {
            containsHistoryUnit = false;
            idx_history_unit_start = -1;
            idx_history_unit_end = -1;
            idx_history_cat = 0;
            idx_hot_cat = idx_history_cat + 1;
            if (hotTags.size() > 0) {
                containsHotUnit = true;
                idx_hot_unit_start = idx_hot_cat + 1;
                idx_hot_unit_end = idx_hot_unit_start + hotTags.size() - 1;
            } else
                containsHotUnit = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The headers are checked before the ranges. A position matching none is logged and
        // returns -1, for which getView inflates and binds nothing.
        int type = -1;
        if (position == idx_history_cat) {
            type = type_history_cat;
        } else if (position == idx_hot_cat) {
            type = type_hot_cat;
        } else if (position >= idx_history_unit_start && position <= idx_history_unit_end) {
            type = type_history_unit;
        } else if (position >= idx_hot_unit_start && position <= idx_hot_unit_end) {
            type = type_hot_unit;
        } else {
            LogUtil.pd(getClass().getSimpleName() + " error position : " + position);
        }
        return type;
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
    public View getView(final int position, View convertView, ViewGroup arg2){
        int type = getItemViewType(position);
        TagCatHolder catHolder = null;
        TagHistoryHolder historyHolder = null;
        TagHotHolder hotHolder = null;
        // Each type inflates its own layout and holder, filled by ViewUtils.inject. A recycled
        // view is cast to the holder of the same type, which relies on the list handing back views
        // per type through getViewTypeCount and getItemViewType.
        if (convertView == null) {
            switch (type) {
                case type_history_cat: {
                    convertView = listContainer.inflate(R.layout.tag_item_cat, null);
                    catHolder = new TagCatHolder();
                    ViewUtils.inject(catHolder, convertView);
                    convertView.setTag(catHolder);
                    break;
                }
                case type_hot_cat: {
                    convertView = listContainer.inflate(R.layout.tag_item_cat, null);
                    catHolder = new TagCatHolder();
                    ViewUtils.inject(catHolder, convertView);
                    convertView.setTag(catHolder);
                    break;
                }
                case type_history_unit: {
                    convertView = listContainer.inflate(R.layout.tag_item_history_unit, null);
                    historyHolder = new TagHistoryHolder();
                    ViewUtils.inject(historyHolder, convertView);
                    convertView.setTag(historyHolder);
                    break;
                }
                case type_hot_unit: {
                    convertView = listContainer.inflate(R.layout.tag_item_hot_unit, null);
                    hotHolder = new TagHotHolder();
                    ViewUtils.inject(hotHolder, convertView);
                    convertView.setTag(hotHolder);
                    break;
                }
                default:
                    break;
            }

        } else {
            switch (type) {
                case type_history_cat: {
                    catHolder = (TagCatHolder) convertView.getTag();
                    break;
                }
                case type_hot_cat: {
                    catHolder = (TagCatHolder) convertView.getTag();
                    break;
                }
                case type_history_unit: {
                    historyHolder = (TagHistoryHolder) convertView.getTag();
                    break;
                }
                case type_hot_unit: {
                    hotHolder = (TagHotHolder) convertView.getTag();
                    break;
                }
                default:
                    break;
            }
        }

        switch (type) {
            case type_history_cat: {
                catHolder.tv_cat_name.setText("历史标签");
                break;
            }
            case type_hot_cat: {
                catHolder.tv_cat_name.setText("热门标签");
                break;
            }
            case type_history_unit: {
                // Position minus the range start gives the list index, e.g. position 2 with start
                // 1 reads historyTags[1]. An index outside the list is logged and the row is left
                // unbound.
                int ridx = position - idx_history_unit_start;
                if (ridx >= 0 && ridx < historyTags.size()) {
                    final String tag = historyTags.get(ridx);
                    LogUtil.pd("setHTag : "+tag);
                    historyHolder.tv_tag_title.setText(tag);
                    historyHolder.tv_tag_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                             Message msg = Message.obtain();
                             // tag query request
                             msg.what = 1;
                             msg.obj = tag;
                            // The tag text rides in obj and goes straight to handleMessage of the
                            // activity's handler support.
                            context.getHandlerSupport().handleMessage(msg);
                        }
                    });
                } else {
                    LogUtil.pd(getClass().getSimpleName() + " error history ridx = " + ridx);
                }
                break;
            }
            case type_hot_unit: {
                int ridx = position - idx_hot_unit_start;
                if (ridx >= 0 && ridx < hotTags.size()) {
                    final DbTaglibInfo tlInfo = hotTags.get(ridx);
                    hotHolder.tv_tag_title.setText(tlInfo.getTitle());

                    hotHolder.tv_tag_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = Message.obtain();
                            // tag query request
                            msg.what = 1;
                            msg.obj = tlInfo.getTitle();
                            context.getHandlerSupport().handleMessage(msg);
                        }
                    });
                    // Fills the info line from getPengCnt, e.g. 12 gives 共有12个碰.
                    hotHolder.tv_tag_info.setText(String.format("共有%d个碰", tlInfo.getPengCnt()));
                } else {
                    LogUtil.pd(getClass().getSimpleName() + " error hot ridx = " + ridx);
                }
                break;
            }
            default:
                break;
        }
        return convertView;
    }

}
