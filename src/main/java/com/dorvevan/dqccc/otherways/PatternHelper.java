/*
 * Input checks: four of them forward to RegisterActivity's static checks and share their rules
 * exactly, while the phone check uses its own regular expression.
 */
package com.dorvevan.dqccc.otherways;

import com.dorvevan.dqccc.register.RegisterActivity;

import java.util.regex.Pattern;

/**
 * 输入格式校验；用户名、昵称、密码、邮箱的规则即 RegisterActivity 中的同名方法
 */
public class PatternHelper {

	public static boolean checkName(String name) {
		return RegisterActivity.checkName(name);
	}

	public static boolean checkNickName(String nickname) {
		return RegisterActivity.checkNickName(nickname);
	}

	public static boolean checkPassword(String password) {
		return RegisterActivity.checkPassword(password);
	}

	public static boolean isEmail(String email) {
		return RegisterActivity.isEmail(email);
	}

	/**
	 * 手机号：1开头，第二位3-9，共11位数字
	 */
	public static boolean checkPhone(String phone) {
		// matches() must cover the whole string. For example, 13912345678 passes, while
		// 12912345678 or any 12-digit number fails; a null phone throws a NullPointerException.
		return Pattern.matches("^1[3-9]\\d{9}$", phone);
	}
}
