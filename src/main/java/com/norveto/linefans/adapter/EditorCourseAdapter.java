/*
 * Shows course topic items as a timeline list, one row per item, with an alternating time marker,
 * a photo sized to the screen width and loaded by URL, a formatted date, an address and a text.
 * setEditAble switches an edit mode that makes the date and address areas clickable. Tapping the
 * date opens a DatePickDialog for that row, and tapping the address opens an AlertView with a text
 * field that writes the input back to the row and its item. Click handlers are attached once per
 * inflated row and find their item through the tags that getView sets on the date and address
 * TextViews at every bind. remove and insert change the list in place and refresh the view, and
 * remove requires the context to be an EditCourseActivity.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.EditCourseActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.alertview.AlertView;
import com.norveto.linefans.view.alertview.OnItemClickListener;
import com.norveto.linefans.widget.DatePickDialog;
import com.lanlalin.peng.network.vo.resp.CourseTopicItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EditorCourseAdapter extends BaseAdapter {
    private boolean editAble=false;//是否可编辑
    private Context mctx;
    /**
     * getData returns this same list and setData keeps the caller's list, so outside changes show
     * after notifyDataSetChanged.
     */
    private List<CourseTopicItem> data=new ArrayList<>();

    public EditorCourseAdapter(Context ctx){
        this.mctx=ctx;
    }
    public boolean isEditAble() {
        return editAble;
    }
    public List<CourseTopicItem> getData() {
        return data;
    }

    public void setData(List<CourseTopicItem> data) {
        // A null argument leaves the current list in place.
        if(null!=data)
            this.data = data;
    }
    public void remove(CourseTopicItem item) {
        // Matches by tid and removes only the first match; if no item has that tid, nothing
        // happens and no refresh is made.
        for(int i=0;i<data.size();i++) {
            CourseTopicItem eitem=data.get(i);
            if (eitem.getTid() == item.getTid()) {
                data.remove(i);
                // The context given to the constructor must be an EditCourseActivity, or this cast
                // throws ClassCastException.
                EditCourseActivity act = (EditCourseActivity)mctx;
                act.setDrapTips();
                this.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The index applies to the list after removal: with [A,B,C], insert(A,2) first gives [B,C],
     * then adds A at 2 for [B,C,A]. An item not in the list is simply added. The index must lie
     * between 0 and the size after removal, or add throws IndexOutOfBoundsException.
     */
    public void insert(CourseTopicItem item,int to)
    {
        remove(item);
        data.add(to, item);
        this.notifyDataSetChanged();
    }

    public void setEditAble(boolean ok)
    {
        editAble=ok;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CourseTopicItem getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when rows are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_course_editor, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon_mark = (ImageView) convertView.findViewById(R.id.iv_icon_mark);
            viewHolder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.item_discovery_mark_img = (ImageView) convertView.findViewById(R.id.item_discovery_mark_img);
            viewHolder.tv_course_date = (TextView) convertView.findViewById(R.id.tv_course_date);
            viewHolder.ll_course_date = (LinearLayout) convertView.findViewById(R.id.ll_course_date);
            // Handlers are set only when a row is inflated, so they read the item from the
            // TextView tag rather than capturing position, which would go stale when the row is
            // recycled.
            viewHolder.ll_course_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv=(TextView)v.findViewById(R.id.tv_course_date);
                    CourseTopicItem item=(CourseTopicItem)tv.getTag();
                    DatePickDialog dialog = new DatePickDialog(mctx,item.getCreateTime(),tv);
                    dialog.show();
                }
            });
            viewHolder.tv_course_adress = (TextView) convertView.findViewById(R.id.tv_course_adress);
            viewHolder.ll_course_adress=(LinearLayout) convertView.findViewById(R.id.ll_course_adress);
            viewHolder.ll_course_adress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView tv=(TextView)v.findViewById(R.id.tv_course_adress);
                    ViewGroup extView = (ViewGroup) LayoutInflater.from(mctx).inflate(R.layout.alertext_form, null);
                    final EditText et = (EditText) extView.findViewById(R.id.alertview_edittext);
                    AlertView alertView=new AlertView("提示", "修改地址", "取消", null,
                            new String[]{"完成"}, mctx, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // An empty input leaves both the shown text and the item's address
                            // unchanged.
                            if(position==0)
                            {
                                String input=et.getText().toString();
                                if(!TextUtils.isEmpty(input))
                                {
                                    CourseTopicItem item=(CourseTopicItem) tv.getTag();
                                    tv.setText(input);
                                    item.setAddress(input);
                                }
                            }
                        }
                    });
                    alertView.addExtView(extView);
                    alertView.show();
                    // Prefills the field with the current address and puts the cursor after its
                    // last character.
                    et.setText(tv.getText());
                    et.setSelection(et.getText().length());
                    et.setFocusable(true);
                    et.setFocusableInTouchMode(true);
                    et.requestFocus();
                    // The soft keyboard is requested 100 ms after the dialog is shown, from the
                    // Timer's own thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(et, 0);
                        }
                    }, 100);
                }
            });
            viewHolder.tv_peng_title=(TextView)convertView.findViewById(R.id.tv_peng_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CourseTopicItem item = data.get(position);
        // Only items of type 1 show the mark image; the else branch resets it, since a recycled
        // row may still show it.
        if(item.getType()==1)
            viewHolder.item_discovery_mark_img.setVisibility(View.VISIBLE);
        else
            viewHolder.item_discovery_mark_img.setVisibility(View.GONE);

        // Markers alternate by position: rows 0, 2, 4 get timemark1 and rows 1, 3, 5 get
        // timemark2.
        if(position%2==0)
            viewHolder.iv_icon_mark.setImageResource(R.drawable.public_icon_timemark1);
        else
            viewHolder.iv_icon_mark.setImageResource(R.drawable.public_icon_timemark2);

        // Clickability is set on every bind because a recycled row keeps the state from its
        // previous item.
        if(editAble)
        {
            viewHolder.ll_course_date.setClickable(true);
            viewHolder.ll_course_adress.setClickable(true);
        }
        else
        {
            viewHolder.ll_course_date.setClickable(false);
            viewHolder.ll_course_adress.setClickable(false);
        }

        //设置图片显示大小
        Utils.setLayoutParams(viewHolder.iv_photo, CacheData.instance().sw-Utils.dip2px(mctx,50), item.getImage());
        // The stored image value is turned into a URL by PengResUtil before ImageLoader displays
        // it in the photo view.
        String url=PengResUtil.getPicUrlBySimName(item.getImage());
        ImageLoader.getInstance().displayImage(url, viewHolder.iv_photo);

        String date =DateUtils.Long2String(item.getCreateTime());
        viewHolder.tv_course_date.setText(date);
        // An address counts as missing when empty, the literal text "null" or a single space. Then
        // the row is hidden outside edit mode, and in edit mode it is shown blank with a hint so
        // an address can be entered.
        if(TextUtils.isEmpty(item.getAddress()) || item.getAddress().equals("null") || item.getAddress().equals(" "))
        {
            if(editAble) {
                viewHolder.ll_course_adress.setVisibility(View.VISIBLE);
                viewHolder.tv_course_adress.setText("");
                viewHolder.tv_course_adress.setHint("请输入地址");
            }else
                viewHolder.ll_course_adress.setVisibility(View.GONE);
        }else
        {
            viewHolder.ll_course_adress.setVisibility(View.VISIBLE);
            viewHolder.tv_course_adress.setText(item.getAddress());
        }
        // The same missing-value rule as for the address applies, but the title is only cleared,
        // never hidden.
        if(TextUtils.isEmpty(item.getContext()) || item.getContext().equals("null") || item.getContext().equals(" "))
            viewHolder.tv_peng_title.setText("");
        else
            viewHolder.tv_peng_title.setText(item.getContext());

        // Tags are refreshed at every bind so the click handlers act on the item now shown in this
        // row.
        viewHolder.tv_course_adress.setTag(item);
        viewHolder.tv_course_date.setTag(item);
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation and kept as the row's tag for reuse.
     */
    public static class ViewHolder {
        public ImageView iv_icon_mark;
        public ImageView item_discovery_mark_img;
        public TextView tv_course_date;
        public TextView tv_course_adress;
        public TextView tv_peng_title;
        public LinearLayout ll_course_adress;
        public LinearLayout ll_course_date;
        public ImageView iv_course_delete;
        public ImageView iv_photo;
    }
}
