/*
 * Holds a code, a description and a list of Places. Each place links an id to a city, area and
 * focus, and all three use the nested City type with id and name. index and isChecked are the only
 * settable fields, so they carry any per-place state a caller changes.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class MyManYouR {
	private String code;
	private String desc;
	private List<Places> places;
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	public List<Places> getPlaces() {
		return places;
	}
	
	public static class Places{
		private String id;
		private City city;
		/**
		 * Typed as City even though it holds an area. City is just an id plus name pair.
		 */
		private City area;
		private City focus;
		/**
		 * Defaults to 0 until setIndex is called.
		 */
		private int index;
		private boolean isChecked;

		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public String getId() {
			return id;
		}
		public City getCity() {
			return city;
		}
		public City getArea() {
			return area;
		}
		public City getFocus() {
			return focus;
		}
	
		/**
		 * Doubly nested and static, so it can be created on its own as MyManYouR.Places.City.
		 */
		public static class City{

			private String id;
			private String name;

			public String getId() {
				return id;
			}
			public String getName() {
				return name;
			}
			
		}
	}
}
