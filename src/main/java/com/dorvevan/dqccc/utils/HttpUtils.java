/*
 * Both methods pass the URL straight to the library's httpGetString and return its result, letting
 * any IOException reach the caller.
 */
package com.dorvevan.dqccc.utils;

import java.io.IOException;

/**
 * 同步 GET，返回响应正文；即 com.solreza.dorvevan_android_utils.HttpUtils.httpGetString
 */
public class HttpUtils {

	public static String HttpGet(String url) throws IOException {
		return com.solreza.dorvevan_android_utils.HttpUtils.httpGetString(url);
	}

	public static String getResultFromNet(String url) throws IOException {
		return com.solreza.dorvevan_android_utils.HttpUtils.httpGetString(url);
	}
}
