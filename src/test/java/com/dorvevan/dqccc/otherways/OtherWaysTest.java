package com.dorvevan.dqccc.otherways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OtherWaysTest {

	@Test
	public void ageCountsOnlyBirthdaysAlreadyPassed() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -30);
		assertEquals(30, TimeWays.getAge(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())));
		c.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(29, TimeWays.getAge(new SimpleDateFormat("yyyy/M/d H:mm:ss").format(c.getTime())));
		assertEquals(0, TimeWays.getAge(""));
		assertEquals(0, TimeWays.getAge(null));
	}

	@Test
	public void laterTimeMustBeStrictlyAfter() {
		assertTrue(TimeWays.isTureTime("2026-12-20 09:00", "2026-12-20 08:59"));
		assertFalse(TimeWays.isTureTime("2026-12-20 09:00", "2026-12-20 09:00"));
		assertFalse(TimeWays.isTureTime("2026-12-19 23:00", "2026-12-20 08:00"));
		assertFalse(TimeWays.isTureTime("", "2026-12-20 08:00"));
		assertEquals("每周一", TimeWays.getXingqi(1));
		assertEquals("每周日", TimeWays.getXingqi(7));
	}

	@Test
	public void twoButtonDialogPutsCancelNameFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] clicked = new String[1];
		AlertDialog dialog = OtherWays.createBuilder(activity, "确定要取消活动报名", "取消", "确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						clicked[0] = "cancel";
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						clicked[0] = "ok";
					}
				});
		dialog.show();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ok", clicked[0]);
	}

	@Test
	public void unfilledValuesShowAsUnfilled() {
		TextView tv = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
		OtherWays.setTextView(tv, "0");
		assertEquals("未填写", tv.getText().toString());
		OtherWays.setTextView2(tv, "0");
		assertEquals("0", tv.getText().toString());
		OtherWays.setTextView2(tv, null);
		assertEquals("未填写", tv.getText().toString());
	}

	@Test
	public void timerTurnsPagesAndWrapsUntilStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 2;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				View v = new View(container.getContext());
				container.addView(v);
				return v;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		TimerTask timer = new TimerTask(pager);
		timer.start();
		assertTrue(timer.isStarting());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(0, pager.getCurrentItem());
		timer.stop();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertEquals(0, pager.getCurrentItem());
		assertFalse(timer.isStarting());
	}
}
