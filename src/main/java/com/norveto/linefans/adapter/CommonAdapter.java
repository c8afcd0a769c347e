/*
 * Base list adapter for a single row layout. getView gets a reused or new ViewHolder for the row,
 * passes it with the item at that position to the subclass's convert, and returns the holder's row
 * view. Row ids are simply positions.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一行布局的列表适配器：行视图由 ViewHolder 复用，子类在 convert 里把一项数据填进行里.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> datas;
	protected int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	/** 换成 data 这份列表（直接引用，不复制）并刷新 */
	public void resetDataSource(List<T> data) {
		datas = data;
		notifyDataSetChanged();
	}

	public void replaceItems(List<T> items) {
		resetDataSource(items);
	}

	/** 清空列表并刷新 */
	public void removeDate() {
		// The held list object itself is emptied, so a list handed to the constructor or to
		// resetDataSource is emptied for its owner as well.
		datas.clear();
		notifyDataSetChanged();
	}

	public abstract void convert(ViewHolder helper, T item);
}
