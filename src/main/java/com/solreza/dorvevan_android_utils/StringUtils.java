/*
 * Treats null, empty and whitespace-only strings such as " \t" as blank.
 */
package com.solreza.dorvevan_android_utils;

public class StringUtils {

	/**
	 * isBlank:null、空串或只含空白字符时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
