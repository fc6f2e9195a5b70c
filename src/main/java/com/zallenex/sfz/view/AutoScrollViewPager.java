/*
 * Posts a Runnable on a main-thread Handler. The Runnable moves one page on and posts itself again
 * for as long as auto-scroll is on and the view is attached.
 */
package com.zallenex.sfz.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that, once started, moves on to the next page every interval while it is attached
 * to a window.
 */
public class AutoScrollViewPager extends ViewPager {
	/**
	 * The delay between pages in milliseconds; a new value applies from the next scheduling.
	 */
	long interval = 5000;
	boolean autoScroll;
	final Handler handler = new Handler();
	final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With no adapter or only one page nothing moves, but the timer keeps running.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			schedule();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		schedule();
	}

	void schedule() {
		// Removing first keeps at most one post pending, so calling startAutoScroll or attaching
		// twice does not speed it up.
		handler.removeCallbacks(next);
		// Without a window token the view is detached, so nothing is posted until
		// onAttachedToWindow.
		if (autoScroll && getWindowToken() != null) {
			handler.postDelayed(next, interval);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
