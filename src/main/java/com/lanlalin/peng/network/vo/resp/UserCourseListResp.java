/*
 * Carries the result of a course-list request: a status code and the list of CourseItem entries.
 * Both are plain fields with getters and setters, and the VoProp annotations describe each one.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

@VoAnnotation(desc = "历程列表", module =  "历程")
public class UserCourseListResp extends Resp {
    @VoProp(desc = "返回code (1:成功; 2:成功没有数据 ;3:用户不存在;0:失败)")
    private int retCode;
    @VoProp(desc = "历程列表", subItemType = "CourseItem")
    private List<CourseItem> items;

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

    /**
     * These are the values retCode takes according to its description. 2 means the request
     * succeeded but there are no items to read, and 3 means the user was not found.
     */
    public static final int RetCode_Success = 1;
    public static final int RetCode_Fail = 0;
    public static final int RetCode_No_Data = 2;
    public static final int RetCode_User_Not_Existed = 3;
}
