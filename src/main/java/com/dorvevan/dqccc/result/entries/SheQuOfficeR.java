/*
 * Holds one page of offices as Office entries (id, company name, phone, floor) plus a code and
 * text counts, all read-only.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class SheQuOfficeR {
	private String code;
	private String totalSize;
	private String pageCount;
	private List<Office> list;
	
	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<Office> getList() {
		return list;
	}

	/**
	 * Non-static inner class, so each Office needs an enclosing SheQuOfficeR instance.
	 */
	public class Office{
		private String id;
		private String companyname;
		private String telephone;
		private String floor;
		public String getId() {
			return id;
		}
		public String getCompanyname() {
			return companyname;
		}
		public String getTelephone() {
			return telephone;
		}
		public String getFloor() {
			return floor;
		}
		
	}
}
