/*
 * Holds one page of activities: a code, total and page counts, and MyHuoDong entries. Each entry
 * pairs read-only activity details with two mutable fields, isChecked and listIndex. Those two are
 * the state callers change while the rest stays as filled.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class MyHuodongR {
	private String code;
	private String totalSize;
	private String pageCount;
	private List<MyHuoDong> list;
	
	public String getCode() {
		return code;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}
	public List<MyHuoDong> getList() {
		return list;
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing MyHuodongR instance.
	 */
	public class MyHuoDong{

		private String id;
		private String image;
		private String title;
		private String time;
		private String address;
		private String distance;
		private String typename;
		private String signupnum; // 活动报名人数
		private String desc;
		/**
		 * Defaults to false and changes only through setChecked. No getter resets it.
		 */
		private boolean isChecked;
		/**
		 * Defaults to 0, so an entry whose index was never set looks the same as the first one.
		 */
		private int listIndex;
		
		
		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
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

		public String getSignupnum() {
			return signupnum;
		}

		public String getDesc() {
			return desc;
		}

		public int getListIndex() {
			return listIndex;
		}

		public void setListIndex(int listIndex) {
			this.listIndex = listIndex;
		}
		
		
	}
	
}
