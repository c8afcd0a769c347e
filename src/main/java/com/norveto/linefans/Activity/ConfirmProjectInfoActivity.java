/*
 * Confirms a crowdfunding contribution. A sticky ChipsInfo event from EventBus supplies the
 * project, and the user enters a whole-number amount that is paid through PengPay. onCreate builds
 * the views and registers for sticky events last. The event handler removes the sticky event,
 * unregisters and fills in the project name and remaining amount. A TextWatcher keeps isLegal and
 * the payable amount label in step with the amount field, and the next button reads isLegal before
 * it pays.
 */
package com.norveto.linefans.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norveto.linefans.R;
import com.norveto.linefans.base.ActivitySupport;
import com.norveto.linefans.utils.PengPay;
import com.lanlalin.peng.network.vo.resp.ChipsInfo;
import com.lanlalin.peng.network.vo.resp.ChipsItem;

import de.greenrobot.event.EventBus;

public class ConfirmProjectInfoActivity extends ActivitySupport {
    ChipsItem chipsItem;
    /**
     * A re-entrancy guard. It is 1 while onTextChanged is rewriting the field, so the nested
     * callback caused by setText does not rewrite it again. afterTextChanged resets it to 0.
     */
    private int flag_text = 0;
    private TextView tv_price;
    private EditText edit_beizhu;
    private EditText edit_price_value;
    /**
     * This stays false while the amount field cannot be parsed as an int, which blocks the
     * payment.
     */
    private boolean isLegal = true;


    public void onEventMainThread(ChipsInfo chipsInfo)
    {
        // Removing the sticky event and unregistering means only the first ChipsInfo is handled,
        // and the event is not delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(chipsInfo);
        EventBus.getDefault().unregister(this);
        setUI(chipsInfo);
    }
    private void setUI(ChipsInfo chipsInfo)
    {
        chipsItem=chipsInfo.getItem();
        TextView tv_project_name=(TextView)findViewById(R.id.tv_project_name);
        tv_project_name.setText(chipsItem.getTitle());

        TextView tv_project_remine=(TextView)findViewById(R.id.tv_project_remine);
        // For example, a total of 1000 with 250 finished gives 750.0, and the label shows
        // "还差750.0元众筹成功".
        double remi=chipsItem.getChipsTotal()-chipsItem.getFinishedTotal();
        tv_project_remine.setText("还差"+remi+"元众筹成功");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater.from(this).inflate(R.layout.activity_confirm_info,topContentView);
        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!isLegal) {
                    showToast("支持金额请输入不少于1的数字");
                } else {
                    // The field holds an int once isLegal is true. An amount of 25 yuan becomes
                    // 2500 in the long passed to Pay.
                    double money = Double.valueOf(edit_price_value
                            .getText().toString());
                    PengPay.Pay(ConfirmProjectInfoActivity.this , chipsItem
                            .getChipsId(),-1,(long) (100 * money),2);
                }
            }
        });

        edit_price_value = (EditText) findViewById(R.id.edit_price_value);
        edit_price_value.setSelection(edit_price_value.getText().toString()
                .length());

        edit_price_value.setNextFocusDownId(R.id.edit_beizhu);
        edit_price_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int num;
                try {
                    // Empty text, decimals or values beyond int range throw NumberFormatException
                    // and mark the amount illegal. For example, "2.5" fails.
                    num = Integer.parseInt(s.toString());

                    isLegal = true;
                    // Values below 1 are raised to 1, so typing "0" rewrites the field to "1".
                    if (num < 1)
                        num = 1;
                } catch (NumberFormatException e) {
                    isLegal = false;
                    tv_price.setText("应付金额：￥");
                    return;
                }

                String str = String.valueOf(num);

                // The field is rewritten with the normalized number; for example, "007" becomes
                // "7". The cursor is then moved to the end.
                if (flag_text == 0) {
                    flag_text = 1;
                    edit_price_value.setText(str);
                    edit_price_value.setSelection(edit_price_value.getText()
                            .toString().length());

                    tv_price.setText("应付金额：￥" + str);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                flag_text = 0;
            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);

        edit_beizhu = (EditText) findViewById(R.id.edit_beizhu);
        edit_beizhu.setSelection(edit_beizhu.getText().toString().length());

        setTopTitle("信息确认");
        // Registering last means a sticky ChipsInfo that was already posted is delivered after the
        // views exist, since setUI looks them up.
        EventBus.getDefault().registerSticky(this);

    }

}
