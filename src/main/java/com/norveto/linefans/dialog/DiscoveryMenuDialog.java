/*
 * Drop-down menu dialog on a transparent style, offering tag search and code scanning. Tapping the
 * mask area outside the menu closes it. Picking either entry starts the matching activity from the
 * passed context and then dismisses the menu.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norveto.linefans.Activity.Tag.SearchTagActivity;
import com.norveto.linefans.Activity.codeScan.MipcaActivityCapture;
import com.norveto.linefans.R;

public class DiscoveryMenuDialog extends Dialog{
	/**
	 * mContext is final because the anonymous click listeners below capture it to start
	 * activities.
	 */
	public DiscoveryMenuDialog(final Context mContext) {
        super(mContext, R.style.TransparentDialog);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_discovery_menu, null);

        // The mask covers the area around the menu, so any tap outside the entries closes the
        // dialog without side effects.
        RelativeLayout rl_mask = (RelativeLayout)layout.findViewById(R.id.rl_mask);
        rl_mask.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        LinearLayout ll_search = (LinearLayout)layout.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Starts the activity first and dismisses second, so the menu closes only after
                // the navigation has been requested.
                Intent intent = new Intent(mContext,SearchTagActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        LinearLayout ll_scan = (LinearLayout)layout.findViewById(R.id.ll_scan);
        ll_scan.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MipcaActivityCapture.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // Listeners are attached to views looked up in the inflated layout, so they stay valid
        // once that layout becomes the content view here.
        setContentView(layout);
    }
}
