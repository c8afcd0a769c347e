/*
 * Builds list rows from WallPaper items, interleaving them in a fixed pattern. resetShowSource
 * makes a row of one advertise item and two commons, then a row of up to nine commons, and repeats
 * while commons remain. addWallPaper sorts each item by type and rebuilds the rows, and getView
 * fills a PictureWallUnit_a2c3 kept in the recycled view's tag. resetShowSource_dep keeps the
 * five-plus-one grouping used by PictureWallAdapter, and addWallPaper does not call it.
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

public class PictureWallAdapter_a2c3 extends BaseAdapter {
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
     * Items go through addWallPaper one at a time, so the rows are rebuilt once per item; a null
     * list gives no rows.
     */
    public PictureWallAdapter_a2c3(ActivitySupport context, List<WallPaper> papers) {
        this.context = context;
        listContainer = LayoutInflater.from(context);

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

        int adSize = advertisePapers.size();
        int cmSize = commonPapers.size();

        int adCur = 0;
        int cmCur = 0;

        // lastIsAd makes advertise rows alternate with common rows. An advertise row is built only
        // if the previous row was not one, an advertise item is left, and at least two commons
        // remain (cmCur + 1 < cmSize). With 2 advertise and 25 common items: [ad, c0, c1],
        // [c2..c10], [ad, c11, c12], [c13..c21], and then, with no advertise item left,
        // [c22..c24].
        boolean lastIsAd = false;
        // The loop runs only while commons remain, so advertise items alone produce no rows. With
        // 1 advertise and 1 common item, the single row holds only the common.
        while (cmCur < cmSize) {

            //检测是否可以放一行广告
            boolean adMode = false;
            if (!lastIsAd) {
                if (adCur < adSize) {
                    if ((cmCur + 1) < cmSize) {
                        adMode = true;
                        lastIsAd = true;
                    } else {
                        lastIsAd = false;
                    }
                } else {
                    lastIsAd = false;
                }
            } else {
                lastIsAd = false;
            }

            List<WallPaper> wps;
            if (adMode) {
                //放一行广告
                wps = new ArrayList<>(3);
                wps.add(advertisePapers.get(adCur++));    //add ad
                // The two-common check above means both commons exist here, so every advertise row
                // holds exactly three items.
                for (int i = 0; i < 2; ++i) {   //add common x2
                    if (cmCur < cmSize) {
                        wps.add(commonPapers.get(cmCur++));
                    } else {
                        break;
                    }
                }
            } else {
                //放一行9个普通
                wps = new ArrayList<>(9);
                // Takes up to nine commons, so the final row may be short.
                for (int i = 0; i < 9; ++i) {
                    if (cmCur < cmSize) {
                        wps.add(commonPapers.get(cmCur++));
                    } else {
                        break;
                    }
                }
            }

            if (wps.size() > 0) {
                newDataSourceOnShow.add(wps);
            }
        }

        this.dataSourceOnShow = newDataSourceOnShow;
    }

    //todo : 这个函数还要调试检测
    @Deprecated
    public void resetShowSource_dep() {
        if (advertisePapers.size() == 0 && commonPapers.size() == 0) {
            return;
        }

        List<List<WallPaper>> newDataSourceOnShow = new ArrayList<>();

        /**
         * 能组成多少个newDataSourceOnShow展示项？
         */
        int advertise_unit_cnt = advertisePapers.size();
        // The advertise row count is capped by the number of full groups of five commons, plus one
        // when capped and a partial group remains. With 2 advertise and 7 common items: 7 / 5 = 1
        // < 2 and 7 % 5 = 2, so there are 2 rows: ad+5 and ad+2.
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
        // resetShowSource adds only rows with at least one item, so get(0) always finds an
        // element.
        List<WallPaper> papers = dataSourceOnShow.get(position);

        PictureWallUnit_a2c3 unit;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.pic_wall_item, null);
            unit = new PictureWallUnit_a2c3(context);

            // afterInject runs only for freshly inflated views; reused views get their unit back
            // from the tag.
            ViewUtils.inject(unit, convertView);
            unit.afterInject();

            convertView.setTag(unit);
        } else {
            unit = (PictureWallUnit_a2c3) convertView.getTag();
        }

        /**
         * 根据第1个元素,选定显示的type
         */
        WallPaper firstPaper = papers.get(0);
        // The first item's type picks the unit's layout: advertise rows begin with their advertise
        // item, and common rows contain no advertise item.
        unit.setType(firstPaper.type);

        /**
         * 依次加入图片链接,加入之前pictureWallUnit()中的成员按照type自动将ordered链表填充好
         * 然后执行自动遍历赋值
         * (对ordered进行循环赋值)
         */
        for (int i = 0; i < papers.size(); ++i) {
            WallPaper p = papers.get(i);
            // Each item is passed with its index in the row after setType; setShowPicCnt receives
            // the row size on every pass.
            unit.addWallPaperAtPos(p, i);
            unit.setShowPicCnt(papers.size());
        }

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
