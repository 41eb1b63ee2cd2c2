/*
 * Builds request URLs on HttpUrls.BASEHOST. Some endpoints use fixed paths and others fill a query
 * string with String.format; only the email is URL-encoded.
 */
package com.dorvevan.dqccc.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 接口地址(服务器 HttpUrls.BASEHOST)
 */
public class NewUtils {

	/**
	 * 最新版本号，返回 NewVersionNumR
	 */
	public static String getVersionNum() {
		return HttpUrls.BASEHOST + "Info/GetVersionNum.aspx";
	}

	/**
	 * 注册(multipart 提交)
	 */
	public static String register() {
		return HttpUrls.BASEHOST + "User/register.aspx";
	}

	/**
	 * 上传头像(multipart 提交)
	 */
	public static String userHeadPhotoAdd() {
		return HttpUrls.BASEHOST + "user/headphotoadd.aspx";
	}

	/**
	 * 通过邮箱找回密码
	 */
	public static String xiugaiMima(String email) {
		try {
			return HttpUrls.BASEHOST + "user/ForgetPwd.aspx?email=" + URLEncoder.encode(email, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 系统通知列表
	 */
	public static String systemTongzhiList(String page, String pageSize) {
		// Arguments are inserted unencoded, and a null argument becomes the text "null" in the
		// URL.
		return String.format(HttpUrls.BASEHOST + "Info/systemtongzhilist.aspx?page=%s&pageSize=%s", page, pageSize);
	}

	/**
	 * 通知的轮播图
	 */
	public static String TurnScreen(String scopeType, String cityid, String areaid, String focusid) {
		return String.format(HttpUrls.BASEHOST + "Info/TurnScreen.aspx?scopeType=%s&cityid=%s&areaid=%s&focusid=%s",
				scopeType, cityid, areaid, focusid);
	}

	/**
	 * 所在地是否已是关注地，返回 IsGuanzhuManYouR
	 */
	public static String getIsManyou(String uid, String cityid, String areaid, String focusid) {
		// HttpUrls.isGuanZhuUrl is followed directly by "?uid=", so it must be a path with no
		// query of its own.
		return String.format(HttpUrls.BASEHOST + HttpUrls.isGuanZhuUrl + "?uid=%s&cityid=%s&areaid=%s&focusid=%s",
				uid, cityid, areaid, focusid);
	}
}
