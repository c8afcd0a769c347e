/*
 * Carries one page of films: the FilmItem list, a return code and the film type, each with a
 * getter, a setter and VoProp metadata. The retCode_* constants name the return codes, with 3
 * meaning not found.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

import java.util.List;

/**
 * 电影列表（分页）
 */

@VoAnnotation(desc = "电影列表（分页）", module = "电影")
public class FilmPageResp extends Resp {

    //返回码
    public final static int retCode_success = 1;//成功
    public final static int retCode_success_no_data = 2;//成功，没有数据
    public final static int retCode_topic_not_found = 3;//未找到
    public final static int retCode_error = 0;//失败


    @VoProp(desc = "电影信息",subItemType = "FilmItem")
    private List<FilmItem> list;

    @VoProp(desc = "返回码")
    private int retCode;

    /**
     * Per its description, type holds 1 for now showing or 2 for coming soon. As an int it reads 0
     * until setType is called.
     */
    @VoProp(desc = "电影类型(1:正在上映;2:即将上映)")
    private int type;


    public List<FilmItem> getList() {
        return list;
    }

    public void setList(List<FilmItem> list) {
        this.list = list;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
