/*
 * Turns a moment into display text by its distance from the current clock time. format picks a
 * clock, month-day or full-date pattern. formatAgo parses a "yyyy-MM-dd HH:mm:ss" string and
 * prints a count with a Chinese unit suffix. Both walk the same thresholds: one minute, 45
 * minutes, one day, two days, 30 days and 48 weeks.
 */
package com.welvelix.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
	
	/**
	 * Shared by every call to format(), which replaces its pattern each time, so the pattern given
	 * here holds only until the first such call.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
	private static SimpleDateFormat agoDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";
	
	public static void main(String[] args) throws ParseException {
		String dtf = "2013-11-11 18:35:35";
		format.parse(dtf);
	}

	public static String format(Date date) {
		Date curDate = new Date(); 
		long diff = curDate.getTime() - date.getTime();
		String dateStr = "";
		if (diff < ONE_MINUTE) {//小于一分钟
			format.applyPattern("HH:mm");
			dateStr = format.format(date);
		} else if (diff < 45 * ONE_MINUTE) {//一分钟至45分钟
			format.applyPattern("HH:mm");
			dateStr = format.format(date);
		} else if (diff < ONE_DAY) {//大于45分钟，小于按天
			format.applyPattern("HH:mm");
			dateStr = format.format(date);
		} else if (diff < ONE_DAY * 2) {//大于一天，小于2天
			// This and the next two branches all print month-day. For example, three days ago
			// (259,200,000 ms) fails the two-day test and stops at the 30-day test.
			format.applyPattern("MM-dd");
			dateStr = format.format(date);
		} else if (diff < ONE_DAY * 30) {//大于2天，小于1个月
			format.applyPattern("MM-dd");
			dateStr = format.format(date);
		} else if (diff < ONE_WEEK * 48) {//大于1个月，小于48周
			format.applyPattern("MM-dd");
			dateStr = format.format(date);
		} else {//大于48周
			format.applyPattern("yyyy-MM-dd");
			dateStr = format.format(date);
		}
		return dateStr;
	}
	
	/**
	 * Each step divides the previous result and truncates, so months are fixed 30-day blocks and
	 * years are 360 days: 400 days gives 13 months and 1 year.
	 */
	private static long toSeconds(long date) {
        return date / 1000L;
    }
    
    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }
    
    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }
    
    private static long toDays(long date) {
        return toHours(date) / 24L;
    }
    
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }
    
    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }
    
	public static String formatAgo(String dateStr) {
		String ret = "";
		try {
			Date date = agoDateFormat.parse(dateStr);
			Date curDate = new Date(); 
			long diff = curDate.getTime() - date.getTime();
			
			if (diff < ONE_MINUTE) {
				long sec = toSeconds(diff);
				// A future time makes diff negative, so the count would be zero or below; the
				// clamp prints "1秒前" instead.
				if (sec <= 0) sec = 1;
				ret = sec + ONE_SECOND_AGO;
			} else if (diff < 45 * ONE_MINUTE) {
				long sec = toMinutes(diff);
				if (sec <= 0) sec = 1;
				ret = sec + ONE_MINUTE_AGO;
			} else if (diff < ONE_DAY) {
				// For 90 minutes, 5,400,000 ms passes the 45-minute test, and 5,400,000 / 1000 /
				// 60 / 60 truncates to 1, giving "1小时前".
				long sec = toHours(diff);
				if (sec <= 0) sec = 1;
				ret = sec + ONE_HOUR_AGO;
			} else if (diff < ONE_DAY * 2) {//大于一天，小于2天
				ret = "昨天";
			} else if (diff < ONE_DAY * 30) {//大于2天，小于1个月
				long sec = toDays(diff);
				if (sec <= 0) sec = 1;
				ret = sec + ONE_DAY_AGO;
			} else if (diff < ONE_WEEK * 48) {//大于1个月，小于48周
				long sec = toMonths(diff);
				if (sec <= 0) sec = 1;
				ret = sec + ONE_MONTH_AGO;
			} else {//大于48周
				long sec = toYears(diff);
				// Just past 48 weeks (336 days), toMonths gives 11 and toYears gives 0, so this
				// clamp prints "1年前".
				if (sec <= 0) sec = 1;
				ret = sec + ONE_YEAR_AGO;
			}
		} catch (Exception e) {}
		// Stays empty when dateStr is null or doesn't parse, because the catch above swallows the
		// exception.
		return ret;
	}
}
