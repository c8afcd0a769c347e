/*
 * Fills a list with crowdfunding project rows built from ChipsItem records, and reuses inflated
 * rows through a ViewHolder stored as each row's tag. getView picks each row's layout from the
 * item's own type and progress code. Type 1 rows use setUI0 or setUI1, and type 2 rows show the
 * promoter avatar and use setUI2. Callers supply data through setChipsItems or addChipsItems,
 * which both work on the single dataList that getCount, getItem and getView read.
 */
package com.norveto.linefans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.DateUtils;
import com.norveto.linefans.utils.Utils;
import com.norveto.linefans.view.CircleImageView;
import com.lanlalin.peng.network.vo.resp.ChipsItem;

import java.util.ArrayList;
import java.util.List;

public class CrowdFunAdapter extends BaseAdapter {
	private Context mctx;
	private int mType;

	/**
	 * Starts empty, so getCount returns 0 before any data is set; setChipsItems replaces it with
	 * the caller's own list object, not a copy.
	 */
	private List<ChipsItem> dataList = new ArrayList<ChipsItem>();

	public CrowdFunAdapter(Context ctx, int type) {
		mctx = ctx;
		mType = type;
	}

	/**
	 * A null list is ignored and the old data is kept. Neither this method nor addChipsItems calls
	 * notifyDataSetChanged, so the caller must do so to refresh the list.
	 */
	public void setChipsItems(List<ChipsItem> list) {
		if (list != null) {
			dataList = list;
		}
	}

	/**
	 * Appends to the current list, which after setChipsItems is the caller's list object, so the
	 * caller's list grows as well.
	 */
	public void addChipsItems(List<ChipsItem> list) {
		if (list != null) {
			dataList.addAll(list);
		}
	}

	public int getTotal() {
		return dataList.size();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ChipsItem getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private void setUI0(ViewHolder viewHolder, ChipsItem item) {
		// Rounds half up by adding 0.5 before the int cast: 37 finished of 120 gives 30.83 + 0.5 =
		// 31.33, shown as 31%. The 100.0 forces double division, so a zero chips total gives
		// Infinity, which casts to Integer.MAX_VALUE. When both values are zero it gives NaN,
		// which casts to 0, and no exception is thrown.
		int persent = (int) ((item.getFinishedTotal() * 100.0 / item.getChipsTotal()) + 0.5);
		viewHolder.tv_project_des0.setText("已筹款：");
		viewHolder.tv_project_des1.setText("￥" + item.getFinishedTotal());//设置筹款了多少钱（后面）
		viewHolder.tv_project_des2.setText("立即支持 >");
		viewHolder.tv_progress_des1.setText("进度：" + persent + "%");//设置百分比
		// Made visible again because setUI1 hides the supporter count and its divider, and a
		// recycled row may have shown such an item.
		viewHolder.tv_progress_des2.setVisibility(View.VISIBLE);
		viewHolder.divid_progress_des2.setVisibility(View.VISIBLE);
		viewHolder.tv_progress_des2.setText("支持人数：" + item.getHumanTotal());//支持人数
		viewHolder.tv_progress_des3.setText("剩余天数：" + item.getRemainingTime());//设置剩余天数
	}

	/**
	 * Layout for projects that have not started raising money: it shows the start time, the target
	 * amount and the follower count, and hides the supporter-count column.
	 */
	private void setUI1(ViewHolder viewHolder, ChipsItem item) {
		viewHolder.tv_project_des0.setText("上线时间：");
		try {
			// A start time that parses as a long is formatted through DateUtils; any other string
			// lands in the catch and is shown unchanged.
			viewHolder.tv_project_des1.setText(DateUtils.Long2StringDetailMM(Long.valueOf(item.getStartTime())));
		} catch (NumberFormatException e) {
			viewHolder.tv_project_des1.setText(item.getStartTime());
		}
		viewHolder.tv_project_des2.setText("抢鲜查看 >");
		viewHolder.tv_progress_des1.setText("目标：￥" + item.getChipsTotal());
		viewHolder.tv_progress_des2.setVisibility(View.GONE);
		viewHolder.divid_progress_des2.setVisibility(View.GONE);
		viewHolder.tv_progress_des3.setText("关注人数：" + item.getFavTotal());
	}

	/**
	 * Shows the same amount and percentage as setUI0, but the third field shows the target instead
	 * of the remaining days, and it changes no visibility.
	 */
	private void setUI2(ViewHolder viewHolder, ChipsItem item) {
		int persent = (int) ((item.getFinishedTotal() * 100.0 / item.getChipsTotal()) + 0.5);
		viewHolder.tv_project_des0.setText("已筹款：");
		viewHolder.tv_project_des1.setText("￥" + item.getFinishedTotal());
		viewHolder.tv_project_des2.setText("立即支持 >");
		viewHolder.tv_progress_des1.setText("进度：" + persent + "%");
		viewHolder.tv_progress_des2.setText("支持人数：" + item.getHumanTotal());
		viewHolder.tv_progress_des3.setText("目标：" + item.getChipsTotal());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_crowd_fun, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_crowd_fun_picture = (ImageView) convertView.findViewById(R.id.iv_crowd_fun_picture);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.iv_crowd_fun_picture
					.getLayoutParams();
			// Example: with a 1080px screen width, 10dp = 30px and 0.5dp = 2px, the width is 1080
			// - 60 - 4 = 1016px. The height is set equal for a square image. This runs only at
			// inflation, so recycled rows keep that size.
			params.width = CacheData.instance().sw - Utils.dip2px(mctx, 10) * 2 - Utils.dip2px(mctx, 0.5f) * 2;//图片宽度为屏幕宽度去掉边框和margin，高度与宽度相同
			params.height = params.width;
			viewHolder.iv_crowd_fun_picture.setLayoutParams(params);

			viewHolder.tv_crowd_fun_inprogress_item = (Button) convertView
					.findViewById(R.id.tv_crowd_fun_inprogress_item);
			viewHolder.tv_project_title = (TextView) convertView.findViewById(R.id.tv_project_title);
			viewHolder.tv_project_des0 = (TextView) convertView.findViewById(R.id.tv_project_des0);
			viewHolder.tv_project_des1 = (TextView) convertView.findViewById(R.id.tv_project_des1);
			viewHolder.tv_project_des2 = (TextView) convertView.findViewById(R.id.tv_project_des2);

			viewHolder.tv_progress_des1 = (TextView) convertView.findViewById(R.id.tv_progress_des1);
			viewHolder.tv_progress_des2 = (TextView) convertView.findViewById(R.id.tv_progress_des2);
			viewHolder.divid_progress_des2 = (View) convertView.findViewById(R.id.divid_progress_des2);
			viewHolder.tv_progress_des3 = (TextView) convertView.findViewById(R.id.tv_progress_des3);
			viewHolder.iv_promotor_head = (CircleImageView) convertView.findViewById(R.id.iv_promotor_head);
			// Storing the holder as the tag lets later calls with a recycled convertView skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChipsItem item = dataList.get(position);
		// Each item's type overwrites the type given to the constructor, so the branch below
		// follows the item, not the adapter. A type other than 1 or 2 updates only the image and
		// the title.
		mType = item.getType();
		if (item.getThumbnailPath() != null) {
			ImageLoader.getInstance().displayImage(item.getThumbnailPath(), viewHolder.iv_crowd_fun_picture);
		}
		// Reset before the switch because the success cases hide the action text and select the
		// status button, and recycled rows would otherwise keep that state.
		viewHolder.tv_project_des2.setVisibility(View.VISIBLE);
		viewHolder.tv_crowd_fun_inprogress_item.setSelected(false);
		if (mType == 1) {
			switch (item.getProgress()) {//1:成功 ；
			case 0:
				viewHolder.tv_crowd_fun_inprogress_item.setText("众筹中");
				setUI0(viewHolder, item);
				break;
			case 1:
				viewHolder.tv_crowd_fun_inprogress_item.setText("众筹成功");
				viewHolder.tv_crowd_fun_inprogress_item.setSelected(true);
				viewHolder.tv_project_des2.setVisibility(View.GONE);
				setUI0(viewHolder, item);
				break;
			case 2:
				viewHolder.tv_crowd_fun_inprogress_item.setText("未启动");
				setUI1(viewHolder, item);

				break;
			case 3:
				viewHolder.tv_crowd_fun_inprogress_item.setText("待预热中");
				setUI1(viewHolder, item);
				break;
			case 4:
				viewHolder.tv_crowd_fun_inprogress_item.setText("预热中");
				setUI1(viewHolder, item);
				break;
			// Any progress code outside 0–4 gets the closed label but keeps the money layout of
			// setUI0.
			default:
				viewHolder.tv_crowd_fun_inprogress_item.setText("众筹关闭");
				setUI0(viewHolder, item);
				break;
			}
		} else if (mType == 2) {//推广众筹
			viewHolder.iv_promotor_head.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.iv_promotor_head);
			// Promotion rows have only three states: 0, 1, and every other code, which all go to
			// the default branch.
			switch (item.getProgress()) {//0:应援中 1:应援成功   其他:提前终止
			case 0:
				viewHolder.tv_crowd_fun_inprogress_item.setText("应援中");
				setUI2(viewHolder, item);
				break;
			case 1:
				viewHolder.tv_crowd_fun_inprogress_item.setText("应援成功");
				viewHolder.tv_project_des2.setVisibility(View.GONE);
				viewHolder.tv_crowd_fun_inprogress_item.setSelected(true);
				setUI2(viewHolder, item);
				break;
			default:
				viewHolder.tv_crowd_fun_inprogress_item.setText("提前终止");
				setUI2(viewHolder, item);
				break;
			}
		}
		// A null title is replaced by an empty string so a recycled row does not keep the previous
		// project's title.
		if (item.getTitle() != null) {//标题部分
			viewHolder.tv_project_title.setText(item.getTitle());
		} else {
			viewHolder.tv_project_title.setText("");
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv_crowd_fun_picture;
		public TextView tv_progress_des1;
		public TextView tv_progress_des2;
		public View divid_progress_des2;
		public TextView tv_progress_des3;
		public Button tv_crowd_fun_inprogress_item;
		public TextView tv_project_title;
		public TextView tv_project_des0;
		public TextView tv_project_des1;
		public TextView tv_project_des2;
		
		
		public CircleImageView iv_promotor_head;
	}

}
