/*
 * Holds one page of replies to a post as HuiTie entries, with a code, a description and text
 * counts. Each entry gives the reply's id, author id, nickname, image, publish date and content.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class TieZiHuiTieR {
	private String code;
	private String desc;
	private String totalSize;
	private String pageCount;
	private List<HuiTie> list;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getTotalSize() {
		return totalSize;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<HuiTie> getList() {
		return list;
	}

	/**
	 * Non-static inner class, so each HuiTie needs an enclosing TieZiHuiTieR instance.
	 */
	public class HuiTie {
		private String id;
		private String nickname;
		private String image;
		private String pubdate;
		private String content;
		private String uid;

		public String getId() {
			return id;
		}

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getImage() {
			return image;
		}

		public String getPubdate() {
			return pubdate;
		}

		public String getContent() {
			return content;
		}

	}
}
