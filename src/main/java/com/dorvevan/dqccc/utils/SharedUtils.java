/*
 * Keeps one flag in the "xmlShared" preferences file, which is loaded once when the class is first
 * used, so the application instance must exist by then.
 */
package com.dorvevan.dqccc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvevan.dqccc.application.DqcccApplication;

/**
 * 不随 CacheUtils.clear()(退出登录)清除的设置
 */
public class SharedUtils {

	private static final String xmlShared = "xmlShared";
	private static final String xmppFirst = "xmppFirst";
	static private SharedPreferences sharedPreferences = DqcccApplication.getInstance().getSharedPreferences(xmlShared, Context.MODE_PRIVATE);

	/**
	 * 看过欢迎页后保存
	 */
	public static void saveXmppFirst(String value) {
		// commit() writes synchronously on the calling thread.
		sharedPreferences.edit().putString(xmppFirst, value).commit();
	}

	/**
	 * 是否已看过欢迎页(看过后登录页不再显示欢迎页)
	 */
	public static boolean xmppFirst() {
		// Any stored value counts as seen; only a missing key gives false.
		return sharedPreferences.getString(xmppFirst, null) != null;
	}
}
