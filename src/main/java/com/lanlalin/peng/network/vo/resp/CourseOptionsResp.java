/*
 * Returns a list of course items with a retCode whose four outcomes are fixed by the RetCode
 * constants: 1 success, 0 failure, 2 success with no data, 3 user does not exist.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 历程列表
 * 
 */
@VoAnnotation(desc = "历程列表", module = "历程")
public class CourseOptionsResp extends Resp {

    @VoProp(desc = "帖子列表", subItemType = "CourseItem")
    private List<CourseItem> items;

    /**
     * Unset, retCode is 0 and reads as RetCode_Fail, and the items list is likewise null until
     * setItems is called.
     */
    @VoProp(desc = "返回code (1:成功; 2:成功没有数据 ;3:用户不存在;0:失败)")
    private int retCode;

    public final static int RetCode_Success = 1;

    public final static int RetCode_Fail = 0;

    public final static int RetCode_No_Data = 2;
    
    public final static int RetCode_User_Not_Existed = 3;
    
    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public List<CourseItem> getItems() {
        return items;
    }

    public void setItems(List<CourseItem> items) {
        this.items = items;
    }

}
