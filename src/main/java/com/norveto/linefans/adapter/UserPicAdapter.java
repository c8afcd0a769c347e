/*
 * Turns tagged topic items into wall tiles whose tap opens the topic's detail, storing them in the
 * parent's commonPapers and rebuilding the shown set with resetShowSource before each refresh. A
 * lastId of 0 marks a first page and clears the existing tiles; any other value appends. The type
 * and lastId of the latest response are kept for the caller's next request.
 */
package com.norveto.linefans.adapter;

import android.view.View;

import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.wall.PictureWallAdapter_a2c3;
import com.norveto.linefans.view.wall.WallPaper;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;

import java.util.List;

public class UserPicAdapter extends PictureWallAdapter_a2c3 {
	
	private long lastId = 0l;
	private int type;
	
	
	/**
	 * Used only by the public constructor, which passes a null paper list and fills commonPapers
	 * itself.
	 */
	private UserPicAdapter(ActivitySupport context, List<WallPaper> papers) {
		super(context, papers);
	}

	private WallPaper transfer(final TagTopicItem item){
		
		WallPaper paper = new WallPaper();
		// Each tile carries the topic as obj; a tap opens that topic's detail through TaskHelper.
		paper.pictrueUrl = PengResUtil.getPicUrlBySimName(item.getImageUrl());
		paper.type = WallPaper.Type.type_userpic;
		paper.obj = item;
		WallPaper.PaperListener pagerListener = new WallPaper.PaperListener() {
			@Override
			public void onClick(View v) {
				TaskHelper.openTopicDetailTask(context, item.getTopicId());
			}
		};
		paper.listener = pagerListener;
		
		return paper;
	}
	
	public void processDataResponse(List<TagTopicItem> datas,int type ,long lastId) {
		// A null or empty list returns early, leaving lastId, type and the tiles unchanged.
		if (datas == null || datas.size() <=0){
			return;
		}
		processTopicResponse(datas, type, lastId);
	    
		resetShowSource();
		this.notifyDataSetChanged();
	}
	
	public void refresh(){
		// Both the stored tiles and the shown tiles are emptied before the rebuild, so the wall
		// redraws blank.
		commonPapers.clear();
		dataSourceOnShow.clear();
		resetShowSource();
		this.notifyDataSetChanged();
	}

	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}
	
	public void clearCommonPager(){
		commonPapers.clear();
	}
	
	private void processTopicResponse( List<TagTopicItem> datas,int type,long lastId){
		this.lastId = lastId;
		this.type = type;

		// 0 means a first page, so old tiles are dropped before the new ones are added.
		if (lastId == 0l) {
			commonPapers.clear();
			dataSourceOnShow.clear();
		}
		
		int cnt = 0;
		for (TagTopicItem item : datas) {
			WallPaper wp = transfer(item);
			if (wp == null) {
				LogUtil.pd(getClass().getSimpleName()+" : " + "item transfer error");
				continue;
			}
			commonPapers.add(wp);
			
			cnt++;
		}
		
		// cnt counts only the tiles actually added.
		LogUtil.pd("topic + " + cnt);
	}
	
	public UserPicAdapter(ActivitySupport context, int currentPage,
			List<TagTopicItem> topics) {
		this(context, null);
		
		if (topics != null) {
			for (TagTopicItem item : topics) {
				WallPaper wp = transfer(item);
				// Only tiles of type type_userpic are kept; the shown set is built once after the
				// loop.
				if (wp != null && wp.type == WallPaper.Type.type_userpic) {
					commonPapers.add(wp);
				}else{
					LogUtil.pd(getClass().getSimpleName()+" : " + "item transfer error");
				}
			}
		}
		
		resetShowSource();
		this.notifyDataSetChanged();
	}
}
