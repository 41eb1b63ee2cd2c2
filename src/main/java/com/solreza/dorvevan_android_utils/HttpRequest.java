/*
 * Holds a URL given at construction and a parameter map that stays null until setParasMap is
 * called.
 */
package com.solreza.dorvevan_android_utils;

import java.util.Map;

/**
 * HttpRequest:一次请求的地址和参数
 */
public class HttpRequest {

	private String url;
	private Map<String, String> parasMap;

	public HttpRequest(String url) {
		this.url = url;
	}

	public void setParasMap(Map<String, String> parasMap) {
		this.parasMap = parasMap;
	}
}
