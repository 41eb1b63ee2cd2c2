/*
 * Holds a paged list reply of PingLuen entries together with code, desc, totalSize and an int
 * pageCount.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class HuoDongPingluenR {
	private String code,desc,totalSize;
	private int pageCount;
	private List<PingLuen> list;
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
	public List<PingLuen> getList() {
		return list;
	}
	/**
	 * Each entry has an id, the poster's uid, image and nickname, the content and time, and a
	 * candelete flag kept as a string. It is a non-static inner class of HuoDongPingluenR.
	 */
	public class PingLuen{
		private String id,uid,image,nickname,content,time,candelete;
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
		public String getContent() {
			return content;
		}
		public String getTime() {
			return time;
		}
		public String getCandelete() {
			return candelete;
		}
		
	}

}
