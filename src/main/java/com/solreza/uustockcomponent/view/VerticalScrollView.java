/*
 * A ScrollView that takes over a touch stream only for gestures that are mostly vertical, so
 * horizontal swipes stay with child views. Interception needs both the superclass and the gesture
 * detector to agree. The detector's onScroll turns canScroll off once movement is more horizontal
 * than vertical, and ACTION_UP turns it back on.
 */
package com.solreza.uustockcomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;
	private boolean canScroll=true;//是否可竖直方向滑动
	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 创建手势监听器
		mGestureDetector = new GestureDetector(new YScrollDetector());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Resets the direction decision at the end of each gesture.
		if(ev.getAction()==MotionEvent.ACTION_UP)
		{
			canScroll=true;
		}
			// Because && stops early, the detector sees an event only when the superclass already
			// wants to intercept it.
			return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
		

		
	}
	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,float dix, float diy) {
			// Once false, it stays false until ACTION_UP. For example, dix 10 and diy 3 set it to
			// false, and later vertical moves in the same gesture no longer count.
			if (canScroll) {
				if (Math.abs(diy) >= Math.abs(dix)) {
					canScroll=true;
				} else {
					canScroll=false;
				}
			
			}
			return canScroll;
		}
		
	}

}
