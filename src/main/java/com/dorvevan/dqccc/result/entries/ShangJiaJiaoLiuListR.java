/*
 * Holds one page of message entries with a code, description and counts. Each JiaoLiu entry pairs
 * a message with an optional reply. isreply is an int, so an unfilled entry reads 0, while the
 * reply text and date read null.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ShangJiaJiaoLiuListR {
	private String code;
	private String desc;
	private String totalSize;
	private int pageCount;
	private List<JiaoLiu> list;
	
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

	public List<JiaoLiu> getList() {
		return list;
	}


	/**
	 * Non-static inner class, so creating one needs an enclosing ShangJiaJiaoLiuListR.
	 */
	public class JiaoLiu{
		private String id;
		private String uid;
		private String headpic;
		private String nickname;
		private String content;
		private String adddate;
		/**
		 * Callers can branch on this before reading replycontent and replydate, which are only
		 * meaningful when a reply exists.
		 */
		private int isreply;
		private String replycontent;
		private String replydate;
		
		public String getId() {
			return id;
		}
		public String getUid() {
			return uid;
		}
		public String getHeadpic() {
			return headpic;
		}
		public String getNickname() {
			return nickname;
		}
		public String getContent() {
			return content;
		}
		public String getAdddate() {
			return adddate;
		}
		public int getIsreply() {
			return isreply;
		}
		public String getReplycontent() {
			return replycontent;
		}
		public String getReplydate() {
			return replydate;
		}
		
	}
}
