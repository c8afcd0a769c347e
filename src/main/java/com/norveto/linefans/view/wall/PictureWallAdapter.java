/*
 * Turns a flat set of WallPaper items into rows for a list. addWallPaper files each item under
 * advertise or common by its type, then resetShowSource rebuilds dataSourceOnShow from both lists,
 * and notifyDataSetChanged refreshes the list. A row headed by an advertise item holds that item
 * plus up to five commons; the other rows hold up to nine commons. getView hands each row to a
 * PictureWallUnit cached in the view's tag, calling setType, then addWallPaperAtPos for each
 * position, then setShowPicCnt, in that order.
 */
package com.norveto.linefans.view.wall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureWallAdapter extends BaseAdapter {

    protected ActivitySupport context;

    /**
     * 存放要显示的图片
     */
    protected List<WallPaper> advertisePapers = new ArrayList<>();
    protected List<WallPaper> commonPapers = new ArrayList<>();

    /**
     * 具体展示的adapter的data source
     */
    protected List<List<WallPaper>> dataSourceOnShow = new ArrayList<>();

    protected LayoutInflater listContainer;

    /**
     * Each element passes through addWallPaper, so the rows are rebuilt and the adapter notified
     * once per element; a null list leaves the adapter empty.
     */
    public PictureWallAdapter(ActivitySupport context, List<WallPaper> papers) {
        this.context = context;
        listContainer = LayoutInflater.from(context);

        // 初始化所有的paper
        if (papers != null) {
            for (WallPaper p : papers) {
                addWallPaper(p);
            }
        }
    }

    /**
     * When both lists are empty it returns early and keeps the previous rows.
     */
    public void resetShowSource() {
        if (advertisePapers.size() == 0 && commonPapers.size() == 0) {
            return;
        }

        List<List<WallPaper>> newDataSourceOnShow = new ArrayList<>();

        /**
         * 能组成多少个newDataSourceOnShow展示项？
         */
        int advertise_unit_cnt = advertisePapers.size();
        // The number of advertise rows is the advertise count capped by the number of full groups
        // of five commons, rounded up when the cap applies and a partial group remains. With 3
        // advertise and 12 common items: 12 / 5 = 2 < 3 and 12 % 5 = 2, so there are 3 rows: ad+5,
        // ad+5, ad+2. Advertise items past this count get no row, and neither does any advertise
        // item when there are no commons.
        int common_5_for_ad_unit_cnt = commonPapers.size() / 5;
        if (common_5_for_ad_unit_cnt >= advertise_unit_cnt) {
            int common_remaider = commonPapers.size() - 5 * advertise_unit_cnt;
        } else {
            advertise_unit_cnt = common_5_for_ad_unit_cnt;

            /**
             * 补齐尾部的缺点(向上取整)
             */
            if (commonPapers.size() % 5 > 0) {
                advertise_unit_cnt++;
            }
        }

        /**
         * 先放置 【5+1】的组合
         */
        int next_idx_ad = 0, next_idx_cm = 0;
        for (int i = 0; i < advertise_unit_cnt; ++i) {

            /**
             * 广告墙可以放1个布局
             */
            if (next_idx_ad >= 0 && next_idx_ad < advertisePapers.size()) {
                List<WallPaper> wps = new ArrayList<>();
                wps.add(advertisePapers.get(next_idx_ad++));

                /**
                 * 最多再放5个普通图片
                 */
                for (int j = 0; j < 5; ++j) {
                    if (next_idx_cm >= 0 && next_idx_cm < commonPapers.size()) {
                        wps.add(commonPapers.get(next_idx_cm++));
                    }
                }

                if (wps.size() > 0) {
                    newDataSourceOnShow.add(wps);
                }
            }
        }

        /**
         * 然后放置9个普通图片的组合 & 最后一组
         */
        while (next_idx_cm >= 0 && next_idx_cm < commonPapers.size()) {
            List<WallPaper> wps = new ArrayList<>();
            boolean br = false;
            for (int i = 0; i < 9; ++i) {
                if (next_idx_cm >= 0 && next_idx_cm < commonPapers.size()) {
                    wps.add(commonPapers.get(next_idx_cm++));
                } else {
                    br = true;
                    break;
                }
            }

            if (wps.size() > 0) {
                newDataSourceOnShow.add(wps);
            }

            if (br) {
                break;
            }
        }

        this.dataSourceOnShow = newDataSourceOnShow;
    }

    public void addWallPaper(WallPaper p) {
        if (p.type == WallPaper.Type.type_advertise) {
            advertisePapers.add(p);
        } else {
            commonPapers.add(p);
        }

        resetShowSource();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSourceOnShow.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<WallPaper> papers = dataSourceOnShow.get(position);

        PictureWallUnit unit;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.pic_wall_item, null);
            unit = new PictureWallUnit(context);

            // afterInject reads the injected views, so it must run after inject; the tag lets
            // recycled views skip both steps.
            ViewUtils.inject(unit, convertView);
            unit.afterInject();

            convertView.setTag(unit);
        } else {
            unit = (PictureWallUnit) convertView.getTag();
        }

        /**
         * 根据第1个元素,选定显示的type
         */
        WallPaper firstPaper = papers.get(0);
        // An advertise row always starts with its advertise item and the other rows hold only
        // commons, so the first item's type picks the layout. setType must come before
        // addWallPaperAtPos, because the positions index the slot order that setType builds.
        unit.setType(firstPaper.type);

        /**
         * 依次加入图片链接,加入之前pictureWallUnit()中的成员按照type自动将ordered链表填充好
         * 然后执行自动遍历赋值(对ordered进行循环赋值)
         */
        for (int i = 0; i < papers.size(); ++i) {
            WallPaper p = papers.get(i);
            unit.addWallPaperAtPos(p, i);
        }

        // Hides the slots beyond this row's size, which a recycled view may still show from a
        // longer row.
        unit.setShowPicCnt(papers.size());

        return convertView;
    }

    public void printData() {
        int cnt = dataSourceOnShow.size();
        LogUtil.pd("共有 " + cnt + "条目");
        for (int i = 0; i < cnt; ++i) {
            List<WallPaper> wps = dataSourceOnShow.get(i);
            LogUtil.pd("条目 " + i + " : ");
            for (WallPaper paper : wps) {
                LogUtil.pd(String.format("url = %s type=%s", paper.pictrueUrl, paper.type.toString()));
            }
        }
    }
}
