/*
 * Response value object for a crowdfunding detail. It carries a return code, the project id, title
 * and video URL, and two lists: ChipsMusicItem entries and text-and-image blocks
 * (ChipsContentItem). Check retCode first, since 2 marks success with no data and 0 failure. Each
 * list's element type is named again in subItemType on its annotation. All state is plain fields
 * with getter and setter pairs.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "众筹详细信息", module = "众筹")
public class ChipsDetailResp extends Resp {

	@VoProp(desc = "失败")
	public final static int RetCode_Fail = 0;
	@VoProp(desc = " 成功 没有数据")
	public final static int RetCode_No_Data = 2;
	@VoProp(desc = "成功")
	public final static int RetCode_Success = 1;
	@VoProp(desc = "返回code (1:成功; 2:成功没有数据 ; 0:失败)")
	private int retCode;
	@VoProp(desc = "众筹id")
	private int chipsId;
	@VoProp(desc = "视频url")
	private String videoUrl;
	@VoProp(desc = "众筹标题")
	private String title;
	@VoProp(desc = "众筹音乐信息", subItemType = "ChipsMusicItem")
	private List<ChipsMusicItem> chipsMusicItems;
	@VoProp(desc = "众筹图文信息", subItemType = "ChipsContentItem")
	private List<ChipsContentItem> chipsContentItems;

	public int getRetCode() {
		return retCode;
	}

	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}

	public int getChipsId() {
		return chipsId;
	}

	public void setChipsId(int chipsId) {
		this.chipsId = chipsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Both list getters return the stored references directly, so changes made through them alter
	 * this response.
	 */
	public List<ChipsMusicItem> getChipsMusicItems() {
		return chipsMusicItems;
	}

	public void setChipsMusicItems(List<ChipsMusicItem> chipsMusicItems) {
		this.chipsMusicItems = chipsMusicItems;
	}

	public List<ChipsContentItem> getChipsContentItems() {
		return chipsContentItems;
	}

	public void setChipsContentItems(List<ChipsContentItem> chipsContentItems) {
		this.chipsContentItems = chipsContentItems;
	}

}
