/*
 * Holds a code, a description, text counts and a page of Seller entries. Each entry gives a
 * seller's id, type and name, all read-only.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class SheQuCommendR {
	private String code;
	private String desc;
	private String totalSize;
	private String pageCount;
	private List<Seller> list;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<Seller> getList() {
		return list;
	}

	/**
	 * Non-static inner class, so each Seller needs an enclosing SheQuCommendR instance.
	 */
	public class Seller{
		private String sellerId;
		private String sellerType;
		private String sellerName;
		
		
		public String getSellerId() {
			return sellerId;
		}
		public String getSellerName() {
			return sellerName;
		}
		public String getSellerType() {
			return sellerType;
		}
		
	}
}
