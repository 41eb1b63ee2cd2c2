/*
 * Makes checkboxes that share a named group behave as radio buttons, through a static map from
 * each group to its checked box. setChecked keeps the map in step, attach and detach add and drop
 * the box, and getCheckedKey reads the map.
 */
package com.dorvevan.dqccc.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dorvevan.dqccc.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 单选的复选框：同一组（checkGroup）里最多只有一个被选中，每个框带一个值（checkKey），
 * 用 getCheckedKey(组名) 取得该组选中框的值，没有选中时为""
 */
public class SingleCheckBox extends CheckBox {

	private static Map<String, SingleCheckBox> checkedBoxes = new HashMap<String, SingleCheckBox>();

	private String group;
	private String key;

	public SingleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleCheckBox);
		group = a.getString(R.styleable.SingleCheckBox_checkGroup);
		key = a.getString(R.styleable.SingleCheckBox_checkKey);
		a.recycle();
		if (key == null) {
			key = "";
		}
		// group was still null during super construction, so a box checked from XML is registered
		// here.
		if (isChecked()) {
			setChecked(true);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// 父类构造时也会调用，此时还没有组名
		if (group == null) {
			return;
		}
		SingleCheckBox last = checkedBoxes.get(group);
		if (checked) {
			// The map is updated before the old box is unchecked, so that box's nested
			// setChecked(false) sees another box registered and leaves the entry alone.
			checkedBoxes.put(group, this);
			if (last != null && last != this) {
				last.setChecked(false);
			}
		} else if (last == this) {
			checkedBoxes.remove(group);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (group != null && isChecked()) {
			setChecked(true);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (group != null && checkedBoxes.get(group) == this) {
			checkedBoxes.remove(group);
		}
		super.onDetachedFromWindow();
	}

	public static String getCheckedKey(String group) {
		SingleCheckBox box = checkedBoxes.get(group);
		// A box with no checkKey has key "", which is the same result as having no checked box.
		return box == null ? "" : box.key;
	}
}
