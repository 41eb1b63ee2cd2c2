/*
 * Describes one field of a dynamic input form: whether it is required, its name and display label,
 * and two lists of SingleFieldShow values that decide whether a text box, a chooser or an extra
 * "other" input is used.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

public class ChongWuSignalParameter {
	/**
	 * The required flag is a String rather than a boolean, so callers must compare its text to
	 * decide whether to mark the field.
	 */
	private String IsRequired;//:是否必填字段，如果是则用*半抒明
	private String FieldNameC;//：字段名称
	private String FieldNameShow;//：显示名称
	private List<SingleFieldShow> SingleFieldShowList;//：值域显示列表，如果为空 用文本框，否则用选择框显示
	private List<SingleFieldShow> SingleFieldShowOtherList;//：其它值域显示列表，如果有内容，则选择框选中“其它”后需显示值输入框
	public String getIsRequired() {
		return IsRequired;
	}
	/**
	 * Like every setter here, it stores the given reference as is, with no check or copy.
	 */
	public void setIsRequired(String isRequired) {
		IsRequired = isRequired;
	}
	public String getFieldNameC() {
		return FieldNameC;
	}
	public void setFieldNameC(String fieldNameC) {
		FieldNameC = fieldNameC;
	}
	public String getFieldNameShow() {
		return FieldNameShow;
	}
	public void setFieldNameShow(String fieldNameShow) {
		FieldNameShow = fieldNameShow;
	}
	public List<SingleFieldShow> getSingleFieldShowList() {
		return SingleFieldShowList;
	}
	/**
	 * The caller's list becomes this object's list, so later changes made through either reference
	 * are seen by both.
	 */
	public void setSingleFieldShowList(List<SingleFieldShow> singleFieldShowList) {
		SingleFieldShowList = singleFieldShowList;
	}
	public List<SingleFieldShow> getSingleFieldShowOtherList() {
		return SingleFieldShowOtherList;
	}
	public void setSingleFieldShowOtherList(
			List<SingleFieldShow> singleFieldShowOtherList) {
		SingleFieldShowOtherList = singleFieldShowOtherList;
	}
	
}
