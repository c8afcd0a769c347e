/*
 * Carries one page of ChipsItem entries, a total count and a result code, each in a private field
 * with plain accessors. The setter keeps the caller's list reference rather than a copy.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "众筹列表（分页）", module = "众筹")
public class ChipsPageResp extends Resp {

    /*-------- Vo注解 --------*/

    @VoProp(desc = "众筹条目", subItemType = "ChipsItem")
    private List<ChipsItem> items;

    @VoProp(desc = "数据总数")
    private int total;

    /**
     * Compare retCode with the RetCode_ constants below: 1 means success, 2 success with no data,
     * 0 failure.
     */
    @VoProp(desc = "返回code (1成功 2成功没有数据 0失败)")
    private int retCode;

    /*---------------  方法 ----------------*/

    public List<ChipsItem> getItems() {
        return items;
    }

    public void setItems(List<ChipsItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    /*-------- Vo注解 --------*/

    @VoProp(desc = "成功")
    public static final int RetCode_Success = 1;

    @VoProp(desc = "失败")
    public static final int RetCode_Fail = 0;

    @VoProp(desc = " 成功 没有数据")
    public static final int RetCode_No_Data = 2;

    public static final int Direction_Up = 0;
    public static final int Direction_Down = 1;
}
