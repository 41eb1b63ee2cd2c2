/*
 * Read-only holder for a code, title, time and content, all strings filled by the parser.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 商家动态（新闻）详情
 */
public class ShangJiaDongTaiDetailsR {
	private String code, title, time, content;

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
