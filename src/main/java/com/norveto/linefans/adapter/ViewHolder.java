/*
 * Holds one inflated row of a CommonAdapter, its context and the position it currently shows, and
 * stores itself as the row view's tag. The static get either recovers that holder from a recycled
 * row or inflates a new one. Child views are found once per id and then served from a cache. The
 * setters cast the cached view to TextView or ImageView, so each id must name a view of that type.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.linefans.utils.ImageLoaderOperate;

/**
 * CommonAdapter 的行：记住行视图里找过的子视图和当前位置，随行视图一起复用.
 */
public class ViewHolder {

	private final Context context;
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		// Inflated with the parent so that the row's layout params are resolved, but not attached,
		// because the list attaches the returned view itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads the holder back from this tag when the row is recycled, so a row view must
		// only ever be made here.
		convertView.setTag(this);
	}

	/** 复用 convertView 的 ViewHolder，没有时新建一行 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
		// A recycled row moves to a new position, so the position is overwritten on every call.
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	public View getView(int viewId) {
		View view = views.get(viewId);
		// A missing id gives null, which is cached as null and looked up again on the next call.
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public int getPosition() {
		return position;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setImageById(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
	}

	/** 按地址加载图片（如 "file://" 开头的本地图） */
	public void setImageByUrl(int viewId, String url) {
		ImageLoaderOperate.getInstance(context).loaderImagenormal(url, (ImageView) getView(viewId));
	}
}
