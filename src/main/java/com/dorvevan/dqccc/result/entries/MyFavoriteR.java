/*
 * Wraps one page of favorites: a result code, the page count as text, and the entries. Each
 * Favorite keeps the fields from the input plus two view-side values, listIndex and checked, which
 * change only through their setters.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

/**
 * 我的收藏列表（分页）
 */
public class MyFavoriteR {
	private String code;
	private String pageCount;
	private List<Favorite> list;

	public String getCode() {
		return code;
	}

	public String getPageCount() {
		return pageCount;
	}

	public List<Favorite> getList() {
		return list;
	}

	/**
	 * 一条收藏；listIndex 与 checked 只在列表里用
	 */
	public static class Favorite {
		private String id;
		private String infoid;
		private String type;
		private String title;
		private String desc;
		private String image;
		private String time;
		/**
		 * These are primitives, so listIndex starts at 0 and checked at false when the input does
		 * not supply them.
		 */
		private int listIndex;
		private boolean checked;

		public String getId() {
			return id;
		}

		public String getInfoid() {
			return infoid;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getImage() {
			return image;
		}

		public String getTime() {
			return time;
		}

		public int getListIndex() {
			return listIndex;
		}

		public void setListIndex(int listIndex) {
			this.listIndex = listIndex;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
