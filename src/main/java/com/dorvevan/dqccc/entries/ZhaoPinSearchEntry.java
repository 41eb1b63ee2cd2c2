/*
 * Carries one search field under two names, FieldName and FieldNameC, together with a list of
 * ZhaoPinSearchListEntry items and a values string, all set and read through plain accessors.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

public class ZhaoPinSearchEntry {
	private String FieldName;
	private String FieldNameC;
	private List<ZhaoPinSearchListEntry> searchList;
	private String values;
	public String getFieldName() {
		return FieldName;
	}
	public void setFieldName(String fieldName) {
		FieldName = fieldName;
	}
	public String getFieldNameC() {
		return FieldNameC;
	}
	public void setFieldNameC(String fieldNameC) {
		FieldNameC = fieldNameC;
	}
	public List<ZhaoPinSearchListEntry> getSearchList() {
		return searchList;
	}
	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show through getSearchList.
	 */
	public void setSearchList(List<ZhaoPinSearchListEntry> searchList) {
		this.searchList = searchList;
	}
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
		this.values = values;
	}
}
