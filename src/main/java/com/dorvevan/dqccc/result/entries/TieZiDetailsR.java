/*
 * Holds one post's details: title, author id and nickname, publish date, content, section name,
 * rate and a single image, all as read-only text.
 */
package com.dorvevan.dqccc.result.entries;

public class TieZiDetailsR {
	private String code;
	private String title;
	private String uid;
	private String nickname;
	private String pubdate;
	private String content;
	private String brdname;
	private String rate;
	/**
	 * A single string rather than a list, so a post here carries at most one image value.
	 */
	private String image;
	
	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPubdate() {
		return pubdate;
	}

	public String getContent() {
		return content;
	}

	public String getBrdname() {
		return brdname;
	}

	public String getRate() {
		return rate;
	}

	public String getImage() {
		return image;
	}
	
	

}
