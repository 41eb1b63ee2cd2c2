/*
 * Holds a paged list reply of HaoYou entries plus code, desc and totalSize strings and an int
 * pageCount.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class HaoYouR {
	private String code,desc,totalSize;
	private int pageCount;
	private List<HaoYou> list;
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
	
	public List<HaoYou> getList() {
		return list;
	}



	/**
	 * Besides ten string fields from the reply, each entry carries two client-side values,
	 * isChecked and listIndex. These are the only members in these reply classes with setters next
	 * to getters.
	 */
	public  class HaoYou{
		private String uid,image,nickname,remark,sex,distance,age,position,isread,dynamic;

		public void setListIndex(int listIndex) {
			this.listIndex = listIndex;
		}
		/**
		 * Defaults to false, and listIndex defaults to 0, until code calls the setters. Nothing in
		 * the reply data sets them.
		 */
		private boolean isChecked;
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
		private int listIndex;
		public int getListIndex() {
			return listIndex;
		}
		public String getUid() {
			return uid;
		}

		public String getImage() {
			return image;
		}

		public String getNickname() {
			return nickname;
		}

		public String getRemark() {
			return remark;
		}

		public String getSex() {
			return sex;
		}

		public String getDistance() {
			return distance;
		}
		public String getAge() {
			return age;
		}
		public String getPosition() {
			return position;
		}
		public String getIsread() {
			return isread;
		}
		public String getDynamic() {
			return dynamic;
		}
		
	}

	
}
