/*
 * Feeds a list view with a user's messages, each a comment (type 0) or a like (type 1), held in
 * one list where no two items share a pid. setData, addData and addItem fill that list and drop
 * duplicates, while modifyItemIfNeeded patches a held item in place from a newer copy and redraws.
 * getView binds each row through a recycled ViewHolder, choosing portrait, name, icon and text by
 * type, and wires the portrait to open that user's page.
 */
package com.norveto.linefans.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norveto.linefans.Activity.user.UserOtherActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.utils.StringUtil;
import com.norveto.linefans.view.CircleImageView;
import com.lanlalin.peng.network.vo.resp.PmsgItem;

import java.util.ArrayList;
import java.util.List;

public class MyMessagesAdapter extends BaseAdapter {

	/**
	 * setData, addData and addItem change this list without notifying the list view, so the caller
	 * has to call notifyDataSetChanged afterwards for the rows to update.
	 */
	private List<PmsgItem> data = new ArrayList<PmsgItem>();
	private Context mctx;
	
	public final static String ZanTag = "（点赞）";
	public final static String CancelZanTag = "（取消点赞）";
		
	public MyMessagesAdapter (Context ctx) {
		mctx = ctx;
	}

	/**
	 * Clears before adding, so a null list leaves the adapter empty.
	 */
	public void setData(List<PmsgItem> list){
		data.clear();
		addData(list);
	}
	
	/**
	 * Goes through addItem one by one, so items whose pid is already held, or repeated within the
	 * list, are dropped; a null list is ignored.
	 */
	public void addData(List<PmsgItem> list){
		if(list != null) {
			for(PmsgItem info :list) {
				addItem(info, -1);
			}
		}
	}
	
	/**
	 * Scans linearly for an item with the same pid and, if one is found, keeps the held item and
	 * drops the new one. Otherwise a negative index appends and any other index inserts at the
	 * front: with pids [5, 7], adding 9 at -1 gives [5, 7, 9], at 0 or 3 gives [9, 5, 7], and
	 * adding 7 changes nothing.
	 */
	public void addItem(PmsgItem info, int index) {
		if(info == null) return;
		int i = 0;
		for(; i < data.size(); i++){
			PmsgItem cinfo = data.get(i);
			if(cinfo.getPid() == info.getPid()) break;
		}
		if(i == data.size()) {
			if(index < 0) data.add(info);
			else data.add(0, info);
		}
		
	}
	
	/**
	 * Updates the first held item with pmsg's pid, switching on the held item's type, not pmsg's.
	 * For a comment, status 1 swaps its text for a fixed deletion notice, and any other status
	 * copies pmsg's text; for a like, the status becomes 1 or 0. A pid that is not held changes
	 * nothing and skips the redraw.
	 */
	public void modifyItemIfNeeded(PmsgItem pmsg) {
		if(pmsg == null) return;
		int i = 0;
		for(; i < data.size(); i++){
			PmsgItem cinfo = data.get(i);
			if(cinfo.getPid() == pmsg.getPid()) {
				switch(cinfo.getType()) {
				case 0:
					if(pmsg.getCmdStatu() == 1) {//评论删除
						cinfo.setCmdMsg("该评论已经删除");
					} else {
						cinfo.setCmdMsg(pmsg.getCmdMsg());
					}
					break;
				case 1:
					if(pmsg.getCmdStatu() == 1) {
						cinfo.setCmdStatu((byte) 1);
					} else {
						cinfo.setCmdStatu((byte) 0);
					}
					break;
				}
				// Leaves the loop on the first match, so i stays below size and the redraw below
				// runs.
				break;
			}
		}
		if(i != data.size()) {
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PmsgItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when addItem inserts at the front.
		return position;
	}

	public static class ViewHolder {
		public ImageView iv_mymessage_type;
		public CircleImageView iv_mymessage_head;
		public TextView tv_mymessage_nickname;
		public TextView tv_mymessage_time;
		public TextView tv_mymessage_content;
		public ImageView iv_mymessage_peng;
		public View v_split;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Inflates with a null parent and caches the view lookups in the tag. Recycled rows reuse
		// this holder, so any field not bound below keeps the previous row's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(mctx).inflate(R.layout.listitem_my_message, null);
			holder = new ViewHolder();
			holder.iv_mymessage_type = (ImageView) convertView.findViewById(R.id.iv_mymessage_type);
			holder.iv_mymessage_head = (CircleImageView) convertView.findViewById(R.id.iv_mymessage_head);
			holder.tv_mymessage_nickname = (TextView) convertView.findViewById(R.id.tv_mymessage_nickname);
			holder.tv_mymessage_time = (TextView) convertView.findViewById(R.id.tv_mymessage_time);
			holder.tv_mymessage_content = (TextView) convertView.findViewById(R.id.tv_mymessage_content);
			holder.iv_mymessage_peng = (ImageView) convertView.findViewById(R.id.iv_mymessage_peng);
			holder.v_split = convertView.findViewById(R.id.v_split);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PmsgItem item = getItem(position);
		holder.tv_mymessage_time.setText(StringUtil.getAppFormattedTime(item.getModTime()));
		// Types other than 0 and 1 set neither portrait, name nor icon, so a recycled row keeps
		// those from the item it last showed.
		switch(item.getType()) {
		case 1:
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getZanerPortraint()), holder.iv_mymessage_head);
			holder.tv_mymessage_nickname.setText(String.valueOf(item.getZanerNick()));
			// Every like status takes the default branch, so the row looks the same whatever
			// cmdStatu is.
			switch(item.getCmdStatu()) {
			default:
				holder.iv_mymessage_type.setImageResource(R.drawable.icon_zan_default);
				holder.tv_mymessage_content.setVisibility(View.GONE);
				break;
			}
			break;
		case 0:
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getEvalerPortraint()), holder.iv_mymessage_head);
			holder.tv_mymessage_nickname.setText(String.valueOf(item.getEvalerNick()));
			// A comment that replies to someone is prefixed with a reply label and a coloured
			// @nick, built as markup and rendered through Html.fromHtml.
			if(TextUtils.isEmpty(item.getAttachUserNick())) {
				holder.tv_mymessage_content.setText(item.getCmdMsg());
			} else {
				String msg = "回复<font color=\"#00A0A3\">@" + item.getAttachUserNick() + "</font> :" + item.getCmdMsg();
				holder.tv_mymessage_content.setText(Html.fromHtml(msg));
			}
			holder.iv_mymessage_type.setImageResource(R.drawable.icon_comment);
			holder.tv_mymessage_content.setVisibility(View.VISIBLE);
			break;
		}
		// The portrait opens the user it shows: the liker on type 1 rows, else the evaler. Ids are
		// narrowed from long to int. mctx must be an Activity for this cast.
		holder.iv_mymessage_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = (int)(item.getType() == 1 ? item.getZaner() : item.getEvaler());
				UserOtherActivity.lauchActivity((Activity) mctx, id);
			}
		});
		// The topic cover is shown on every row, whatever its type.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(PengResUtil.getPicUrlBySimName(item.getTopicCover()), holder.iv_mymessage_peng);

		// Hides the divider under the last row only; both branches are needed because recycled
		// rows move between positions.
		if(position == getCount() -1 ){
			holder.v_split.setVisibility(View.GONE);
		}else{
			holder.v_split.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
