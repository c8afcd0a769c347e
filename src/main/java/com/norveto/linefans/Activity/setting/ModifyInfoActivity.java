/*
 * Edits the user's intro text, prefilled from the cached user info, with a counter of the
 * characters left out of 70. Confirming with non-empty text posts an EditIntroEvent carrying the
 * text on EventBus and closes the screen. The text watcher's callbacks share the field temp:
 * beforeTextChanged stores the sequence and afterTextChanged checks its length to warn at the
 * limit.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.event.EditIntroEvent;

import de.greenrobot.event.EventBus;

/**
 * 编辑简介
 *
 * @ClassName: ModifyInfoActivity
 */
public class ModifyInfoActivity extends ActivitySupport
{
    private TextView tv_left, tv_middle, tv_right;
    private EditText et_info;
    private TextView tv_text_number;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_modify_info, topContentView);
        setTopTitle("简介");
        setTopRightText("确认");
        // The confirm button posts the event before finish(), so subscribers get the new intro
        // while this screen is closing. Empty text is refused with a toast and the screen stays
        // open.
        topRightll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!et_info.getText().toString().equals(""))
                {
                    EditIntroEvent event = new EditIntroEvent();
                    event.intro = et_info.getText().toString();
                    EventBus.getDefault().post(event);
                    finish();
                } else
                    showToast("简介不能为空");
            }
        });
        init();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The counter shows this limit minus the current length. The shown code does not cut input, so
     * text longer than 70 would show a negative count.
     */
    private final int charMaxNum = 70;//简介最大字数
    /**
     * Written in beforeTextChanged and read in afterTextChanged, which runs after it for each
     * change.
     */
    CharSequence temp;

    @Override
    public void init()
    {
        super.init();
        tv_text_number = (TextView) findViewById(R.id.tv_text_number);
        et_info = (EditText) findViewById(R.id.et_info_info);
        String info = CacheData.instance().getUserInfo().getInfo();
        // With no existing intro the counter is not set here and keeps whatever the layout shows
        // until the first edit.
        if (info == null || info.equals(""))
        {
            et_info.setText("");
        } else
        {
            et_info.setText(info);
            et_info.setSelection(et_info.getText().length());
            // For example, a cached intro of 20 characters shows "50".
            tv_text_number.setText(charMaxNum - info.length() + "");

        }

        et_info.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s != null && !s.equals(""))
                {
                    tv_text_number.setText(charMaxNum - (s.length()) + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                if (s != null && !s.equals(""))
                {
                    temp = s;
                    tv_text_number.setText(charMaxNum - (s.length()) + "");
                    // Moves the cursor to the end of the text before each change.
                    et_info.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s != null && !s.equals(""))
                {
                    // Reaching the limit only shows a toast. It does not block further typing.
                    if (temp.length() >= charMaxNum)
                    {
                        showToast("您输入的数字已达到限制");

                    }
                }
            }
        });
    }

}
