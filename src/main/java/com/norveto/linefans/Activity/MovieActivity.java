/*
 * Fills MediaListActivity's hooks for films: the title and tab labels, one MovieAdapter per tab,
 * and paging. Pull down and pull up both end in getData. getData posts a FilmPageReq for ten films
 * of the tab's type, and the answer replaces or extends that tab's rows.
 */
package com.norveto.linefans.Activity;

import com.norveto.linefans.adapter.MovieAdapter;
import com.norveto.linefans.network.NetConfig;
import com.norveto.linefans.network.NetPostTask;
import com.norveto.linefans.network.VoProcessor;
import com.lanlalin.peng.network.vo.req.FilmPageReq;
import com.lanlalin.peng.network.vo.resp.FilmPageResp;

/**
 * 电影: films now showing (type 1) and coming soon (type 2).
 */
public class MovieActivity extends MediaListActivity<MovieAdapter> {

	@Override
	protected String[] titles() {
		return new String[] { "电影", "正在上映", "即将上映" };
	}

	@Override
	protected MovieAdapter[] createAdapters() {
		return new MovieAdapter[] { new MovieAdapter(this, 1), new MovieAdapter(this, 2) };
	}

	@Override
	protected long getFromID(MovieAdapter adapter) {
		return adapter.getFromID();
	}

	@Override
	protected void getData(final int index, final long fromID) {
		FilmPageReq req = new FilmPageReq();
		// Tab index 0 asks for type 1 and index 1 for type 2.
		req.setType(index + 1);
		req.setFromId(fromID);
		req.setSize(10);
		NetPostTask task = new NetPostTask(refreshview, req, NetConfig.logic_url);
		task.addVoListener(FilmPageResp.class, new VoProcessor<FilmPageResp>() {
			@Override
			public void processVo(FilmPageResp resp) {
				// The refresh indicator stops before any branch is taken, so an error or an empty
				// page still ends the pull.
				refreshview.onRefreshComplete();
				if (resp.getRetCode() == FilmPageResp.retCode_error) {
					showToast("查询数据失败");
				} else if (fromID == -1) {
					adapters[index].setData(resp.getList());
				} else if (resp.getList() == null || resp.getList().isEmpty()) {
					showToast("没有更多了");
				} else {
					adapters[index].addData(resp.getList());
				}
			}
		});
		task.execute();
	}
}
