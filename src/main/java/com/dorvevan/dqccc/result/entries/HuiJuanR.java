/*
 * Holds a paged list reply whose items sit in a field named info rather than list. pageCount and
 * totalSize are both strings here.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class HuiJuanR {
	private String code,pageCount,totalSize;
	private List<Info> info;
	public String getCode() {
		return code;
	}
	public String getPageCount() {
		return pageCount;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public List<Info> getInfo() {
		return info;
	}
	/**
	 * One list entry with an id, title, distance, content, logo and timeLimit, all as text. It is
	 * a non-static inner class of HuiJuanR.
	 */
	public class Info{
		private String id,title,distance,content,logo,timeLimit;

		

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getDistance() {
			return distance;
		}

		public String getContent() {
			return content;
		}

		public String getLogo() {
			return logo;
		}

		public String getTimeLimit() {
			return timeLimit;
		}
		
	}
}
