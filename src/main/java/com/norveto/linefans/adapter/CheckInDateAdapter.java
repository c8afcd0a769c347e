/*
 * Builds and shows a month calendar of check-in states in a grid. setData turns the server
 * response into a list of cells: blank cells before the first day, then one cell per day whose
 * state comes from the matching character of the monthly check-in string. getView draws each
 * cell's day number with a background chosen by its state.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.utils.DateUtils;
import com.lanlalin.peng.network.vo.resp.PCoinDetailResp;

import java.util.ArrayList;
import java.util.List;

public class CheckInDateAdapter extends BaseAdapter {
    private Context mctx;
    private List<CheckInData> check_data = new ArrayList<CheckInData>();

    // 每个小格子的数据结构
    public class CheckInData {
        public int day; // 号数
        public int checkIn; // 是否checkIn，0：未到日期 1：未签到 2：已签到
    }

    public CheckInDateAdapter(Context ctx) {
        mctx = ctx;
    }

    // 根据服务端下发的月度签到数据，构造
    public void setData(PCoinDetailResp resp) {
        check_data.clear();

        String TodayStr = resp.getTodayStr();
        long time = DateUtils.String2Long(TodayStr);
        // 今天几号
        int today = DateUtils.getDate(time);
        // 首日为周几
        int first_day = DateUtils.getDay(TodayStr);

        // 首日之前的空白格子
        for (int i = 0; i < first_day; i++) {
            CheckInData data = new CheckInData();
            data.checkIn = -1;
            data.day = 0;
            check_data.add(data);
        }

        // 本月有多少天
        int days = DateUtils.getDays(TodayStr);

        String MonthlySignInData = resp.getMonthlySignInData();

        // Each day reads one character of MonthlySignInData as a digit; days beyond the string's
        // length get no cell, and a non-digit character makes parseInt throw. Example: first_day 3
        // and a 30-day month with a 30-character string give 33 cells.
        for (int i = 0; i < days; i++) {
            if (MonthlySignInData.length() > i) {
                String subStr = MonthlySignInData.substring(i, i + 1);
                CheckInData data = new CheckInData();
                data.checkIn = Integer.parseInt(subStr);
                // Today with state 0 is turned into 2, so it is drawn with the checked background.
                if (data.checkIn == 0 && today == (i + 1)) {
                    data.checkIn = 2;
                }
                data.day = i + 1;
                check_data.add(data);
            }
        }
    }

    @Override
    public int getCount() {
        return check_data.size();
    }

    @Override
    public CheckInData getItem(int position) {
        return check_data.get(position);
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
            convertView = LayoutInflater.from(mctx).inflate(R.layout.griditem_checkin_date, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_griditem_date = (TextView) convertView.findViewById(R.id.tv_griditem_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CheckInData item = getItem(position);
        viewHolder.tv_griditem_date.setText(String.valueOf(item.day));
        if (item.checkIn == 1) {
            viewHolder.tv_griditem_date.setVisibility(View.VISIBLE);
            viewHolder.tv_griditem_date.setBackgroundResource(R.drawable.checkin_bg_unchecked);
        } else if (item.checkIn == 0) {
            viewHolder.tv_griditem_date.setVisibility(View.VISIBLE);
            // State 0 clears the background, since a reused cell may still carry one.
            viewHolder.tv_griditem_date.setBackgroundDrawable(null);
        } else if (item.checkIn == 2) {
            viewHolder.tv_griditem_date.setVisibility(View.VISIBLE);
            viewHolder.tv_griditem_date.setBackgroundResource(R.drawable.checkin_bg_checked);
        } else {
            // Any state other than 0, 1 or 2, including the -1 of blank cells, hides the text but
            // keeps its space in the grid.
            viewHolder.tv_griditem_date.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_griditem_date;
    }

}
