/*
 * Holds the views of one wall row, bound by xUtils ViewUtils.inject through the @ViewInject
 * fields, and shows up to six or nine pictures. afterInject must follow injection and sizes the
 * image views once. Then, for each row, setType picks the advertise or common layout and fills
 * pictureOrdered, the slot order that addWallPaperAtPos indexes, and setShowPicCnt shows the first
 * cnt slots and hides the rest. addWallPaperAtPos checks each item against the current type and
 * position, loads its image and sends clicks to the item's listener.
 */
package com.norveto.linefans.view.wall;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.ImageLoaderOperate;
import com.norveto.linefans.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureWallUnit {
    @ViewInject(R.id.lly_up) public LinearLayout lly_up;
    @ViewInject(R.id.lly_down) public LinearLayout lly_down;
    @ViewInject(R.id.rly_big_grid) public RelativeLayout rly_big_grid;
    @ViewInject(R.id.iv_advertise) public ImageView iv_advertise;

    @ViewInject(R.id.lly_sub_grid_up) public LinearLayout lly_sub_grid_up;
    @ViewInject(R.id.iv_a1) public ImageView iv_a1;
    @ViewInject(R.id.iv_a2) public ImageView iv_a2;
    @ViewInject(R.id.lly_sub_grid_down) public LinearLayout lly_sub_grid_down;
    @ViewInject(R.id.iv_a3) public ImageView iv_a3;
    @ViewInject(R.id.iv_a4) public ImageView iv_a4;

    @ViewInject(R.id.iv_p1) public ImageView iv_p1;
    @ViewInject(R.id.iv_p2) public ImageView iv_p2;
    @ViewInject(R.id.iv_p3) public ImageView iv_p3;
    @ViewInject(R.id.iv_p4) public ImageView iv_p4;
    @ViewInject(R.id.iv_p5) public ImageView iv_p5;

    /**
     * The field starts as type_advertise, which is why setType's early return also checks that
     * pictureOrdered is filled.
     */
    private WallPaper.Type type = WallPaper.Type.type_advertise; //临时赋值...
    /**
     * Slot order for the current type: item i of a row goes into pictureOrdered.get(i). Advertise
     * mode has six views and common mode has nine.
     */
    private List<ImageView> pictureOrdered = new ArrayList<>();
    private Context context;

    public PictureWallUnit(Context context) {
        this.context = context;
    }

    /**
     * 强制所有的条目尺寸相等,保证对称性
     */
    public void afterInject() {
        // Subtracts 4 from sw in CacheData and splits the rest into three small squares; the big
        // square is two small widths plus 1. With sw = 1080, small is (1080 - 4) / 3 = 358 and big
        // is 717. Each view's layout params must be FrameLayout.LayoutParams, or the cast throws.
        int smallPicW = (CacheData.instance().sw - 2 * 2) / 3;
        int bigPicW = smallPicW * 2 + 1;

        FrameLayout.LayoutParams advertise_params = (FrameLayout.LayoutParams) iv_advertise.getLayoutParams();
        advertise_params.width = bigPicW;
        advertise_params.height = bigPicW;
        iv_advertise.setLayoutParams(advertise_params);

        // All nine small views share this one params object, so changing it later resizes every
        // one of them.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_a1.getLayoutParams();
        params.width = smallPicW;
        params.height = smallPicW;

        iv_a1.setLayoutParams(params);
        iv_a2.setLayoutParams(params);
        iv_a3.setLayoutParams(params);
        iv_a4.setLayoutParams(params);

        iv_p1.setLayoutParams(params);
        iv_p2.setLayoutParams(params);
        iv_p3.setLayoutParams(params);
        iv_p4.setLayoutParams(params);
        iv_p5.setLayoutParams(params);
    }

    public WallPaper.Type getType() {
        return type;
    }

    public void setType(WallPaper.Type type) {
        // Skips the work only when the type is unchanged and the slot list is already filled. The
        // size check matters on the first call, when type already holds its initial value.
        if (this.type.equals(type) && pictureOrdered.size() > 0) {
            return;
        }

        this.type = type;

        // Advertise mode shows the big view and hides the small grid; its slots are the big view
        // followed by p1 to p5.
        if (this.type.equals(WallPaper.Type.type_advertise)) {
            iv_advertise.setVisibility(View.VISIBLE);
            lly_sub_grid_up.setVisibility(View.INVISIBLE);
            iv_a1.setVisibility(View.INVISIBLE);
            iv_a2.setVisibility(View.INVISIBLE);
            lly_sub_grid_down.setVisibility(View.INVISIBLE);
            iv_a3.setVisibility(View.INVISIBLE);
            iv_a4.setVisibility(View.INVISIBLE);

            pictureOrdered.clear();
            pictureOrdered.add(iv_advertise);
            pictureOrdered.add(iv_p1);
            pictureOrdered.add(iv_p2);
            pictureOrdered.add(iv_p3);
            pictureOrdered.add(iv_p4);
            pictureOrdered.add(iv_p5);
        } else {
            iv_advertise.setVisibility(View.INVISIBLE);
            lly_sub_grid_up.setVisibility(View.VISIBLE);
            iv_a1.setVisibility(View.VISIBLE);
            iv_a2.setVisibility(View.VISIBLE);
            lly_sub_grid_down.setVisibility(View.VISIBLE);
            iv_a3.setVisibility(View.VISIBLE);
            iv_a4.setVisibility(View.VISIBLE);

            // Common mode fills a row's items in the order a1, a2, p1, a3, a4, p2, p3, p4, p5.
            pictureOrdered.clear();
            pictureOrdered.add(iv_a1);
            pictureOrdered.add(iv_a2);
            pictureOrdered.add(iv_p1);
            pictureOrdered.add(iv_a3);
            pictureOrdered.add(iv_a4);
            pictureOrdered.add(iv_p2);
            pictureOrdered.add(iv_p3);
            pictureOrdered.add(iv_p4);
            pictureOrdered.add(iv_p5);
        }
    }

    /**
     * Dispatches on the unit's type from setType, not on the paper's type; the paper's type is
     * then checked against the slot.
     */
    public void addWallPaperAtPos(final WallPaper paper, int pos) {
        if (type.equals(WallPaper.Type.type_advertise)) {
            addAdvertiseWallPaperAtPos(paper, pos);
        } else {
            addCommonWallPaperAtPos(paper, pos);
        }
    }

    private void addAdvertiseWallPaperAtPos(final WallPaper paper, int pos) {
        // Positions 0 to 5 match the six advertise slots. Position 0 must hold an advertise item
        // and positions 1 to 5 must not. A rejected item is only logged, and its slot is not
        // touched.
        if (pos < 0 || pos > 5) {
            Log.e(this.getClass().getSimpleName(), "paper out of index_1");
            return;
        }

        if (pos == 0 && !paper.type.equals(WallPaper.Type.type_advertise)) {
            Log.e(this.getClass().getSimpleName(), "错误，广告墙第1张必须为广告");
            return;
        }

        if (pos > 0 && paper.type.equals(WallPaper.Type.type_advertise)) {
            Log.e(this.getClass().getSimpleName(), "错误，广告墙1~5不能是广告");
            return;
        }

        ImageView view = pictureOrdered.get(pos);
        ImageLoaderOperate.getInstance(context).loaderImage(paper.pictrueUrl, view);
        // The new listener replaces any earlier one on a recycled view. paper.listener is read at
        // click time, and when it is null the click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (paper.listener == null) {
                    return;
                }

                paper.listener.onClick(v);
            }
        });
    }

    private void addCommonWallPaperAtPos(final WallPaper paper, int pos) {
        // Positions 0 to 8 match the nine common slots. Any advertise item is rejected with a log,
        // and its slot is not touched.
        if (pos < 0 || pos > 8) {
            Log.e(this.getClass().getSimpleName(), "paper out of index_2");
            return;
        }

        if (paper.type.equals(WallPaper.Type.type_advertise)) {
            Log.e(this.getClass().getSimpleName(), "错误，普通墙不能植入广告");
            return;
        }

        ImageView view = pictureOrdered.get(pos);
        ImageLoaderOperate.getInstance(context).loaderImage(paper.pictrueUrl, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (paper.listener == null) {
                    return;
                }

                paper.listener.onClick(v);
            }
        });
    }

    /**
     * Sets all ten image views invisible and leaves the layouts as they are.
     */
    private void hideAll() {
        iv_advertise.setVisibility(View.INVISIBLE);
        iv_a1.setVisibility(View.INVISIBLE);
        iv_a2.setVisibility(View.INVISIBLE);
        iv_a3.setVisibility(View.INVISIBLE);
        iv_a4.setVisibility(View.INVISIBLE);
        iv_p1.setVisibility(View.INVISIBLE);
        iv_p2.setVisibility(View.INVISIBLE);
        iv_p3.setVisibility(View.INVISIBLE);
        iv_p4.setVisibility(View.INVISIBLE);
        iv_p5.setVisibility(View.INVISIBLE);
    }

    /**
     * When cnt is out of range for the type (0 to 6 for advertise, 0 to 9 for common), it only
     * logs and changes nothing. Otherwise slot i is visible when i < cnt: an advertise row of 3
     * items shows the big view, p1 and p2, and hides p3 to p5.
     */
    public void setShowPicCnt(int cnt) {
        if (type.equals(WallPaper.Type.type_advertise)
                && (cnt < 0 || cnt > 6)) {
            Log.e(this.getClass().getSimpleName(), "error... setShowPicCnt_1");
        } else if (type.equals(WallPaper.Type.type_common)
                && (cnt < 0 || cnt > 9)) {
            Log.e(this.getClass().getSimpleName(), "error... setShowPicCnt_2");
        } else {
            for (int i = 0; i < pictureOrdered.size(); ++i) {
                if (i >= cnt) {
                    pictureOrdered.get(i).setVisibility(View.INVISIBLE);
                } else {
                    pictureOrdered.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Logs cnt and whether each of the ten image views is currently VISIBLE; cnt is only printed.
     */
    public void printVis(int cnt) {
        StringBuilder sb = new StringBuilder("showPicCnt = " + cnt + "\n");
        sb.append(String.format("%s : %s \n", "adv", String.valueOf(iv_advertise.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "a1", String.valueOf(iv_a1.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "a2", String.valueOf(iv_a2.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "a3", String.valueOf(iv_a3.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "a4", String.valueOf(iv_a4.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "p1", String.valueOf(iv_p1.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "p2", String.valueOf(iv_p2.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "p3", String.valueOf(iv_p3.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "p4", String.valueOf(iv_p4.getVisibility() == View.VISIBLE)));
        sb.append(String.format("%s : %s \n", "p5", String.valueOf(iv_p5.getVisibility() == View.VISIBLE)));
        LogUtil.pd(sb.toString());
    }
}
