/*
 * Shows the coin log as list rows, each with a reason, a formatted time and a signed coin change
 * coloured by its sign. Callers fill rows with setData for a fresh list or addData to append; both
 * copy the given items into the adapter's own list. getView reuses row views through a tag-held
 * holder, so the three text views are looked up only when a row is first inflated.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlalin.peng.network.vo.resp.CoinLog;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the P-coin log: the reason, when it happened, and the coins gained (+) or spent (-).
 */
public class MyCoinHistoryAdapter extends BaseAdapter {

	private List<CoinLog> data = new ArrayList<CoinLog>();
	private Context mctx;

	public MyCoinHistoryAdapter(Context ctx) {
		mctx = ctx;
	}

	/** Replaces the rows; a reply without logs empties the list. */
	public void setData(List<CoinLog> list) {
		// A new list is built and filled by copying, so later changes to the caller's list do not
		// alter the rows; a null list leaves it empty.
		data = new ArrayList<CoinLog>();
		if (list != null) {
			data.addAll(list);
		}
	}

	/** Appends an older page. */
	public void addData(List<CoinLog> list) {
		if (list != null) {
			data.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CoinLog getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView tv_coin_reason;
		TextView tv_coin_time;
		TextView tv_coin_change;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row needs its text views found; a recycled row carries its holder
		// in the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_mycoin_history, null);
			holder = new ViewHolder();
			holder.tv_coin_reason = (TextView) convertView.findViewById(R.id.tv_coin_reason);
			holder.tv_coin_time = (TextView) convertView.findViewById(R.id.tv_coin_time);
			holder.tv_coin_change = (TextView) convertView.findViewById(R.id.tv_coin_change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CoinLog log = getItem(position);
		holder.tv_coin_reason.setText(log.getReason());
		holder.tv_coin_time.setText(DateUtils.Long2StringDetailMM(log.getTime()));
		int change = log.getChangeCoin();
		// Zero counts as a gain and shows "+0". A change of 5 shows "+5". A change of -5 shows
		// "-5", because String.valueOf already supplies the minus sign.
		if (change >= 0) {
			holder.tv_coin_change.setText("+" + change);
			holder.tv_coin_change.setTextColor(mctx.getResources().getColor(R.color.coin_gain));
		} else {
			holder.tv_coin_change.setText(String.valueOf(change));
			holder.tv_coin_change.setTextColor(mctx.getResources().getColor(R.color.coin_spend));
		}
		return convertView;
	}
}
