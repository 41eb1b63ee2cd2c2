/*
 * Holds one page of nearby places as ListNear entries (id, name, distance, region) plus a code and
 * counts. The int pageCount reads 0 when absent.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class NearShequRuselt {
	private String code;
	private String totalSize;
	private int pageCount;
	private List<ListNear> list;
	public String getCode() {
		return code;
	}
	public String getTotalSize() {
		return totalSize;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<ListNear> getList() {
		return list;
	}
	public static class ListNear{
		private String id;
		private String name;
		private String distance;
		private String region;
		/**
		 * The only constructor, so the class has no no-argument constructor. It sets only id, and
		 * name, distance and region stay null.
		 */
		public ListNear(String id){
			this.id=id;
		}
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
		public String getDistance() {
			return distance;
		}

		public String getRegion() {
			return region;
		}
	}
	
}
