/*
 * Holds a paged list of notices, each an id, title and pubdate, with code, desc, a string
 * totalSize and an int pageCount.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class XiTongTongZhiR {

	private String code;
	private String desc;
	private String totalSize;
	private int pageCount;
	private List<TongZhi> list;
	
	
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<TongZhi> getList() {
		return list;
	}


	public class TongZhi{
		
		private String id;
		private String title;
		private String pubdate;
		public String getId() {
			return id;
		}
		public String getTitle() {
			return title;
		}
		/**
		 * Returns pubdate exactly as stored, unlike the notice in TongZhiR, which reformats its
		 * date.
		 */
		public String getPubdate() {
			return pubdate;
		}
		
	}
}
