/*
 * Shows gift items in a list, each row with a picture, a name, its P-coin cost, the remaining
 * count and an exchange button. The owner supplies items through setData or addData and the user's
 * P-coin balance through setCoins, and getView reads both when it binds a row. Pressing exchange
 * compares the balance with the item's cost. It then either shows a short notice, or posts the
 * item as a sticky EventBus event and opens PrizeDetailActivity. Tapping anywhere else on the row
 * opens the item's picture in SuperTopicBigImageActivity.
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
import com.norveto.linefans.Activity.PrizeDetailActivity;
import com.norveto.linefans.Activity.Topic.SuperTopicBigImageActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Pson;
import com.norveto.linefans.widget.WinToast;
import com.lanlalin.peng.network.vo.resp.GiftItem;
import com.lanlalin.peng.network.vo.resp.TopicImageRp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:奖品兑换adapter
 */
public class PrizeAdapter extends BaseAdapter {

    private Context mctx;
    /**
     * User's P-coin balance. Each exchange click handler reads this field when it is clicked, not
     * when the row is bound, so a later setCoins call also affects rows already on screen. It
     * starts at 0, so any item with a positive cost is refused until the balance is set.
     */
    int MyCoin = 0;// 我身上的P值

    public PrizeAdapter(Context ctx) {
        this.mctx = ctx;
    }

    public void setCoins(int myCoin) {
        MyCoin = myCoin;
    }

    private List<GiftItem> data = new ArrayList<GiftItem>();

    /**
     * Keeps the caller's own list reference rather than a copy. A null argument leaves the current
     * items in place.
     */
    public void setData(List<GiftItem> list) {
        if (list != null) {
            data = list;
        }
    }

    /**
     * Appends to whichever list is current, which after setData is the caller's own list.
     */
    public void addData(List<GiftItem> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GiftItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Only a newly inflated row looks up its child views. A recycled row reuses the ViewHolder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mctx).inflate(
                    R.layout.listitem_prize, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_prize_image = (ImageView) convertView
                    .findViewById(R.id.iv_prize_image);
            viewHolder.tv_prize_name = (TextView) convertView
                    .findViewById(R.id.tv_prize_name);
            viewHolder.tv_prize_count = (TextView) convertView
                    .findViewById(R.id.tv_prize_count);
            viewHolder.tv_prize_coin = (TextView) convertView
                    .findViewById(R.id.tv_prize_coin);
            viewHolder.iv_prize_exchange = (ImageView) convertView
                    .findViewById(R.id.iv_prize_exchange);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GiftItem item = getItem(position);

        ImageLoader.getInstance().displayImage(
                PengResUtil.getPicUrlBySimName(item.getImg()),
                viewHolder.iv_prize_image);
        viewHolder.tv_prize_name.setText(item.getName());
        viewHolder.tv_prize_coin.setText("消耗P币：" + item.getCoin());
        viewHolder.tv_prize_count.setText("剩余数量：" + item.getCount());
        viewHolder.iv_prize_exchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The test is strict less-than, so a balance equal to the cost is enough: 50 coins
                // against a cost of 50 goes on to the detail screen.
                if (MyCoin < item.getCoin()) {
                    WinToast.makeText(mctx, "P币不足").show();
                } else {
                    // The event is posted as sticky, so EventBus keeps the item after posting. The
                    // detail screen started next can then receive it even though it registers
                    // later.
                    EventBus.getDefault().postSticky(item);
                    Intent intent = new Intent(mctx, PrizeDetailActivity.class);
                    mctx.startActivity(intent);
                }
            }
        });

        // 判断数量是否为零
        if (item.getCount() <= 0) {
            // setOnClickListener above marks the button clickable, so the clickable flag set here
            // must come after it. Both branches run on every bind because a recycled row may come
            // from an item with a different count.
            viewHolder.iv_prize_exchange
                    .setImageResource(R.drawable.prize_exchange_unenable);
            viewHolder.iv_prize_exchange.setClickable(false);
        } else {
            viewHolder.iv_prize_exchange
                    .setImageResource(R.drawable.prize_exchange_enable);
            viewHolder.iv_prize_exchange.setClickable(true);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without a picture ignore the tap. Otherwise the single picture is wrapped
                // in a one-element TopicImageRp list, serialised with Pson under "FollowData", and
                // the viewer opens at index 0.
                if (!TextUtils.isEmpty(item.getImg())) {
                    List<TopicImageRp> mData = new ArrayList<>();
                    TopicImageRp data = new TopicImageRp();
                    data.setImg(item.getImg());
                    mData.add(data);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String imageData = Pson.toJson(mData);
                    bundle.putString("FollowData", imageData);
                    bundle.putInt("currentItem", 0);
                    intent.setClass(mctx, SuperTopicBigImageActivity.class);
                    intent.putExtras(bundle);
                    mctx.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Child views of one row, kept in the row's tag so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        public ImageView iv_prize_image, iv_prize_exchange;
        public TextView tv_prize_name, tv_prize_count, tv_prize_coin;
    }

}
