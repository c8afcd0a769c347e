/*
 * Horizontal scroll view that turns its scroll offset into an item index for a listener, using an
 * item width set through setItemW. Touch-down and touch-up are passed to the listener. While
 * moving, an index is reported once the scroll passes half an item. On lift or cancel, the index
 * is settled by rounding in the direction of travel. scollx keeps the last scroll offset seen by
 * either touch path, so direction is always judged against the previous event, and no index is
 * reported while itemW is 0.
 */
package com.norveto.linefans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView{

	
	IHorizontalScrollViewListener listener;
	int itemW = 0;
	int x;
	/**
	 * Added to the scroll offset before dividing by itemW; read back through getLeftt.
	 */
	int left = 0;
	/**
	 * Scroll offset at the last index check; compared with getScrollX() to tell which way the view
	 * moved.
	 */
	int scollx;	
	int indexx = 0;

	public int getItemW() {
		return itemW;
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(IHorizontalScrollViewListener listener) {
		this.listener = listener;
	}

	public void setItemW(int itemW) {
		this.itemW = itemW;
	}

	public int getLeftt() {
		return left;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onTouchDown();
			}

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			// Rounds in the direction of travel: with itemW 100 and left 0, moving from 120 to 250
			// gives 250/100+1 = 3, while moving back to 80 gives 80/100 = 0.
			int ssx = getScrollX();
			if (itemW != 0) {
				if (ssx > scollx) {

					scollx = ssx;
					int j = (scollx + left) % itemW;
					indexx = (scollx + left) / itemW + 1;
					if (listener != null) {
						listener.onScrollTo(indexx);
					}
				} else {
					scollx = ssx;
					int j = (scollx + left) % itemW;
					indexx = (scollx + left) / itemW;
					if (listener != null) {
						listener.onScrollTo(indexx);
					}

				}
			}
			if (listener != null) {
				listener.onTouchUp();
			}

			Log.d("getView", "ACTION_UP" + scollx);
			break;
		case MotionEvent.ACTION_CANCEL:
			int sx = getScrollX();
			if (itemW != 0) {
				if (sx > scollx) {
					scollx = sx;
					int j = (scollx + left) % itemW;
					indexx = (scollx + left) / itemW + 1;
					if (listener != null) {
						listener.onScrollTo(indexx);
					}
				} else {
					scollx = sx;
					int j = (scollx + left) % itemW;
					indexx = (scollx + left) / itemW;
					if (listener != null) {
						listener.onScrollTo(indexx);
					}
				}
			}
			break;

		}
		// Every event still goes to the scroll view, but true is returned whatever it answers.
		super.dispatchTouchEvent(ev);

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_MOVE:
			// A new index is reported only after passing half an item: with itemW 100, scrolling
			// right to 160 leaves 60 > 50 and reports 2, and scrolling left to 140 leaves 40 < 50
			// and reports 1.
			int sx = getScrollX();
			if (itemW != 0) {
				if (sx > scollx) {
					scollx = sx;
					int x = (scollx + left) % itemW;
					if (x > itemW / 2) {
						indexx = (scollx + left) / itemW + 1;
						if (listener != null) {
							listener.onScrollTo(indexx);
						}

					}
				} else {
					scollx = sx;
					int x = (scollx + left) % itemW;
					if (x < itemW / 2) {
						indexx = (scollx + left) / itemW;
						if (listener != null) {
							listener.onScrollTo(indexx);
						}

					}
				}
			}
			Log.d("getView", "ACTION_MOVE" + scollx);
			break;
		case MotionEvent.ACTION_CANCEL:

			break;

		}

		return super.onTouchEvent(ev);
	}

	/** 接口事件 **/
	public interface IHorizontalScrollViewListener {
		void onTouchUp();
		void onTouchDown();
		void onScrollTo(int indexx);
	}

}
