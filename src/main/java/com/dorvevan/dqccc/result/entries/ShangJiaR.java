/*
 * Holds one page of merchant entries (ShangJia) with a code and counts, all read-only. pageCount
 * is an int and reads 0 if absent.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ShangJiaR {
	private String code;
	private String totalSize;
	private int pageCount;
	private List<ShangJia> list;
	
	
	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List<ShangJia> getList() {
		return list;
	}




	/**
	 * Non-static inner class, so each ShangJia needs an enclosing ShangJiaR instance.
	 */
	public class ShangJia{
		private String uid;
		private String logo;
		private String name;
		private String address;
		private String phone;
		private String distance;
		/**
		 * Kept as text, so any test of it must compare strings, not booleans.
		 */
		private String isvip;
		public String getUid() {
			return uid;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getDistance() {
			return distance;
		}

		public String getIsvip() {
			return isvip;
		}
		
		
	}
}
