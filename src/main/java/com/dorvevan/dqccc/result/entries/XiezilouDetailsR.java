/*
 * Holds the same detail fields as XiaoquDetailsR plus a list of offices, each an id and title;
 * notices carry a groupType, and a ShequBa section pairs image links with posts.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class XiezilouDetailsR {

	private String code;
	private String name;
	private String propertyName;
	private String propertyFee;
	private String address;
	private List<String> image;
	private String distance;
	private String location;
	private List<Tongzhi> tongzhiList;
	private List<Office> offices;
	private ShequBa shequba;
	
	
	
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public String getPropertyFee() {
		return propertyFee;
	}
	public String getAddress() {
		return address;
	}
	public List<String> getImage() {
		return image;
	}
	public String getDistance() {
		return distance;
	}
	public String getLocation() {
		return location;
	}
	public List<Tongzhi> getTongzhiList() {
		return tongzhiList;
	}
	public List<Office> getOffices() {
		return offices;
	}
	public ShequBa getShequba() {
		return shequba;
	}
	/**
	 * Office and Tongzhi are inner classes, so each instance is bound to an enclosing
	 * XiezilouDetailsR.
	 */
	public class Office{
		
		private String id;
		private String title;
		public String getId() {
			return id;
		}
		public String getTitle() {
			return title;
		}
		
	}
	public class Tongzhi{
		
		private String id;
		private String title;
		private String groupType;
		public String getId() {
			return id;
		}
		public String getTitle() {
			return title;
		}
		public String getGroupType() {
			return groupType;
		}
		
	}
	/**
	 * Unlike the matching class in XiaoquDetailsR, ShequBa and its Post are static nested classes,
	 * so they can be built without an enclosing instance; the two ShequBa types are distinct and
	 * not interchangeable.
	 */
	public static class ShequBa{
		
		private List<String> images;
		private List<Post> posts;
		public List<Post> getPosts() {
			return posts;
		}

		public List<String> getImages() {
			return images;
		}



		public static class Post{
			private String id;
			private String title;
			public String getId() {
				return id;
			}
			public String getTitle() {
				return title;
			}			
		}
		
	}
}
