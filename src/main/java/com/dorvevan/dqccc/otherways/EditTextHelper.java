/*
 * Two soft-keyboard helpers built on the InputMethodManager system service: one toggles the
 * keyboard and focuses an EditText, the other hides the keyboard for a view's window.
 */
package com.dorvevan.dqccc.otherways;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextHelper {
    //弹出键盘
    public static void showJianPan(Context ctx, EditText editText) {
        //打开软键盘，让edittext获取焦点
        editText.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // showing hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.requestFocus();
    }

    //隐藏键盘
    public static void hideJianpan(Context ctx, View v) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is tied to the window token of the given view, so any view in the same window
        // will do.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
