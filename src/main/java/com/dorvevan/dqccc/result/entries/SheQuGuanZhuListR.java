/*
 * Holds one page of followed users as GuanZhuUser entries, along with a code, a description and
 * counts. pageCount is an int and reads 0 if absent, while the text counts read null.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class SheQuGuanZhuListR {
	private String code;
	private String totalSize;
	private int pageCount;
	private List<GuanZhuUser> list;
	private String desc;
	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<GuanZhuUser> getList() {
		return list;
	}
	
	public String getDesc() {
		return desc;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing SheQuGuanZhuListR.
	 */
	public class GuanZhuUser{
		private String uid;
		private String image;
		private String nickname;
		private String sex;
		private String distance;
		/**
		 * Kept as text and returned unchanged, with no parsing.
		 */
		private String age;
		private String signname; //个性签名
		public String getUid() {
			return uid;
		}
		public String getImage() {
			return image;
		}
		public String getNickname() {
			return nickname;
		}
		public String getSex() {
			return sex;
		}
		public String getDistance() {
			return distance;
		}
		public String getAge() {
			return age;
		}
		public String getSignname() {
			return signname;
		}
	}
}
