/*
 * Pairs a values string with a CheckBox widget. The checkbox field is declared after its
 * accessors, which Java allows.
 */
package com.dorvevan.dqccc.entries;

import android.widget.CheckBox;

public class PiaoWuCheckBox {

	private String values;	
public CheckBox getCheckbox() {
		return checkbox;
	}
	public void setCheckbox(CheckBox checkbox) {
		this.checkbox = checkbox;
	}
	private CheckBox checkbox;
	
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
		this.values = values;
	}

	
}
