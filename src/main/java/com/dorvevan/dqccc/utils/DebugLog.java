package com.dorvevan.dqccc.utils;

import android.util.Log;

public class DebugLog {

	// 是否开启调试模式
	public static final boolean isDebug = false;

	/**
	 * verbose等级日志输出
	 *
	 * @param tag
	 *            the tag
	 * @param msg
	 *            the message
	 */
	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, msg);
		}
	}

	/**
	 * debug等级日志输出
	 *
	 * @param tag
	 *            the tag
	 * @param msg
	 *            the message
	 */
	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	/**
	 * info等级日志输出
	 *
	 * @param tag
	 *            the tag
	 * @param msg
	 *            the message
	 */
	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	/**
	 * error等级日志输出
	 *
	 * @param tag
	 *            the tag
	 * @param msg
	 *            the message
	 */
	public static void e(String tag, String msg) {

		if (isDebug) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 异常日志输出
	 *
	 * @param tag
	 *            the tag
	 * @param msg
	 *            the message
	 * @param e
	 *            the exception
	 */
	public static void exception(String tag, String msg, Exception e) {
		if (isDebug == true) {
			if (msg != null) {
				Log.e(tag, msg);
			}
			if (e != null) {
				Log.e(tag, e.getMessage());
			}
		}
	}
}
