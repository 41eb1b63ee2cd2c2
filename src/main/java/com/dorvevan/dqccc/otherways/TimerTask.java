/*
 * Self-rescheduling Runnable, posted on a Handler made when the task is created, that advances a
 * ViewPager. start and stop first remove any pending post, so repeated start calls never stack
 * extra timers.
 */
package com.dorvevan.dqccc.otherways;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 轮播图定时翻页：start 后每隔 PERIOD 毫秒翻到下一页，最后一页之后回到第一页
 */
public class TimerTask implements Runnable {

	private static final long PERIOD = 3000;
	private final Handler handler = new Handler();
	private final ViewPager viewPager;
	private boolean starting;

	public TimerTask(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, PERIOD);
		starting = true;
	}

	public void stop() {
		handler.removeCallbacks(this);
		starting = false;
	}

	public boolean isStarting() {
		return starting;
	}

	@Override
	public void run() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null && adapter.getCount() > 0) {
			// Wraps with modulo; for example, with 3 pages and current item 2, (2+1)%3=0 goes back
			// to the first page.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
		}
		// Reposts even when the adapter is empty or missing, so the loop keeps running until stop
		// removes it.
		handler.postDelayed(this, PERIOD);
	}
}
