/*
 * Static UI helpers: dialog overloads, progress dialogs, device id lookup, image loading through
 * ImageHelper, sex-dependent labels, fallbacks for blank text, HTML loading and toasts. Every
 * dialog overload ends in the nine-argument createBuilder inherited from DialogHelper, filling the
 * unused slots with null and the last argument with false.
 */
package com.dorvevan.dqccc.otherways;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.utils.ImageHelper;
import com.solreza.dorvevan_android_utils.ShowUtill;
import com.solreza.dorvevan_android_utils.StringUtils;

/**
 * 常用的界面方法；对话框的完整形式见 DialogHelper.createBuilder
 */
public class OtherWays extends DialogHelper {

	/**
	 * 只有一个按钮的提示框
	 */
	public static AlertDialog createBuilder(Context ctx, String message, String okName,
			DialogInterface.OnClickListener okListen) {
		// Only the ok name and listener are filled; the title, the second button and its listener
		// are null.
		return createBuilder(ctx, null, message, okName, null, null, okListen, null, false);
	}

	/**
	 * 两个按钮的提示框：先是消极按钮的名字，再是积极按钮的；监听器同序
	 */
	public static AlertDialog createBuilder(Context ctx, String message, String cancelName, String okName,
			DialogInterface.OnClickListener cancelListen, DialogInterface.OnClickListener okListen) {
		// Same as the titled form with a null title.
		return createBuilder(ctx, null, message, cancelName, okName, cancelListen, okListen);
	}

	public static AlertDialog createBuilder(Context ctx, String title, String message, String cancelName,
			String okName, DialogInterface.OnClickListener cancelListen, DialogInterface.OnClickListener okListen) {
		// Forwards the ok name and listener first and the cancel pair after them, the same slot
		// order the one-button form uses. Callers of this overload still pass cancel first.
		return createBuilder(ctx, title, message, okName, cancelName, null, okListen, cancelListen, false);
	}

	/**
	 * 修改后返回时询问是否保存：放弃执行 cancelListen，保存执行 saveListen
	 */
	public static AlertDialog createBuilder(Context ctx, DialogInterface.OnClickListener cancelListen,
			DialogInterface.OnClickListener saveListen) {
		// Goes through the titled two-button form, so 放弃 fills the cancel slot and 保存 fills the ok
		// slot.
		return createBuilder(ctx, "提示", "是否保存修改？", "放弃", "保存", cancelListen, saveListen);
	}

	/**
	 * 显示进度框
	 */
	public static ProgressDialog createDialog(Context ctx, String message) {
		return createDialog(ctx, message, null);
	}

	/**
	 * 显示进度框，dialog 不为空时重用它
	 */
	public static ProgressDialog createDialog(Context ctx, String message, ProgressDialog dialog) {
		// Reusing an existing dialog only changes its message instead of opening a second window
		// over the first.
		if (dialog == null) {
			dialog = new ProgressDialog(ctx);
		}
		dialog.setMessage(message);
		// show() runs on reuse too, so a dismissed dialog reappears with the new text.
		dialog.show();
		return dialog;
	}

	/**
	 * 手机的标识(ANDROID_ID)，取不到时为空串
	 */
	public static String getPhoneid(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static void setImg(String uri, ImageView imageView) {
		ImageHelper.displayImage(uri, imageView);
	}

	/**
	 * The context argument is not used; both overloads load the image the same way.
	 */
	public static void setImg(Context ctx, String uri, ImageView imageView) {
		ImageHelper.displayImage(uri, imageView);
	}

	/**
	 * 按性别显示男或女的年龄标签，另一个隐藏
	 */
	public static void setSex(String sex, String age, TextView nan, TextView nv) {
		// Only the exact string 女 selects the female label; null or any other value shows the male
		// one.
		boolean isNv = "女".equals(sex);
		TextView shown = isNv ? nv : nan;
		shown.setText(age);
		shown.setVisibility(View.VISIBLE);
		(isNv ? nan : nv).setVisibility(View.GONE);
	}

	/**
	 * 以底色标出性别：男蓝，女粉
	 */
	public static void setSeximg(TextView tv, String sex) {
		// Same rule as setSex: anything other than 女, null included, gets the blue background.
		tv.setBackgroundColor("女".equals(sex) ? Color.rgb(0xf0, 0x62, 0x92) : Color.rgb(0x1e, 0x88, 0xe5));
	}

	/**
	 * 中文粗体
	 */
	public static void setTextP(TextView tv) {
		tv.getPaint().setFakeBoldText(true);
	}

	/**
	 * 空值或"0"显示"未填写"
	 */
	public static void setTextView(TextView tv, String str) {
		// Example: null, blank or "0" shows 未填写, while "00" or "12" is shown as is.
		tv.setText(StringUtils.isBlank(str) || "0".equals(str) ? "未填写" : str);
	}

	/**
	 * 空值显示"未填写"
	 */
	public static void setTextView2(TextView tv, String str) {
		tv.setText(StringUtils.isBlank(str) ? "未填写" : str);
	}

	public static void setWebViewValue(WebView webView, String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	public static void showToast(Context ctx, String text) {
		new ShowUtill().showToast(ctx, text);
	}
}
