/*
 * Binds two slide switches, message sound and message vibrate, to the settings kept in the
 * HXSDKModel from HXSDKHelper. Each switch starts from the model's current value, and each change
 * flips the stored value.
 */
package com.norveto.linefans.Activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.ui.easemob.applib.controller.HXSDKHelper;
import com.norveto.linefans.ui.easemob.applib.model.HXSDKModel;
import com.norveto.linefans.view.SlideSwitch;

/**
 * 消息设置
 *
 * @ClassName: MsgSettingActivity
 */
public class MsgSettingActivity extends ActivitySupport
{
    private TextView tv_left, tv_middle, tv_right;
    private HXSDKModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_peng_msgsetting, topContentView);
        setTopTitle("消息设置");
        setTopViewBackColour(R.color.follow_title_bar);
        model = HXSDKHelper.getInstance().getModel();
        SlideSwitch ss_message_voice = (SlideSwitch) findViewById(R.id.ss_message_voice);
        // The switch starts from the stored setting, so the screen matches the model when it
        // opens.
        ss_message_voice.setStatus(model.getSettingMsgSound());
        ss_message_voice.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener()
        {

            @Override
            public void onSwitchChanged(SlideSwitch slideSwitch, int status)
            {
                // The status argument is ignored. The stored value is simply negated, which keeps
                // switch and model in step only while each change event is a real toggle.
                model.setSettingMsgSound(!model.getSettingMsgSound());
                //语音开关
            }
        });
        SlideSwitch ss_message_vibrate = (SlideSwitch) findViewById(R.id.ss_message_vibrate);
        ss_message_vibrate.setStatus(model.getSettingMsgVibrate());
        ss_message_vibrate.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener()
        {

            @Override
            public void onSwitchChanged(SlideSwitch obj, int status)
            {
                // Same flip as for sound: the vibrate setting is negated on each change, whatever
                // status arrives.
                model.setSettingMsgVibrate(!model.getSettingMsgVibrate());
                //震动开关
            }
        });
    }

}
