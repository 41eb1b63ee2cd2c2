/*
 * Builds a dialog anchored to the screen bottom around a caller-supplied view, with the
 * logindialog style and AnimBottom2 animations; the caller still has to call show().
 */
package com.dorvevan.dqccc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorvevan.dqccc.R;

public class DialogUtils {

	/**
	 * 从屏幕底部弹出的菜单对话框，内容为 view，宽度占满屏幕
	 */
	public static Dialog getMenuDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity, R.style.logindialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// The window is sized as well, because giving only the content view full width does not
		// widen the dialog window.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom2);
		return dialog;
	}
}
