/*
 * Returns the list of users who liked something, plus a result code whose three values are the
 * constants ErrCode_Success, ErrorCode_Fail and ErrCode_No_Data.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 点赞用户列表
 * 
 */
@VoAnnotation(desc = "点赞用户列表", module = "点赞")
public class ContactListResp extends Resp {

    public final static int ErrCode_Success = 1;
    
    public final static int ErrorCode_Fail = 0;
    
    public final static int ErrCode_No_Data = 2;

    /** 返回码 */
    @VoProp(desc = "返回码，1：成功，0：失败", defValue = "1")
    private int resultCode;

    /** 用户列表 */
    @VoProp(desc = "用户列表", subItemType = "UserContact")
    private List<UserContact> contacts;

    /**
     * The annotation declares 1 as the default, but until setResultCode runs, resultCode is 0, the
     * same as ErrorCode_Fail.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<UserContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<UserContact> contacts) {
        this.contacts = contacts;
    }

}
