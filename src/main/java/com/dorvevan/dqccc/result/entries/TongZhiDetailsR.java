/*
 * Read-only holder for title, time, source and content strings; unlike most result types here, it
 * has no code field.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 通知详情：标题、发布时间、发布机构与正文(HTML)
 */
public class TongZhiDetailsR {
	private String title;
	private String time;
	private String source;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getSource() {
		return source;
	}

	public String getContent() {
		return content;
	}
}
