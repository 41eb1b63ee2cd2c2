/*
 * Holds one page of nearby activities as HuoDong entries with a code and counts, all read-only.
 * pageCount is an int here while totalSize is text, so a missing page count reads 0, not null.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class NearHuoDongR {
	private String code;
	private String totalSize;
	private int pageCount;
	private List<HuoDong> list;
	
	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<HuoDong> getList() {
		return list;
	}

	/**
	 * Non-static inner class, so each HuoDong needs an enclosing NearHuoDongR instance to be
	 * created.
	 */
	public class HuoDong{
		private String id;
		private String image;
		private String title;
		private String time;
		private String address;
		private String distance;
		private String typename;
		/**
		 * Kept as text, so callers must parse it before doing arithmetic.
		 */
		private String signupnum; //活动报名人数
		
		
		public String getSignupnum() {
			return signupnum;
		}
		public String getId() {
			return id;
		}
		public String getImage() {
			return image;
		}
		public String getTitle() {
			return title;
		}
		public String getTime() {
			return time;
		}
		public String getAddress() {
			return address;
		}
		public String getDistance() {
			return distance;
		}
		public String getTypename() {
			return typename;
		}
		
	}
}
