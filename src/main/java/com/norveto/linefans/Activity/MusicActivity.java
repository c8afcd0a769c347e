/*
 * Supplies MediaListActivity with the music screen's title, tab labels, one MusicAdapter per tab
 * and its paging. Both pull gestures reach getData, which posts a MusicPageReq for ten entries of
 * the tab's type. The answer replaces the tab's rows on a first page and appends to them on a
 * later one.
 */
package com.norveto.linefans.Activity;

import com.norveto.linefans.adapter.MusicAdapter;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.MusicPageReq;
import com.lanlalin.peng.network.vo.resp.MusicPageResp;

/**
 * 音乐: music (type 1) and the IN music index charts (type 2).
 */
public class MusicActivity extends MediaListActivity<MusicAdapter> {

	@Override
	protected String[] titles() {
		return new String[] { "音乐", "音乐", "IN乐指数" };
	}

	@Override
	protected MusicAdapter[] createAdapters() {
		return new MusicAdapter[] { new MusicAdapter(this, 1), new MusicAdapter(this, 2) };
	}

	@Override
	protected long getFromID(MusicAdapter adapter) {
		return adapter.getFromID();
	}

	@Override
	protected void getData(final int index, final long fromID) {
		MusicPageReq req = new MusicPageReq();
		// Index 0 requests type 1 and index 1 requests type 2.
		req.setType(index + 1);
		req.setFromId(fromID);
		req.setSize(10);
		NetPostTask task = new NetPostTask(refreshview, req, NetConfig.logic_url);
		task.addVoListener(MusicPageResp.class, new VoProcessor<MusicPageResp>() {
			@Override
			public void processVo(MusicPageResp resp) {
				refreshview.onRefreshComplete();
				if (resp.getRetCode() == MusicPageResp.retCode_error) {
					showToast("查询数据失败");
				} else if (fromID == -1) {
					adapters[index].setData(resp.getList());
				} else if (resp.getList() == null || resp.getList().isEmpty()) {
					// A later page that comes back null or empty marks the end of the list, and
					// nothing is added.
					showToast("没有更多了");
				} else {
					adapters[index].addData(resp.getList());
				}
			}
		});
		task.execute();
	}
}
