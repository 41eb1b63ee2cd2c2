/*
 * Opens a DateTimePicker dialog for the given context, built with the passed TextView.
 */
package com.dorvevan.dqccc.utils;

import android.content.Context;
import android.widget.TextView;

import com.dorvevan.dqccc.huodong.DateTimePicker;

public class DatetimeUtils {
	
	
	/**
	 * 选择时间对话框
	 */
	public static void requestDateTime(Context context,TextView tv) {
		new DateTimePicker(context, tv).show();
	}
}
