/*
 * Seek bar row that edits one watermark's alpha: showSeekBar binds a WaterMarkView and loads its
 * alpha into the bar, and user drags write the alpha back and refresh the percent label.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norveto.linefans.R;

public class PictureEditAlphaBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener{

	private TextView alpha_percent;
	private SeekBar alpha_seek_bar;
	private WaterMarkView waterMarkView;
	private int seekProgress;

	public PictureEditAlphaBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.picture_edit_alpha_bar, this);
		alpha_percent = (TextView) findViewById(R.id.alpha_percent);
		alpha_seek_bar = (SeekBar) findViewById(R.id.alpha_seek_bar);
		alpha_seek_bar.setOnSeekBarChangeListener(this);
	}
	
	public void showSeekBar(WaterMarkView waterMarkView){
		this.waterMarkView = waterMarkView;
		// Progress is 265 minus alpha, so alpha 200 gives progress 65 and a label of 65/2.65 =
		// 24%.
		alpha_seek_bar.setProgress((int)(waterMarkView.getAlpha()==1?0:265-waterMarkView.getAlpha()));
		alpha_percent.setText((int)((265-waterMarkView.getAlpha())/2.65) + "%");
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean bFromUser) {
		// Only user drags are applied, so setProgress in showSeekBar does not write back; progress
		// 0 to 10 all clamp to alpha 255, shown as 3%, and showSeekBar must have bound
		// waterMarkView first.
		if(bFromUser){
			waterMarkView.setAlpha(265-progress<=255?265-progress:255);
			alpha_percent.setText((int)((265-waterMarkView.getAlpha())/2.65) + "%");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
