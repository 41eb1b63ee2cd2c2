/*
 * Clears an EditText's hint while it has focus and restores the saved hint when focus leaves;
 * setHint replaces any focus listener set earlier.
 */
package com.dorvevan.dqccc.utils;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框获得焦点时隐藏提示文字，失去焦点时恢复
 */
public class EditTextUtils {

	public static void setHint(final EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			private CharSequence hint;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					hint = editText.getHint();
					editText.setHint(null);
				} else {
					editText.setHint(hint);
				}
			}
		});
	}
}
