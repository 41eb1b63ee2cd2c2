/*
 * Holds one page of posts as TieZi entries. Each entry carries its own id and title plus the id
 * and name of the section it belongs to. The counts here are text, not ints.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class SheQuBaR {
	private String code;
	private String totalSize;
	private String pageCount;
	private List<TieZi> list;

	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<TieZi> getList() {
		return list;
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing SheQuBaR instance.
	 */
	public class TieZi {
		private String id;
		private String title;
		private String brdid; // 所在板块ID
		private String brdname; // 所在板块名称

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getBrdid() {
			return brdid;
		}

		public String getBrdname() {
			return brdname;
		}

	}
}
