/*
 * Walks registration end to end against the StubServer store. The first page takes a phone number,
 * the SMS code the store recorded for it and a repeated password; the second takes a nickname and
 * a head picture. smsCode reads the code back from the store's sms rows, so no fixed code is
 * needed, and firstPage fills and submits the first page. One test checks the stored user and then
 * logs in with the new account. The other checks that a registered phone and a wrong code are both
 * refused and that no user row is written.
 */
package com.dorvevan.dqccc.register;

import static org.junit.Assert.assertEquals;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.login.LoginActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 注册：手机号和短信验证码、密码，再填昵称、选头像，注册后用新账号登录 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	static final String PHONE = "13900000009";

	/** 手机收到的最新一条短信里的验证码 */
	static String smsCode(String phone) {
		// Each request for the same phone adds an sms row, so the last row holds the latest code;
		// an empty list would throw IndexOutOfBoundsException.
		List<Map<String, Object>> sms = StubServer.store().where("sms", "mobile", phone);
		return String.valueOf(sms.get(sms.size() - 1).get("code"));
	}

	static Driver firstPage(Driver d, String code) {
		// Password and confirmation always match here, so only the code can make registration
		// fail.
		return d.type("yanzhengma", code).type("et_password", "abc123").type("et_configpassword", "abc123").click("btNext");
	}

	@Test
	public void registerWithSmsCodeAndHeadThenLogIn() throws Exception {
		Driver d = Driver.launch().click("btReg");
		assertEquals(NewRegisterActivity1.class, d.current().getClass());
		d.click("getyzm_btn");
		assertEquals("请输入手机号", d.toast());
		d.type("et_phone", PHONE).click("getyzm_btn");
		firstPage(d, smsCode(PHONE));
		assertEquals(NewRegisterActivity2.class, d.current().getClass());
		d.type("et_name", "新邻居").click("btZhuche");
		assertEquals("请上传头像", d.toast());
		d.click("userimg").click("btXiangche").pick("src/main/res/drawable/add_img.png").click("btZhuche");
		assertEquals("注册成功", d.toast());
		assertEquals(LoginActivity.class, d.current().getClass());
		Map<String, Object> user = StubServer.store().find("users", "mobile", PHONE);
		assertEquals("新邻居", user.get("nickname1"));
		assertEquals("1", user.get("ishashead"));

		// The new account logs in, and tapping 取消 dismisses what login shows so that the main
		// screen can be checked.
		d.login(PHONE, "abc123").tap("取消");
		assertEquals(MainActivity.class, d.current().getClass());
	}

	@Test
	public void wrongCodeAndTakenPhoneAreRefused() throws Exception {
		Driver d = Driver.launch().click("btReg");
		d.type("et_phone", "13800000001").click("getyzm_btn");
		assertEquals("手机号已经存在", d.toast());
		d.type("et_phone", PHONE).click("getyzm_btn");
		// Picks a code sure to differ from the one sent: if the sent code is 000000 it uses
		// 111111, otherwise 000000. The wrong code still reaches the second page and is refused
		// only when btZhuche submits.
		firstPage(d, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
		d.type("et_name", "新邻居").click("userimg").click("btXiangche").pick("src/main/res/drawable/add_img.png")
				.click("btZhuche");
		assertEquals("注册失败验证码错误", d.toast());
		// A refused registration writes no users row for the phone.
		assertEquals(null, StubServer.store().find("users", "mobile", PHONE));
	}
}
