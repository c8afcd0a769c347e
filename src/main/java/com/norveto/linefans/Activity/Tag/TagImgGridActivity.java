/*
 * Shows a pull-to-refresh grid of images for one tag, identified by the "tagId" and "tagTitle"
 * intent extras, and loads it in pages of 15 through network POST requests. A pull-down calls
 * getData(-1), which replaces the grid contents. A pull-up calls getData with the id from the
 * adapter's getFromID, which appends the next page. Each page response is handed to the UI thread,
 * which stops the refresh indicator and then updates the adapter. A separate tag-info response
 * reaching onPackageReceived fills the picture and exposure counts, but only when its tid matches
 * this screen's tag.
 */
package com.norveto.linefans.Activity.Tag;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TagImageAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.TaskHelper;
import com.norveto.linefans.network.VoProcessor;
import com.norveto.linefans.utils.LogUtil;
import com.norveto.linefans.utils.PengResUtil;
import com.norveto.linefans.view.wall.PictureWallAdapter;
import com.norveto.linefans.view.wall.WallPaper;
import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.req.GetTagTopicPageReq;
import com.lanlalin.peng.network.vo.resp.GetTagTopicInfoResp;
import com.lanlalin.peng.network.vo.resp.GetTagTopicPageResp;
import com.lanlalin.peng.network.vo.resp.TagTopicItem;

import java.util.List;

public class TagImgGridActivity extends ActivitySupport {
	@ViewInject(R.id.iv_return)
	private ImageView iv_return;
	@ViewInject(R.id.iv_photo)
	private ImageView iv_photo;
	
	@ViewInject(R.id.tv_tag_title)
	private TextView tv_tag_title;
	@ViewInject(R.id.tv_picture_cnt)
	private TextView tv_picture_cnt;
	@ViewInject(R.id.tv_eval_cnt)
	private TextView tv_eval_cnt;
	
	@ViewInject(R.id.xl_img_grid)
	private PullToRefreshGridView xl_img_grid;
	private TagImageAdapter tagImageAdapter;
	
	@ViewInject(R.id.iv_eval)
	private ImageView iv_eval;
	
	private PictureWallAdapter adapter;
	/**
	 * Stays -1 until onCreate reads the extra; tag-info responses for any other tid are ignored.
	 */
	private int tagId = -1;
	private String tagTitle = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_img_grid);
		ViewUtils.inject(this);
		Bundle bd = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so the caller must supply a
		// bundle; getInt yields 0 if "tagId" is absent.
		tagId = bd.getInt("tagId");
		tagTitle = bd.getString("tagTitle");
		tv_tag_title.setText(tagTitle);
		LogUtil.pd(this.getClass().getSimpleName() + " init tagId = " + tagId);
		xl_img_grid = (PullToRefreshGridView)findViewById(R.id.xl_img_grid);
		// BOTH enables both gestures, routed to the two callbacks of the listener below.
		xl_img_grid.setMode(PullToRefreshBase.Mode.BOTH);
		xl_img_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// -1 marks a first-page load, which replaces rather than appends.
				getData(-1);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Continues from the id reported by the adapter, so the returned page is appended
				// after the existing items.
				getData(tagImageAdapter.getFromID());
			}
		});
		
		// Created before the refresh is started so the first load has an adapter to fill.
		tagImageAdapter = new TagImageAdapter(context);
		xl_img_grid.setAdapter(tagImageAdapter);
		
		// Start the initial refresh
		xl_img_grid.setRefreshing();
	}

	@OnClick(R.id.iv_return)
	public void click(View v){
		// Only the return button is wired to this handler; it closes the screen.
		int rid = v.getId();
		switch (rid) {
		case R.id.iv_return:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onPackageReceived(Resp resp){
		boolean retState = false;
		// Compares exact classes, so a subclass of GetTagTopicInfoResp is not handled here.
		if (GetTagTopicInfoResp.class.equals(resp.getClass())) {
			GetTagTopicInfoResp rtn = (GetTagTopicInfoResp) resp;
			// Returns false, meaning not handled, when the info belongs to another tag.
			if (rtn.getTid() != tagId)
				return retState;
			retState = true;
			LogUtil.pd(this.getClass().getSimpleName() + " curTagId = " + tagId + " rtnTagId = " + rtn.getTid());
			// Counts are refreshed only when the response carries an item list.
			if ( null != rtn.getItems()) {
				tv_picture_cnt.setText(String.valueOf(rtn.getImageTotalCnt()));
				tv_eval_cnt.setText(String.valueOf(rtn.getExposureCnt()));
				for (final TagTopicItem item : rtn.getItems()) {
					WallPaper paper = new WallPaper();
					paper.type = WallPaper.Type.type_common;
					paper.pictrueUrl = PengResUtil.getPicUrlBySimName(item.getImageUrl());
					paper.obj = item;
					paper.listener = new WallPaper.PaperListener() {
						
						@Override
						public void onClick(View v) {
							// The loop variable is final so each tile's listener opens the topic
							// of its own item.
							TaskHelper.openTopicDetailTask(TagImgGridActivity.this, item.getTopicId());
						}
					};
					if (adapter != null)
						adapter.addWallPaper(paper);
				}	
			}
		}
		return retState;
	}
	@Override
	public boolean onMessageReceived(Message msg){
		
		return super.onMessageReceived(msg);
	}
	/**
	 * fromId -1 requests the first page and replaces the data; any other value appends; the tag id
	 * comes from the field set in onCreate.
	 */
	private void getData(final long fromId){
		GetTagTopicPageReq req = new GetTagTopicPageReq();
		req.setFromId(fromId);
		req.setPageSize(15);
		req.setTagId(tagId);
		NetPostTask task = new NetPostTask(xl_img_grid,req,NetConfig.logic_url);
		task.addVoListener(GetTagTopicPageResp.class, new VoProcessor<GetTagTopicPageResp>() {
			
			@Override
			public void processVo(final GetTagTopicPageResp resp) {
				TagImgGridActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Ends the refresh indicator before inspecting the result, so it also
						// stops on retCode 2 or a null item list.
						TagImgGridActivity.this.xl_img_grid.onRefreshComplete();
						if (GetTagTopicPageResp.class.equals(resp.getClass())) {
							List<TagTopicItem> tagTopicItem = resp.getItems();
							// retCode 2 shows a "no more pictures" toast and leaves the grid
							// unchanged.
							if (resp.getRetCode() == 2) {
								showToast("没有更多图片了！");
							} else {
								if (tagTopicItem != null) {
									// Uses the captured fromId of this request, so a pull-down
									// (-1) resets the list and a pull-up extends it.
									if (fromId == -1) {
										tagImageAdapter.setData(tagTopicItem);
									}else {
										tagImageAdapter.addData(tagTopicItem);
									}
								}
							}
						}
					}
				});
			}
		});
		// Runs asynchronously; the processor above receives the response later.
		task.execute();
	}
}
