package com.dorvevan.dqccc.zhaotie;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.utils.CacheUtils;

/** 部分D（商家、帖子菜单、咨询、宠物）的测试共用的几步：登录到首页，读当前页面的视图，上拉加载更多 */
public final class PartDSteps {
	public static final String USER1 = "13800000001", USER2 = "13800000002";

	private PartDSteps() {
	}

	/** 从启动页登录，停在首页；上一个测试留下的登录缓存和漫游状态先清掉 */
	public static Driver home(String user) {
		CacheUtils.clear();
		DqcccApplication.ManyouInfo.isManyou = false;
		DqcccApplication.ManyouInfo.isManyouShow = false;
		Driver d = Driver.launch().login(user, "123456");
		// 第二个用户登记的地方不是现在的位置，登录后问是否加为关注地
		return USER2.equals(user) ? d.tap("确定") : d;
	}

	/** 当前页面的类名 */
	public static String screen(Driver d) {
		return d.current().getClass().getSimpleName();
	}

	public static View view(Driver d, String id) {
		Activity a = d.current();
		View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + a + "\n" + d.dump());
		}
		return v;
	}

	public static String text(Driver d, String id) {
		return ((TextView) view(d, id)).getText().toString();
	}

	/** 列表的行数 */
	public static int rows(Driver d, String id) {
		return ((AdapterView<?>) view(d, id)).getAdapter().getCount();
	}

	/** 翻到列表底部，在下拉刷新容器上往上拉再松手（上拉加载下一页） */
	public static void pullUp(Driver d, String refreshId, String listId) {
		AdapterView<?> list = (AdapterView<?>) view(d, listId);
		list.setSelection(list.getCount() - 1);
		d.settle();
		View ptr = view(d, refreshId);
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1200, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1150, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 200, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 200, 0));
		d.settle();
	}
}
