/*
 * Provides a shared comment bar for subclasses, which switches between a collapsed "write comment"
 * strip and an emoticon keyboard input. initBaseView must run after onCreate has read the channel
 * id and type, and the subclass must add its own content into content_contain. Tapping the strip
 * opens the keyboard after a delay. Sending hides the keyboard, adds the text to topicEvalAdapter
 * at once, and for type-1 comments posts it to the server through NetUtils.comment.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.adapter.TopicEvalAdapter;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.network.CallBack.CommentCallBack;
import com.norveto.linefans.ui.emoticons.EmoticonsKeyBoardBar;
import com.norveto.linefans.ui.emoticons.utils.EmoticonsUtils;
import com.norveto.linefans.ui.emoticons.view.EmoticonsEditText;
import com.norveto.linefans.utils.CommonUtil;
import com.norveto.linefans.utils.NetUtils;
import com.norveto.linefans.utils.Utils;
import com.lanlalin.peng.network.vo.resp.CommentResp;

/**
 * Subclasses call initBaseView in onCreate before they use any of the view fields.
 */
public class CommentBaseActivity extends ActivitySupport {

    /**
     * 评论类型，1为评论
     */
    protected int mCommentType = 1;

    protected RelativeLayout content_contain;

    protected RelativeLayout rl_comment;
    protected EmoticonsEditText et_chat;
    protected EmoticonsKeyBoardBar kv_bar;
    protected LinearLayout ly_input_bar;
    protected TopicEvalAdapter topicEvalAdapter;

    protected View comment_empty;

    protected int id;
    protected int type;

    protected void initBaseView() {
        // The base layout is inflated into topContentView. content_contain is the slot where
        // subclasses inflate their own content.
        LayoutInflater.from(this).inflate(R.layout.activity_comment_base, topContentView);
        content_contain = (RelativeLayout) findViewById(R.id.content_contain);
        topicEvalAdapter = new TopicEvalAdapter(this);

        kv_bar = (EmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(context));
        et_chat = (EmoticonsEditText) findViewById(R.id.et_chat);
        // Input longer than 140 characters is cut off as it is typed.
        et_chat.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        kv_bar = (EmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        ly_input_bar = (LinearLayout) findViewById(R.id.ly_input_bar);
        // The listeners read fields when they run, not when they are created. A subclass that
        // replaces topicEvalAdapter therefore has its new adapter used here.
        kv_bar.setOnKeyBoardBarViewListener(new EmoticonsKeyBoardBar.KeyBoardBarViewListener() {

            @Override
            public void OnSendBtnClick(String msg) {
                rl_comment.setVisibility(View.VISIBLE);
                ly_input_bar.setVisibility(View.GONE);
                // The escaped text is used for both the local row and the server request, so they
                // match.
                String initMsg = CommonUtil.escapeNode(msg);
                topicEvalAdapter.addOneData(initMsg, mCommentType);
                if (mCommentType == 1) {
                    // -1 is passed as the comment id. Only comment type 1 is sent to the server;
                    // other types are only added locally.
                    comment(-1, initMsg);
                }
            }

            @Override
            public void OnKeyBoardStateChange(int state, int height) {
                // The input bar collapses back to the strip only when the keyboard reports state
                // 104 with height 0 while the input bar is showing. rl_comment is null-checked
                // because it is assigned only after this listener is set.
                if (height == 0 && state == 104 && ly_input_bar != null && ly_input_bar.getVisibility() == View.VISIBLE) {
                    if (rl_comment != null) {
                        rl_comment.setVisibility(View.VISIBLE);
                    }
                    ly_input_bar.setVisibility(View.GONE);
                }
            }
        });
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputEditTextHint("写评论");
                // Comment type 1 marks this as a plain comment, which OnSendBtnClick then posts.
                showKeyboardDelayed(300, 1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both default to 0 when the extras are missing. Every later comment request uses these
        // values.
        id = getIntent().getIntExtra("channel_id", 0);
        type = getIntent().getIntExtra("channel_type", 0);
    }

    /**
     * 延时弹出键盘
     */
    public void showKeyboardDelayed(int delayMillis, final int commentType) {
        getHandlerSupport().postDelayed(new Runnable() {

            @Override
            public void run() {
                // mCommentType changes only when the runnable runs. A send made during the delay
                // still uses the previous type.
                mCommentType = commentType;
                rl_comment.setVisibility(View.GONE);
                ly_input_bar.setVisibility(View.VISIBLE);
                kv_bar.setEditableState(true);
                Utils.openSoftKeyboard(et_chat);
            }
        }, delayMillis);
    }

    public void setInputEditTextHint(String hint) {
        et_chat.setHint(hint);
    }

    public void comment(int commentid, String msg) {
        NetUtils.comment(id, type, commentid, msg, new CommentCallBack() {

            @Override
            public void OnSuccess(CommentResp resp) {
                // The server's cid, oid and floor are handed to the adapter so the row that was
                // added locally is filled in with them.
                topicEvalAdapter.setTid(resp.getCid(), resp.getOid(), resp
                        .getFloor());
                topicEvalAdapter.setNotifyDataSetChanged();
                // comment_empty is set only by subclasses that have an empty-state view.
                if (comment_empty != null) {
                    comment_empty.setVisibility(View.GONE);
                }
                showToast("评论成功");
            }

            @Override
            public void OnFail(String res) {
                showToast(res);
            }
        });
    }
}
