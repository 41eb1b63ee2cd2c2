/*
 * Checks start-up and login against the StubServer store. The first launch lands on the login
 * screen, and a cached login opens the main screen directly. Wrong and empty passwords are
 * refused, a user without a head picture is sent to upload one, and a forgotten password is
 * recovered by mail or by text message. Tests set data up through StubServer.store() and read back
 * what the server stored.
 */
package com.dorvevan.dqccc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.MainActivity;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * 启动：第一次打开是登录页(密码不在请求地址里)，登录过(缓存了用户、所在地、坐标)再打开直接进主界面；登录的对错；没有头像的用户登录后上传头像；
 * 找回密码。
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	@Test
	public void firstRunShowsLoginThenCachedLoginOpensMain() {
		Driver d = Driver.launch();
		assertEquals(LoginActivity.class, d.current().getClass());
		List<String> addresses = new ArrayList<>();
		// The default ResponseCache is asked about each request a URLConnection makes, so get
		// records every address. Returning null from get and put serves nothing from this cache
		// and stores nothing in it, so requests still reach the server.
		ResponseCache.setDefault(new ResponseCache() {
			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				addresses.add(uri.toString());
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		try {
			d.login("13800000001", "123456");
		} finally {
			// The default is cleared in finally, so later requests in this JVM are not recorded
			// even if login throws.
			ResponseCache.setDefault(null);
		}
		assertEquals(MainActivity.class, d.current().getClass());
		assertTrue(addresses.toString(), addresses.toString().contains("User/login.aspx"));
		// The password must not appear as a query parameter in any requested address.
		assertFalse(addresses.toString(), addresses.toString().contains("password="));
		// Relaunching through the package's launch intent goes straight to MainActivity, marked
		// with the noLogin extra "1".
		Intent again = d.current().getPackageManager().getLaunchIntentForPackage(d.current().getPackageName());
		d.current().startActivity(again);
		d.settle();
		assertEquals(MainActivity.class, d.current().getClass());
		assertEquals("1", d.current().getIntent().getStringExtra("noLogin"));
	}

	@Test
	public void wrongPasswordIsRefusedWithTheCodesMessage() {
		Driver d = Driver.launch().login("13800000001", "654321");
		assertEquals("登陆失败，用户名或密码错误", d.toast());
		// The progress text is gone once the refusal shows.
		assertFalse(d.dump().contains("正在登录..."));
		assertEquals(LoginActivity.class, d.current().getClass());
		d.type("etPassword", "").click("btLogin");
		assertEquals("密码不能为空", d.toast());
	}

	@Test
	public void userWithoutHeadAddsPlaceThenUploadsHead() throws Exception {
		Driver d = Driver.launch();
		// The change is made before login, so the login answer already reports no head picture.
		StubServer.store().find("users", "uid", "2").put("ishashead", "0");
		d.login("13800000002", "123456").tap("确定");
		assertEquals(ShangChuanImgActivity.class, d.current().getClass());
		// By now user 2 has exactly one followed place.
		assertEquals(1, StubServer.store().where("manyou_attention", "uid", "2").size());
		d.click("userimg").click("btXiangche").pick("src/main/res/drawable/add_img.png").click("btQueDing");
		assertEquals("上传成功", d.toast());
		assertEquals(MainActivity.class, d.current().getClass());
		Map<String, Object> user = StubServer.store().find("users", "uid", "2");
		assertEquals("1", user.get("ishashead"));
		assertTrue(String.valueOf(user.get("image")).contains("/uploads/"));
	}

	@Test
	public void recoverPasswordByMailAndByPhone() {
		Driver d = Driver.launch().click("btZhaopassword").click("btSend");
		assertEquals("请输入邮箱账号", d.toast());
		d.type("et_woem", "wang@").click("btSend");
		assertEquals("请正确输入邮箱", d.toast());
		d.type("et_woem", "nobody@mail.example").click("btSend");
		assertEquals("发送失败：邮箱未注册", d.toast());
		d.type("et_woem", "wang@mail.example").click("btSend");
		assertEquals("密码已发送至邮件，请查收", d.toast());
		assertEquals(LoginActivity.class, d.current().getClass());
		assertEquals(1, StubServer.store().where("mails", "email", "wang@mail.example").size());

		d.click("btZhaopassword").click("shouji_btn").type("et_phone", "13800000001").click("phoneSend");
		assertEquals("请输入验证码", d.toast());
		d.click("getyzm_btn");
		assertEquals("验证码已发送手机，请查收", d.toast());
		List<Map<String, Object>> sms = StubServer.store().where("sms", "mobile", "13800000001");
		// The code typed is taken from the latest sms row for the number, the last one where()
		// returns.
		d.type("yanzhengma", String.valueOf(sms.get(sms.size() - 1).get("code"))).click("phoneSend");
		assertEquals("密码已发送至手机，请查收", d.toast());
		sms = StubServer.store().where("sms", "mobile", "13800000001");
		String body = String.valueOf(sms.get(sms.size() - 1).get("body"));
		// Stripping every non-digit leaves the new password; this holds only while the password is
		// the only run of digits in the message.
		String password = body.replaceAll("\\D", "");
		d.login("13800000001", password);
		assertEquals(MainActivity.class, d.current().getClass());
	}
}
