/*
 * One-time coin guide whose mask and tip box can be moved for two states. The static shower builds
 * and shows it once per CacheData flag and applies the refreshing layout. onRefreshComplete then
 * moves the mask and tip back. Tapping the background closes it.
 */
package com.norveto.linefans.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norveto.linefans.R;
import com.norveto.linefans.contant.CacheData;
import com.norveto.linefans.utils.Utils;

public class GuideCoinDialog extends Dialog {

	/**
	 * Kept as fields so the two layout methods can resize them after construction.
	 */
	ImageView iv_mask1;
	RelativeLayout rl_tips;
	
	/**
	 * Returns null when the guide has already been seen, so callers must check for null before
	 * calling onRefreshComplete.
	 */
	public static GuideCoinDialog ShowGuideCoinDialog(Context context, boolean isRefreshing) {
		GuideCoinDialog dialog = null;
		if (!CacheData.instance().isFinishGuideCoin()) {
			dialog = new GuideCoinDialog(context);
			dialog.show();
			// Applied after show; the views already exist, because the constructor inflated them.
			dialog.setRefreshing(isRefreshing);
			CacheData.instance().setFinishGuideCoin();
		}
		
		return dialog;
	}
	
	/**
	 * Sets the resting layout: a 190 dp mask, with the tips 130 dp from the top.
	 */
	public void onRefreshComplete() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_mask1.getLayoutParams();
		lp.height = Utils.dip2px(getContext(), 190);
		iv_mask1.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_tips.getLayoutParams();
		lp1.topMargin = Utils.dip2px(getContext(), 130);;
		rl_tips.setLayoutParams(lp1);
	}
	
	/**
	 * Passing false leaves the layout unchanged; true makes the mask 240 dp and puts the tips at
	 * 180 dp, both 50 dp more than the resting values.
	 */
	public void setRefreshing(boolean isRefreshing) {
		if (isRefreshing) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_mask1.getLayoutParams();
			lp.height = Utils.dip2px(getContext(), 240);
			iv_mask1.setLayoutParams(lp);
			
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rl_tips.getLayoutParams();
			lp1.topMargin = Utils.dip2px(getContext(), 180);;
			rl_tips.setLayoutParams(lp1);
		}
	}

	public GuideCoinDialog(Context mContext) {
		super(mContext, R.style.TransparentDialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_guide_coin, null);

		iv_mask1 = (ImageView) layout.findViewById(R.id.iv_mask1);
		
		rl_tips = (RelativeLayout) layout.findViewById(R.id.rl_tips);
		
		
		setContentView(layout);
		
		RelativeLayout rl_bg = (RelativeLayout) layout.findViewById(R.id.rl_bg);
		rl_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
