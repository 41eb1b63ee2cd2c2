/*
 * Holds a paged list reply of ShangPing items: an int pageCount, a string totalSize, and one entry
 * per listed item.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class GouWuShangPingR {

	private String code,totalSize;
	private int pageCount;
	private List<ShangPing> list;
	public String getCode() {
		return code;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<ShangPing> getList() {
		return list;
	}
	public class ShangPing{
		/**
		 * distance and price are strings, so sorting or summing them needs parsing first. The
		 * class is non-static and tied to an enclosing GouWuShangPingR.
		 */
		private String distance,id,image,name,price;
		public String getDistance() {
			return distance;
		}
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
