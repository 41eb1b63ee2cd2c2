/*
 * Read-only holder for one nickname's code, name, image, age, sex and signname, all strings filled
 * by the parser.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 某频道(type)下一个用户的昵称详情
 */
public class NicknameDetailsR {
	private String code;
	private String nickname;
	private String image;
	private String age;
	private String sex;
	private String signname;

	public String getCode() {
		return code;
	}

	public String getNickname() {
		return nickname;
	}

	public String getImage() {
		return image;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getSignname() {
		return signname;
	}
}
