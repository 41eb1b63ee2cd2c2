/*
 * Carries a version number, a web address and descriptive content, all as read-only text.
 */
package com.dorvevan.dqccc.result.entries;

public class NewVersionNumR {
	private String num;
	private String weburl;
	private String content;
	public String getNum() {
		return num;
	}
	public String getWeburl() {
		return weburl;
	}
	public String getContent() {
		return content;
	}
	
}
