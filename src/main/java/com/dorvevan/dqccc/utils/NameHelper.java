/*
 * Makes a name by passing the current time of day to MD5FileUtil.getMD5String and appending the
 * given suffix.
 */
package com.dorvevan.dqccc.utils;

import com.solreza.dorvevan_android_utils.MD5FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NameHelper {
	public static String create(String subfix){
		// Only the hour down to the millisecond is formatted, so calls in the same millisecond,
		// even on different days, get the same hash.
		String str = new SimpleDateFormat("HH:mm:ss:SSS").format(new Date());
		return MD5FileUtil.getMD5String(str) + subfix;
	}
}
