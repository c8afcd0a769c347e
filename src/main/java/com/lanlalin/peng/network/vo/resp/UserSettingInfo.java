/*
 * Holds a user's notification settings as int flags, keyed by userId. There is one flag each for
 * follow messages, comment messages, poke pushes and system pushes. Every field is a plain int
 * with a getter and setter, and the code gives no meaning to particular flag values.
 */
package com.lanlalin.peng.network.vo.resp;

import com.lanlalin.peng.network.vo.Resp;
import com.lanlalin.peng.network.vo.anno.VoAnnotation;
import com.lanlalin.peng.network.vo.anno.VoProp;

@VoAnnotation(desc = "用户信息", module = "帐号")
public class UserSettingInfo extends Resp {
    /**
     * Stored as an int, so an id held as a long elsewhere must fit in int range before it is set
     * here.
     */
    @VoProp(desc = "用户id")
    private int userId;
    /**
     * Described as the setting for follow messages. Like the other flags, it is 0 when never set.
     */
    @VoProp(desc = "被关注消息")
    private int attentionedMsg;
    @VoProp(desc = "被评论消息")
    private int commentedMsg;
    @VoProp(desc = "被戳消息推送")
    private int atedPush;
    @VoProp(desc = "系统推送")
    private int systemPush;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAttentionedMsg() {
        return attentionedMsg;
    }

    public void setAttentionedMsg(int attentionedMsg) {
        this.attentionedMsg = attentionedMsg;
    }

    public int getCommentedMsg() {
        return commentedMsg;
    }

    public void setCommentedMsg(int commentedMsg) {
        this.commentedMsg = commentedMsg;
    }

    public int getAtedPush() {
        return atedPush;
    }

    public void setAtedPush(int atedPush) {
        this.atedPush = atedPush;
    }

    public int getSystemPush() {
        return systemPush;
    }

    public void setSystemPush(int systemPush) {
        this.systemPush = systemPush;
    }
}
