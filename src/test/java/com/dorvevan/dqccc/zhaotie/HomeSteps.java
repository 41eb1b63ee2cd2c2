/*
 * Holds the two seeded phone numbers and two helpers that the post tests share. home logs in from
 * a fresh launch and lands on the home screen, and screen names the current activity by its simple
 * class name.
 */
package com.dorvevan.dqccc.zhaotie;

import com.dorvevan.dqccc.Driver;

/** 商家、帖子菜单、咨询、宠物等的测试共用的几步：登录到首页，读当前页面的视图 */
public final class HomeSteps {
	public static final String USER1 = "13800000001", USER2 = "13800000002";

	private HomeSteps() {
	}

	/** 从启动页登录，停在首页 */
	public static Driver home(String user) {
		Driver d = Driver.launch().login(user, "123456");
		// 第二个用户登记的地方不是现在的位置，登录后问是否加为关注地
		return USER2.equals(user) ? d.tap("确定") : d;
	}

	/** 当前页面的类名 */
	public static String screen(Driver d) {
		return d.current().getClass().getSimpleName();
	}
}
