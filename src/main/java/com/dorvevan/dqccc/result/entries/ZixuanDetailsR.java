/*
 * Read-only holder for code, title, time, content and logo strings, each null when missing from
 * the parsed input.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 资讯详情：标题、时间、正文(HTML)与图片
 */
public class ZixuanDetailsR {
	private String code;
	private String title;
	private String time;
	private String content;
	private String logo;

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

	public String getLogo() {
		return logo;
	}
}
