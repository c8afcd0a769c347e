/*
 * Groups a sponsor's details for one crowdfunding project: ids, a cover image path, a WebUserInfo
 * object and the list of ChipsItem projects that sponsor started. ChipsSponsorInfoResp carries it
 * in its info field. Its accessors pass the same object and list references in and out without
 * copying.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "众筹发起人信息", module = "众筹")
public class ChipsSponsorInfo extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "id")
    private int id;

    @VoProp(desc = "众筹id")
    private int chipsId;

    @VoProp(desc = "众筹封面图")
    private String chipsCover;

    /**
     * The subItemType text names the nested type so the annotation metadata records what this
     * field holds.
     */
    @VoProp(desc = "发起人信息", subItemType = "WebUserInfo")
    private WebUserInfo webUserInfo;

    /**
     * Each entry is a full ChipsItem with its own progress codes. The setter keeps the caller's
     * list, so later changes to that list show through getFunChipsList().
     */
    @VoProp(desc = "发起的项目", subItemType = "ChipsItem")
    private List<ChipsItem> funChipsList;

    /*---------------  方法 ----------------*/

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChipsId() {
        return chipsId;
    }

    public void setChipsId(int chipsId) {
        this.chipsId = chipsId;
    }

    public String getChipsCover() {
        return chipsCover;
    }

    public void setChipsCover(String chipsCover) {
        this.chipsCover = chipsCover;
    }

    public WebUserInfo getWebUserInfo() {
        return webUserInfo;
    }

    public void setWebUserInfo(WebUserInfo webUserInfo) {
        this.webUserInfo = webUserInfo;
    }

    public List<ChipsItem> getFunChipsList() {
        return funChipsList;
    }

    public void setFunChipsList(List<ChipsItem> funChipsList) {
        this.funChipsList = funChipsList;
    }
}
