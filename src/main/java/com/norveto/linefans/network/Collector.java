/*
 * Pairs a pending Req with its processors until a Resp arrives. setResp stores the reply, and
 * process then hands it to each processor on the main looper. isOver reports whether the 10-second
 * deadline set at construction has passed.
 */
package com.norveto.linefans.network;

import android.os.Handler;

import com.norveto.linefans.base.EimApplication;
import com.lanlalin.peng.network.vo.Req;
import com.lanlalin.peng.network.vo.Resp;

/**
 * 
 * 存放当前 req 和 处理类的对象 只用于 : Req 发送到 Resp 之间
 * 
 */
class Collector {
	private Req req;
	private Resp resp;
	private long overTime;
	private VoProcessor[] processors = null;

	/**
	 * With a null req every field keeps its default, so overTime stays 0 and isOver returns true
	 * at once.
	 */
	public Collector(Req req, VoProcessor[] processors) {
		if (req == null)
			return;
		this.req = req;
		this.resp = null;
		overTime = System.currentTimeMillis() + 10 * 1000;
		this.processors = processors;
	}

	public void process() {
		new Handler(EimApplication.getMcontext().getMainLooper())
				.post(new Runnable() {
					public void run() {
						// This check runs later on the main thread, so setResp must be called
						// before process or nothing is delivered.
						if (processors == null || resp == null)
							return;
						for (VoProcessor p : processors) {
							try {
								p.processVo(resp);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	public boolean isOver() {
		if (System.currentTimeMillis() - overTime > 0) {
			return true;
		} else
			return false;
	}

	public Req getReq() {
		return req;
	}

	public void setReq(Req req) {
		this.req = req;
	}

	public Resp getResp() {
		return resp;
	}

	public void setResp(Resp resp) {
		this.resp = resp;
	}

	public long getOverTime() {
		return overTime;
	}

	public void setOverTime(long overTime) {
		this.overTime = overTime;
	}

}
