/*
 * Describes one form field and also holds the widgets built for it: a key, a display name, a type
 * string, a current value, option lists, and EditText, TextView and checkbox wrapper lists.
 * Nothing here reads the type or fills any list, so the code using this class decides which
 * members are set for a given field. Every reference starts null.
 */
package com.dorvevan.dqccc.entries;

import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class PeiXunFieldName {

	private String FieldNameC;
	private String FieldNameShow;
	private String type;
	private String value;
	/**
	 * This holds a live Android view, so an instance should not outlive the activity that created
	 * the widget.
	 */
	private EditText editText;
	private List<String> valuesList;
	private List<PeiXunCheckBox> checkBox;
	private List<PiaoWuCheckBox> checkList;
	private List<PeiXunFieldNameArea> serviceList;
	private TextView textView;

	public TextView getTextView() {
		return textView;
	}
	
	public List<PeiXunFieldNameArea> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<PeiXunFieldNameArea> serviceList) {
		this.serviceList = serviceList;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}
	
	public String getFieldNameC() {
		return FieldNameC;
	}
	/**
	 * The field names are capitalised and differ from the parameter names, so the setters assign
	 * without this.
	 */
	public void setFieldNameC(String fieldNameC) {
		FieldNameC = fieldNameC;
	}
	public String getFieldNameShow() {
		return FieldNameShow;
	}
	public void setFieldNameShow(String fieldNameShow) {
		FieldNameShow = fieldNameShow;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public EditText getEditText() {
		return editText;
	}
	public void setEditText(EditText editText) {
		this.editText = editText;
	}
	
	public List<String> getValuesList() {
		return valuesList;
	}
	public void setValuesList(List<String> valuesList) {
		this.valuesList = valuesList;
	}
	
	public List<PeiXunCheckBox> getCheckBox() {
		return checkBox;
	}
	public void setCheckBox(List<PeiXunCheckBox> checkBox) {
		this.checkBox = checkBox;
	}
	
	public List<PiaoWuCheckBox> getCheckList() {
		return checkList;
	}
	public void setCheckList(List<PiaoWuCheckBox> checkList) {
		this.checkList = checkList;
	}
}
