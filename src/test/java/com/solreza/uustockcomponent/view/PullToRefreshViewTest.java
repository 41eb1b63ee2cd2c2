package com.solreza.uustockcomponent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshViewTest {
	private PullToRefreshView view;
	private int headerRefreshes, footerRefreshes;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.acitivty_qicheguanlilist);
		shadowOf(Looper.getMainLooper()).idle();
		view = (PullToRefreshView) activity.findViewById(R.id.listview_layout);
		view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			public void onHeaderRefresh(PullToRefreshView v) {
				headerRefreshes++;
			}
		});
		view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			public void onFooterRefresh(PullToRefreshView v) {
				footerRefreshes++;
			}
		});
	}

	private void drag(int dy) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 200, 200 + Integer.signum(dy) * 20, 200 + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE };
		for (int i = 0; i < 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
	}

	private int headerTop() {
		return ((LinearLayout.LayoutParams) view.getChildAt(0).getLayoutParams()).topMargin;
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void pullDownPastHeaderRefreshesUntilComplete() {
		int height = view.getChildAt(0).getHeight();
		assertTrue(height > 0);
		drag(height);	// 拉动折半，只拉出一半：弹回
		assertEquals(0, headerRefreshes);
		assertEquals(-height, headerTop());

		drag(2 * height + 20);
		assertEquals(1, headerRefreshes);
		assertEquals(0, headerTop());
		assertEquals("正在刷新…", text(R.id.pull_to_refresh_text));
		drag(2 * height + 20);	// 刷新中不再接手
		assertEquals(1, headerRefreshes);

		view.onHeaderRefreshComplete();
		assertEquals(-height, headerTop());
		assertEquals("下拉刷新", text(R.id.pull_to_refresh_text));
		assertEquals(View.VISIBLE, view.findViewById(R.id.pull_to_refresh_updated_at).getVisibility());
	}

	@Test
	public void pullUpLoadsMoreOnlyWhenFooterShown() {
		int header = view.getChildAt(0).getHeight();
		int footer = view.getChildAt(view.getChildCount() - 1).getHeight();
		view.showFooterView(false);
		drag(-2 * footer - 20);
		assertEquals(0, footerRefreshes);

		view.showFooterView(true);
		drag(-2 * footer - 20);
		assertEquals(1, footerRefreshes);
		assertEquals(-header - footer, headerTop());
		assertEquals("正在加载…", text(R.id.pull_to_load_text));
		view.onFooterRefreshComplete();
		assertEquals(-header, headerTop());
		assertEquals("上拉加载更多", text(R.id.pull_to_load_text));
	}
}
