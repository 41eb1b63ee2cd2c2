/*
 * Marks one view selected and clears the rest, comparing views by identity; the overload then runs
 * the callback, which must be non-null.
 */
package com.dorvevan.dqccc.utils;

import android.view.View;

/**
 * 标签式菜单：选中一个按钮，其余取消选中
 */
public class TabMenuUtils {

	public interface Callback {
		void onCallback();
	}

	public static void selectButton(View selected, View[] buttons) {
		for (View button : buttons) {
			button.setSelected(button == selected);
		}
	}

	public static void selectButton(View selected, View[] buttons, Callback callback) {
		selectButton(selected, buttons);
		callback.onCallback();
	}
}
