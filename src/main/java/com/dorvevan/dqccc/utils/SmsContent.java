/*
 * On each content change, reads the newest inbox message body and writes its first standalone 4 to
 * 6 digit number into the EditText. The caller registers it on the SMS URI, and reading the inbox
 * needs READ_SMS.
 */
package com.dorvevan.dqccc.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，收到验证码短信时把其中的验证码(4-6位数字)填入输入框
 */
public class SmsContent extends ContentObserver {

	/**
	 * The look-arounds reject digits inside longer numbers: "code 482913 now" gives 482913, while
	 * a run of seven digits gives nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
	private Activity activity;
	private EditText editText;

	/**
	 * @param isSMS 运营商(0移动 1联通 2电信)，各家的验证码短信格式相同
	 */
	public SmsContent(Activity activity, Handler handler, EditText editText, int isSMS) {
		super(handler);
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, null, null, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String code = code(cursor.getString(0));
				if (code != null) {
					editText.setText(code);
				}
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 短信正文中的验证码，没有时为null
	 */
	static String code(String body) {
		if (body == null) {
			return null;
		}
		Matcher m = CODE.matcher(body);
		return m.find() ? m.group() : null;
	}
}
