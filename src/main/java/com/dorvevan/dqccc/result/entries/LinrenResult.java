/*
 * Holds one page of a user list: a numeric status code, total and page counts kept as text, and
 * LinrenUser entries. All fields are read-only through getters. If nothing fills them, code reads
 * 0 and the other fields read null.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class LinrenResult {
	private int code;
	private String totalSize;
	private String pageCount;
	private List<LinrenUser> list;
	
	
	public int getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<LinrenUser> getList() {
		return list;
	}


	/**
	 * Static, so entries can be created without an outer LinrenResult instance.
	 */
	public static class LinrenUser{
		private String uid;
		private String image;
		private String nickname;
		private String sex;
		private String distance;
		private String age;
		private String position;
		private String dynamic;
		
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
		public String getPosition() {
			return position;
		}
		public String getDynamic() {
			return dynamic;
		}
		
		public String getAttention() {
			return attention;
		}
		/**
		 * Declared after its getter, which Java allows. It behaves like the other fields and stays
		 * null if never filled.
		 */
		private String attention;
	}
	
	
}
