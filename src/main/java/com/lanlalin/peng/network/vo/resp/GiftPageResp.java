/*
 * Carries one page of gifts: the GiftItem list, a return code, the current user's coin count and
 * the id of the last gift returned, each with a getter and setter. The retCode_* constants name
 * the return codes, and the Direction_* constants name the two paging directions.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 获取礼品列表（分页）
 */
@VoAnnotation(module = "礼品", desc = "礼品列表（分页）")
public class GiftPageResp extends Resp {
    //返回码
    public final static int retCode_success = 1;//成功
    public final static int retCode_success_no_data = 2;//成功，没有数据
    public final static int retCode_topic_not_found = 3;//未找到
    public final static int retCode_error = 0;//失败
    //方向
    public final static int Direction_Up = 0;//向上
    public final static int Direction_Down = 1;// 向下

    @VoProp(desc = "礼品信息" ,subItemType = "GiftItem")
    private List<GiftItem> list;

    @VoProp(desc = "返回码")
    private int retCode;

    /**
     * userCoin carries the current user's coin count in the same reply as the gift page.
     */
    @VoProp(desc = "当前用户金币数")
    private int userCoin;

    /**
     * lastId is the id of the last gift in list, so for a page whose last gift has id 120, lastId
     * is 120.
     */
    @VoProp(desc = "边界值 为获取的最后一条数据的id")
    private long lastId;

    public List<GiftItem> getList() {
        return list;
    }

    public void setList(List<GiftItem> list) {
        this.list = list;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public void setUserCoin(int userCoin) {
        this.userCoin = userCoin;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
