/*
 * Ties an option's value string to the TextView and RelativeLayout that show it.
 */
package com.dorvevan.dqccc.entries;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 培训表单里可点选的一个选项：值与显示它的控件
 */
public class PeiXunCheckBox {
	private String values;
	/**
	 * Holding the views keeps them, and through them their Context, reachable for as long as this
	 * object lives.
	 */
	private TextView textView;
	private RelativeLayout relativeLayout;

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}

	public void setRelativeLayout(RelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}
}
