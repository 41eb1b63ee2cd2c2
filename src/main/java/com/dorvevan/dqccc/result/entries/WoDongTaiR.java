/*
 * Holds one paged list of entries, each with text, small and large picture links, time and
 * distance, plus code, desc, totalSize and pageCount for the page, all kept as strings.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class WoDongTaiR {

	private String code;
	private String totalSize;
	private String pageCount;
	private List<DongTai> list;
	private String desc;
	
	public String getCode() {
		return code;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public String getPageCount() {
		return pageCount;
	}
	public List<DongTai> getList() {
		return list;
	}
	public String getDesc() {
		return desc;
	}
	public class DongTai{
		
		private String id;
		private String content;//内容
		private String picsmall;//小图片链接
		private String pic;//大图片链接
		private String time;//时间
		private String distance;//距离
		/**
		 * index and isChecked are the only fields with setters, so they are the per-entry state
		 * that client code may change after the list is loaded; until set they read 0 and false.
		 */
		private int index;//图片位置
		private boolean isChecked;
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
		public String getId() {
			return id;
		}
		public String getContent() {
			return content;
		}
		public String getPicsmall() {
			return picsmall;
		}
		public String getPic() {
			return pic;
		}
		public String getTime() {
			return time;
		}
		public String getDistance() {
			return distance;
		}
		
	}
}
