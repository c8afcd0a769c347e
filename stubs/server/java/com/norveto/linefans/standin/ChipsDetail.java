// Stand-in for the app's servers: what the content file says about one crowdfunding project beyond its list item.
package com.norveto.linefans.standin;

import com.lanlalin.peng.network.vo.resp.ChipsContentItem;
import com.lanlalin.peng.network.vo.resp.ChipsMusicItem;
import com.lanlalin.peng.network.vo.resp.ChipsRepayInfo;
import com.lanlalin.peng.network.vo.resp.WebUserInfo;

import java.util.ArrayList;
import java.util.List;

/** One entry of the content file's "chipsDetails"; pictures are simple names, as in "chips". */
public class ChipsDetail {
	/** The project (ChipsItem.chipsId) this is about. */
	public int chipsId;
	/** The promoter: userId (one per promoter; their projects are those sharing it), userName, avatar, intro. */
	public WebUserInfo sponsor;
	/** The picture at the top of the promoter page. */
	public String sponsorCover;
	/**
	 * The returns: chipsRepayId, amount, content, cover, carriage, sendTime (days), quota (0: no limit),
	 * and payPerson / remain before this store's supports.
	 */
	public List<ChipsRepayInfo> repays = new ArrayList<ChipsRepayInfo>();
	/** Supporters from before this store: userName, avatar, amount. */
	public List<WebUserInfo> supporters = new ArrayList<WebUserInfo>();
	/** The description page (ChipsDetailReq): video url, music {title, singerName, cover, url}, blocks {title, mageUrl, content}. */
	public String videoUrl;
	public List<ChipsMusicItem> music = new ArrayList<ChipsMusicItem>();
	public List<ChipsContentItem> contents = new ArrayList<ChipsContentItem>();
}
