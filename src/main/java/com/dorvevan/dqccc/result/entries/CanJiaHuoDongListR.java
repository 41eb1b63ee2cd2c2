/*
 * Holds a paged list reply: code, desc and totalSize as strings, pageCount as an int, and a list
 * of CanJia items. It exposes only getters, and nothing here assigns the fields.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class CanJiaHuoDongListR {

	private String code,desc,totalSize;
	private int pageCount;
	private List<CanJia> list;
	public String getCode() {
		return code;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<CanJia> getList() {
		return list;
	}
	public String getDesc() {
		return desc;
	}
	/**
	 * A non-static inner class, so every CanJia belongs to an enclosing CanJiaHuoDongListR
	 * instance. Counts and flags such as signupnum, canedit and candelete are kept as strings, so
	 * callers compare text rather than numbers or booleans.
	 */
	public class CanJia{
		private String id,uid,image,nickname,signupnum,state,canedit,candelete;
		public String getId() {
			return id;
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
		public String getSignupnum() {
			return signupnum;
		}
		public String getState() {
			return state;
		}
		public String getCanedit() {
			return canedit;
		}
		public String getCandelete() {
			return candelete;
		}
	}
}
