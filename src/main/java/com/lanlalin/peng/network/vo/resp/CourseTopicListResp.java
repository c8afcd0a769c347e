/*
 * Returns one course item in citem together with the topics listed under it, and a retCode using
 * the same four values as the course options reply: 1 success, 0 failure, 2 success without data,
 * 3 user does not exist.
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
public class CourseTopicListResp extends Resp {

    /**
     * citem and items are set independently by their own setters, so a response may carry one
     * without the other.
     */
    @VoProp(desc = "历程信息")
    private CourseItem citem;

    @VoProp(desc = "历程帖子列表", subItemType = "CourseTopicItem")
    private List<CourseTopicItem> items;

    @VoProp(desc = "返回code (1:成功; 2:成功没有数据 ;3:用户不存在;0:失败)")
    private int retCode;

    public final static int RetCode_Success = 1;

    public final static int RetCode_Fail = 0;

    public final static int RetCode_No_Data = 2;

    public final static int RetCode_User_Not_Existed = 3;
    
    /**
     * Unset, retCode is 0, matching RetCode_Fail.
     */
    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public List<CourseTopicItem> getItems() {
        return items;
    }

    public void setItems(List<CourseTopicItem> items) {
        this.items = items;
    }

    public CourseItem getCitem() {
        return citem;
    }

    public void setCitem(CourseItem citem) {
        this.citem = citem;
    }

}
