/*
 * Bundles a chosen city, area and focus, each a name with its id, along with a status code and
 * message. The constructor sets only the three parts. code and message stay null until setCode or
 * setMessage is called. Every field has a setter, so any part can be swapped after construction.
 */
package com.dorvevan.dqccc.result.entries;

public class MyLocation {
	private String code;
	private String message;
	private City city;
	private Area area;
	private Focus focus;
	
	/**
	 * Any argument may be null. The getters then return null for that part, and no check is made.
	 */
	public MyLocation(City city,Area area,Focus focus){
		this.city=city;
		this.area=area;
		this.focus=focus;
	}

	public String getMessage() {
		return message;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCity(City city) {
		this.city = city;
	}
	public void setArea(Area area) {
		this.area = area;
	}
	public void setFocus(Focus focus) {
		this.focus = focus;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public City getCity() {
		return city;
	}

	public Area getArea() {
		return area;
	}

	public Focus getFocus() {
		return focus;
	}

	public static class City{
		private String cityid;
		private String name;
		
		/**
		 * Takes the name first and the id second, the reverse of the field order. new City("X",
		 * "12") stores name X and id 12.
		 */
		public City(String name,String cityid){
			this.name=name;
			this.cityid=cityid;
		}
		public String getName() {
			return name;
		}

		public String getCityid() {
			return cityid;
		}
	}
	public static class Area{
		private String areaid;
		private String name;
		/**
		 * Same name-then-id argument order as City. Swapping the two stores the id as the name.
		 */
		public Area(String name,String areaid){
			this.name=name;
			this.areaid=areaid;
		}
		public String getName() {
			return name;
		}
		public String getAreaid() {
			return areaid;
		}
	}
	public static class Focus{
		private String focusid;
		private String name;
		/**
		 * Same name-then-id order as City and Area.
		 */
		public Focus(String name,String focusid){
			this.name=name;
			this.focusid=focusid;
		}
		public String getName() {
			return name;
		}
		public String getFocusid() {
			return focusid;
		}
	}
}
