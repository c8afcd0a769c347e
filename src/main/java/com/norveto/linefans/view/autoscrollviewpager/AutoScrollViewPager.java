package com.norveto.linefans.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norveto.linefans.view.LoopViewPager;

/**
 * Looping pager that turns to the next page on a timer once startAutoScroll is called. A touch
 * pauses the timer until the finger is lifted; the timer also pauses while the view is detached.
 */
public class AutoScrollViewPager extends LoopViewPager {

	private static final int MSG_NEXT_PAGE = 1;

	/**
	 * The default interval is 5 seconds.
	 */
	private long interval = 5000;
	private boolean autoScroll;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Each turn queues the next one, so a single message chain drives scrolling. A message
			// that arrives after stopAutoScroll is ignored.
			if (msg.what == MSG_NEXT_PAGE && autoScroll) {
				showNextPage();
				scheduleNext(interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Time between two page turns, in milliseconds. */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/** Starts turning pages; the first turn comes after delayTimeInMills. */
	public void startAutoScroll(int delayTimeInMills) {
		autoScroll = true;
		scheduleNext(delayTimeInMills);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_NEXT_PAGE);
	}

	private void scheduleNext(long delay) {
		// Removing first keeps at most one pending turn, so repeated starts or touches never stack
		// up timers.
		handler.removeMessages(MSG_NEXT_PAGE);
		handler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, delay);
	}

	/** Next page, or back to the first one after the last when the pager does not loop. */
	private void showNextPage() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With zero or one page there is nothing to turn. The caller still schedules the next
		// check.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			// Wrapping to the first page jumps without animation.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			int action = ev.getActionMasked();
			// A finger down pauses turning. Lifting the finger or cancelling restarts a full
			// interval.
			if (action == MotionEvent.ACTION_DOWN) {
				handler.removeMessages(MSG_NEXT_PAGE);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				scheduleNext(interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			// Pending turns are dropped on detach but autoScroll stays set, so turning resumes
			// here.
			scheduleNext(interval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(MSG_NEXT_PAGE);
		super.onDetachedFromWindow();
	}
}
