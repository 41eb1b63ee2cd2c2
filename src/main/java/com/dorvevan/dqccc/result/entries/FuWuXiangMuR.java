/*
 * Holds a paged list reply of XiangMu items, each with an id, an image, a name and a price.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class FuWuXiangMuR {

	/**
	 * Here pageCount is a String, unlike the int used by several sibling reply classes, so it must
	 * be parsed before any arithmetic.
	 */
	private String code,totalSize,pageCount;
	private List<XiangMu> list;
	public String getCode() {
		return code;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public String getPageCount() {
		return pageCount;
	}
	public List<XiangMu> getList() {
		return list;
	}
	/**
	 * A non-static inner class that needs an enclosing FuWuXiangMuR. price is kept as text.
	 */
	public class XiangMu{
		private String id,image,name,price;

		public String getId() {
			return id;
		}

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}
		
	}
	

}
