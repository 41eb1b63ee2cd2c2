/*
 * A ListView whose first row is a text header. A touch that goes down and comes up more than the
 * header's height lower, while the top row is in view, sets the refreshing flag, shows the
 * refreshing text and calls the listener. That flag blocks further refreshes until
 * onRefreshComplete clears it and restores the pull text.
 */
package com.dorvevan.dqccc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;

/**
 * 下拉刷新的 ListView：第一行是刷新提示头(所以条目的 position 从 1 起)。列表在顶部时往下拉过头部的高度再松手，
 * 就进入刷新并通知 OnRefreshListener，数据回来后由调用方用 onRefreshComplete 收回。
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener refreshListener;
	private boolean refreshing;
	private float downY;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// 12 dp converted to pixels, e.g. 24 px at density 2.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header.setPadding(0, pad, 0, pad);
		header.setText(R.string.utk_pull_to_refresh_pull_label);
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Example: with a header 48 px tall, down at y 100 and up at y 160, 60 > 48, so it
			// refreshes; a scrolled list whose first visible position is not 0 never does.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& ev.getY() - downY > header.getHeight()) {
				refreshing = true;
				header.setText(R.string.utk_pull_to_refresh_refreshing_label);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			break;
		}
		// The event always reaches ListView as well, so scrolling and row clicks work as usual.
		return super.onTouchEvent(ev);
	}

	/** 刷新的数据到了 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(R.string.utk_pull_to_refresh_pull_label);
	}
}
