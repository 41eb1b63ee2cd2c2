/*
 * Carries a single latest post (content, small picture, time, distance) together with a hasdynamic
 * flag. Callers should check that flag before trusting the other fields; per its comment, 0 means
 * no post.
 */
package com.dorvevan.dqccc.result.entries;

public class MyDongTaiNewR {
	private String code;
	private String content;
	private String picsmall;
	private String time;
	private String distance;
	private String hasdynamic;//是否有动态0无动态 1有动态
	public String getCode() {
		return code;
	}
	public String getContent() {
		return content;
	}
	public String getPicsmall() {
		return picsmall;
	}
	public String getTime() {
		return time;
	}
	public String getDistance() {
		return distance;
	}
	public String getHasdynamic() {
		return hasdynamic;
	}
	
}
