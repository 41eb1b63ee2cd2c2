/*
 * Holds one page of list items, each with an id, title, time, content and logo, along with code,
 * an int pageCount and a string totalSize.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ZiXunInfoList {

	private String code;
	/**
	 * pageCount is an int that reads 0 when absent, while totalSize stays a string the caller must
	 * convert.
	 */
	private int pageCount;
	private String totalSize;
	private List<ZiXunInfo> info;
	
	
	public String getCode() {
		return code;
	}
	public int getPageCount() {
		return pageCount;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public List<ZiXunInfo> getInfo() {
		return info;
	}


	public class ZiXunInfo{
		
		private String liebiaoid;//列表id
		private String title;//标题
		private String time;//时间
		private String content;//内容
		private String logo;
	
		public String getLiebiaoid() {
			return liebiaoid;
		}
		public String getTitle() {
			return title;
		}
		public String getTime() {
			return time;
		}
		public String getContent() {
			return content;
		}
		public String getLogo() {
			return logo;
		}
		
	}
}
