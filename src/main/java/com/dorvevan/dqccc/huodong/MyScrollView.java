/*
 * ScrollView that declines to intercept a touch landing inside one registered view, so that view
 * keeps the whole gesture; any other touch scrolls as usual.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 发布活动的滚动视图：手指落在地图上时不拦截，让地图自己处理拖动和点选坐标
 */
public class MyScrollView extends ScrollView {

	private View view;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no view set, or with the view hidden or gone, every touch goes to the normal scroll
		// logic.
		if (view != null && view.getVisibility() == View.VISIBLE) {
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
