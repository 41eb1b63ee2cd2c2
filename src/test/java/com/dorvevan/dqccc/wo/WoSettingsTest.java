/*
 * Covers settings reached from the 我 tab: the blacklist, feedback, and changing the password
 * followed by logging out and back in. Each test logs in as the first seeded user. It then checks
 * the toast, the current screen and the stub server's store after each action.
 */
package com.dorvevan.dqccc.wo;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.related;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.linren.People;
import com.dorvevan.dqccc.login.LoginActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The blacklist, feedback, changing the password and logging out. */
@RunWith(RobolectricTestRunner.class)
public class WoSettingsTest {

	@Test
	public void blacklist() {
		Driver d = People.login();
		People.more();
		// Two relations from user 1, to users 2 and 3, are added before the blacklist opens, and
		// the list then shows one row for each.
		People.relation("1", "2", "3");
		People.relation("1", "3", "3");
		d.click("iv_shouye_wo").click("btBlakName");
		assertEquals(2, list(d, R.id.lvBlakname).getCount());
		// Selecting a row in edit mode relabels the button 删除, and a second click deletes it.
		d.click("btBianji").item("lvBlakname", 0);
		assertEquals("删除", d.text("btBianji"));
		d.click("btBianji");
		assertEquals("操作成功", d.toast());
		// The first row was the relation with user 2, which the store no longer has.
		assertFalse(related("1", "2", "3"));
		assertEquals(1, list(d, R.id.lvBlakname).getCount());
		d.click("btBianji").item("lvBlakname", 0).click("btBianji");
		// With the last row removed, the list's empty message appears in the view dump.
		assertTrue(d.dump().contains("亲，你还没有拉黑邻人"));
	}

	@Test
	public void feedback() {
		Driver d = People.login().click("iv_shouye_wo").click("feedbackLayout");
		assertEquals(FeedbackActivity.class, d.current().getClass());
		d.click("btn_feedback_commit");
		assertEquals("请输入反馈内容", d.toast());
		d.type("edt_feedback", "希望增加停车位信息");
		// The counter shows the characters typed against 500; the feedback text has nine.
		assertEquals("9/500字", d.text("txt_feedback_count"));
		d.click("btn_feedback_commit");
		assertEquals("发表成功", d.toast());
		assertEquals("希望增加停车位信息", StubServer.store().find("leavewords", "uid", "1").get("content"));
	}

	/** The old password is checked first; the new one counts from the next login, after logging out. */
	@Test
	public void changePasswordAndLogOut() {
		Driver d = People.login().click("iv_shouye_wo").click("wo_detalis").click("btPassword");
		// A wrong old password is rejected before any new one can be typed.
		d.type("et_oldPassword", "000000").click("btYanzheng");
		assertEquals("旧密码错误", d.toast());
		// 12345 has five digits, below the 6 to 18 range.
		d.type("et_oldPassword", "123456").click("btYanzheng").type("et_newsPassword", "12345").click("btWancheng");
		assertEquals("请正确输入密码位数(6-18)", d.toast());
		d.type("et_newsPassword", "654321").click("btWancheng").click("btBaocuen");
		assertEquals("修改资料成功", d.toast());
		Map<String, Object> me = StubServer.store().find("users", "uid", "1");
		// The store holds the new password as it was typed.
		assertEquals("654321", me.get("password"));

		d.click("btZhuxiao").tap("确定");
		assertEquals(LoginActivity.class, d.current().getClass());
		// Logging in with the new password reaches the main screen, so the change took effect.
		d.login("13800000001", "654321");
		assertEquals(MainActivity.class, d.current().getClass());
	}
}
