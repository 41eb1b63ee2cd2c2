/*
 * Opens the phone's call and message screens through intents built from a tel: or smsto: URI.
 */
package com.dorvevan.dqccc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 给联系人打电话、发短信
 */
public class SendSMS_CALL {

	public static void sendCALL(Context context, String phone) {
		// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	/**
	 * 打开短信界面，收信人和内容已填好
	 */
	public static void sendSMS(Context context, String phone, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}
}
