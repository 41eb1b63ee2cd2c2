/*
 * ViewPager whose swipe handling can be switched off. When disabled, both touch methods return
 * false, so swipes neither turn pages nor are intercepted, while setCurrentItem still changes
 * pages.
 */
package com.dorvevan.dqccc.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉手势翻页的 ViewPager(欢迎页翻到登录页后不再滑回)
 */
public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// && short-circuits, so the superclass never sees the event while paging is disabled.
		return pagingEnabled && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}
}
