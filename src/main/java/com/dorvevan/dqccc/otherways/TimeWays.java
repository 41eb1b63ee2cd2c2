/*
 * Stateless helpers for age from a birthday string, the app's version name, weekday labels and
 * comparing two timestamps. Age, version and time comparison fall back to 0, "" or false when
 * parsing fails.
 */
package com.dorvevan.dqccc.otherways;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间、年龄、版本号的相关方法
 */
public class TimeWays {

	private static final String[] XINGQI = { "一", "二", "三", "四", "五", "六", "日" };

	/**
	 * 由生日(年月日，以-或/等分隔，如1990-05-20、1990/5/20 0:00:00)算周岁；空或无法解析时为0
	 */
	public static int getAge(String birthday) {
		if (birthday == null) {
			return 0;
		}
		// Any run of non-digits is a split point, so "1990/5/20 0:00:00" gives 1990, 5, 20, 0, 0,
		// 0, and only the first three are used. A leading non-digit yields an empty first part,
		// which fails parsing and returns 0.
		String[] ymd = birthday.trim().split("\\D+");
		if (ymd.length < 3) {
			return 0;
		}
		try {
			int year = Integer.parseInt(ymd[0]);
			int month = Integer.parseInt(ymd[1]);
			int day = Integer.parseInt(ymd[2]);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - year;
			int nowMonth = now.get(Calendar.MONTH) + 1;
			// The birthday has not yet come this year. Example: born in May and checked in April
			// of a year 30 later, the age is 30 - 1 = 29.
			if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
				age--;
			}
			// A birth date in the future gives a negative age, which is clamped to 0.
			return age < 0 ? 0 : age;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 与 getAge 相同(生日为 yyyy/MM/dd 时)
	 */
	public static int getAge2(String birthday) {
		return getAge(birthday);
	}

	/**
	 * 本应用的版本名(manifest 的 versionName)
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 每周第i天(1为周一，7为周日)，如"每周三"
	 */
	public static String getXingqi(int i) {
		// Shifts 1..7 to indexes 0..6: i=3 gives (3+6)%7=2, which is 三; i=7 gives 13%7=6, which is
		// 日; i=0 also lands on 日.
		return "每周" + XINGQI[(i + 6) % 7];
	}

	/**
	 * 两个"yyyy-MM-dd HH:mm"时间，later晚于earlier时为true；无法解析时为false
	 */
	public static boolean isTureTime(String later, String earlier) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Equal times give false because after() is strict.
			return format.parse(later).after(format.parse(earlier));
		} catch (ParseException e) {
			return false;
		}
	}
}
