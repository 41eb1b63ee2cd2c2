/*
 * Mutable trio of city, area and focus ids held as strings; the setters accept any value,
 * including null.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 当前所在小区的城市、区县与生活圈 id
 */
public class XiangZhenID {
	private String cityID;
	private String areaID;
	private String focusID;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getAreaID() {
		return areaID;
	}

	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}

	public String getFocusID() {
		return focusID;
	}

	public void setFocusID(String focusID) {
		this.focusID = focusID;
	}
}
