/*
 * Answers a comment post with the new comment id, the id and numeric type of the commented object,
 * the assigned floor, the quoted floor and a return code. The meanings of that code are fixed by
 * retCode_error, retCode_success and retCode_success_no_data.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

/**
 * 发表评论
 * 
 */
@VoAnnotation(desc = "发表评论", module = "评论")
public class CommentResp extends Resp {

    @VoProp(desc = "评论id")
    private long cid;

    @VoProp(desc = "对象id")
    private long oid;

    /**
     * Type is a plain int; the codes 5 to 9 come only from the annotation, and nothing here checks
     * the range.
     */
    @VoProp(desc = "类型:(5:电影;6:音乐;7:活动;8:八卦;9:潮品)")
    private int type;

    @VoProp(desc = "楼层")
    private int floor;

    /**
     * Starts at -1 so that a response built without setFocusFloor reads as quoting no floor,
     * rather than taking the int default of 0.
     */
    @VoProp(desc = "评论引用楼层(默认:不引用 -1)")
    private int focusFloor = -1;

    /**
     * Unset, retCode is 0, which equals retCode_error.
     */
    @VoProp(desc = "返回码")
    private int retCode;

    public final static int retCode_error = 0;

    public final static int retCode_success = 1;

    public final static int retCode_success_no_data = 2;

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getFocusFloor() {
        return focusFloor;
    }

    public void setFocusFloor(int focusFloor) {
        this.focusFloor = focusFloor;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

}
