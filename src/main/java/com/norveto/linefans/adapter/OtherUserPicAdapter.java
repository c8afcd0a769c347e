/*
 * Turns TagTopicItem lists into user-picture WallPaper entries for the inherited picture wall, and
 * each entry opens its topic detail when clicked. The public constructor loads the first batch.
 * processDataResponse adds later batches, clearing the list first when lastId is 0, then refreshes
 * with resetShowSource and notifyDataSetChanged. type and lastId keep the values of the last batch
 * that was applied.
 */
package com.norveto.linefans.adapter;

import android.view.View;

import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.wall.UserPictureWallAdapter_a2c3;
import com.norveto.linefans.view.wall.WallPaper;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;

import java.util.List;

public class OtherUserPicAdapter extends UserPictureWallAdapter_a2c3 {
	private int type;
	private long lastId;

	/**
	 * Always builds a type_userpic paper: the image URL comes from the item's image name, the item
	 * is kept in obj, and a click opens the topic by id through the inherited context.
	 */
	private WallPaper transfer(final TagTopicItem item) {
		WallPaper paper = new WallPaper();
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
	
	
	
	public void processDataResponse(List<TagTopicItem> datas, int type,
			long lastId) {
		// A null or empty batch is dropped completely: lastId and type keep their old values and
		// no refresh happens.
		if(datas != null && datas.size() > 0){
			processTopicResponse(datas, type, lastId);
			resetShowSource();
			notifyDataSetChanged();
		}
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
	
	private void processTopicResponse(List<TagTopicItem> datas, int type,
			long lastId) {
		this.lastId = lastId;
		this.type = type;
		// lastId 0 marks the first page, so the new batch replaces the current pictures instead of
		// being added to them.
		if(lastId == 0){
			userpicPapers.clear();
		}
		
		int cnt=0;
		for(TagTopicItem item : datas){

			WallPaper wp = transfer(item);
			if(wp != null && wp.type != WallPaper.Type.type_advertise){
				userpicPapers.add(wp);
				cnt++;
			}else{
				LogUtil.pd(getClass().getSimpleName() +" : " + "item transfer error");
			}
		}
		LogUtil.pd("topic + "+cnt);
	}
	
	

	
	/**
	 * Builds through the private constructor with no papers, then adds only the user-picture
	 * entries from the first batch and refreshes the view.
	 */
	public OtherUserPicAdapter(ActivitySupport context, int currentPage,List<TagTopicItem> datas) {
		this(context, null);
		if (datas != null) {
			for(final TagTopicItem item : datas){

				WallPaper wp = transfer(item);
				if(wp != null && wp.type == WallPaper.Type.type_userpic){
					userpicPapers.add(wp);
				}else{
					LogUtil.pd(getClass().getSimpleName() +" : " + "item transfer error");
				}
			}
		}
		resetShowSource();
		notifyDataSetChanged();
	}
	
	private OtherUserPicAdapter(ActivitySupport context, List<WallPaper> papers) {
		super(context, papers);
	}
	
	

}
