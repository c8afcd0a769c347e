/*
 * Shows the common-questions screen with two rows, each opening another screen.
 */
package com.norveto.linefans.Activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.linefans.Activity.AboutCrowdFundingActivity;
import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;

/**
 * 常见问题
 *
 * @ClassName: NormalQuestionActivity
 */
public class NormalQuestionActivity extends ActivitySupport
{
    private TextView tv_left, tv_middle, tv_right;
    private RelativeLayout ll_about;
    private RelativeLayout about_lanlalin;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_peng_setting_normalquestion, topContentView);
        setTopTitle("常见问题");
        setTopViewBackColour(R.color.follow_title_bar);
        init();
    }

    @Override
    public void init()
    {
        super.init();
        // This row opens NormalQActivity through openActivity from ActivitySupport.
        ll_about = (RelativeLayout) findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                openActivity(NormalQActivity.class);
            }
        });
        // This row builds an explicit Intent for AboutCrowdFundingActivity instead of using
        // openActivity.
        about_lanlalin = (RelativeLayout) findViewById(R.id.about_lanlalin);
        about_lanlalin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(NormalQuestionActivity.this, AboutCrowdFundingActivity.class);
                startActivity(intent);
            }
        });
    }
}
