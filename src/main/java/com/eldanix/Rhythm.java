/*
 * Static helpers that URL-encode text as UTF-8 and open the system SMS compose screen.
 */
package com.eldanix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/****
 * 
 * <p>
 * &nbsp 此类提供基本处理方法
 * 
 *
 */
public class Rhythm {
	public static void getSimContacters() {

	}
	/**
	 * 对字符串进行URL编码(UTF-8)
	 */
	public static String _encode(String str) {
		// Null and empty input both return "". If the encoding exception were thrown, the result
		// would also stay "".
		String enstr = "";
		if (str == null) {
			enstr = "";
		} else if ("".equals(str)) {
			enstr = "";
		} else {
			try {
				enstr = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return enstr;
	}
	
	/**
	 * 分享手机短信页面
	 * @param con
	 * @param diaNumber
	 * @param smsBody
	 */
	public static void sendMessage(Context con,String diaNumber,String smsBody){
		// Does nothing when the context is null.
		if(con!=null){
			//输入校验
			smsBody = (smsBody==null)?"":smsBody;
			diaNumber = (diaNumber==null)?"":diaNumber;
			// Null number or body is replaced by "". With an empty number, the "smsto:" URI opens
			// the compose screen with no recipient and with the "sms_body" text filled in.
			Uri uri_sms_to = Uri.parse("smsto:"+diaNumber);
			Intent itt_send_message = new Intent(Intent.ACTION_SENDTO, uri_sms_to);//系统自带处理短信方法
			itt_send_message.putExtra("sms_body", smsBody);
			// NEW_TASK lets the caller pass a context that is not an Activity.
			itt_send_message.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			con.startActivity(itt_send_message);
		}
	}
}
