/*
 * Holds the server's answer for a user's nicknames: a code string plus six separate nickname
 * objects, with the sixth typed as NickName6. Each NickName carries name, image, age and sex as
 * strings, and any slot missing from the input stays null.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 用户的全部昵称（1 到 6）
 */
public class AllNicknameR {
	private String code;
	private NickName nickname1;
	private NickName nickname2;
	private NickName nickname3;
	private NickName nickname4;
	private NickName nickname5;
	private NickName6 nickname6;

	public String getCode() {
		return code;
	}

	public NickName getNickname1() {
		return nickname1;
	}

	public NickName getNickname2() {
		return nickname2;
	}

	public NickName getNickname3() {
		return nickname3;
	}

	public NickName getNickname4() {
		return nickname4;
	}

	public NickName getNickname5() {
		return nickname5;
	}

	public NickName6 getNickname6() {
		return nickname6;
	}

	/**
	 * 一个昵称的名称、头像、年龄与性别
	 */
	public static class NickName {
		private String name;
		private String image;
		/**
		 * age is kept as text; no number parsing happens here.
		 */
		private String age;
		private String sex;

		public String getName() {
			return name;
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
	}

	/**
	 * 第六个昵称（会员才有）
	 */
	public static class NickName6 extends NickName {
	}
}
