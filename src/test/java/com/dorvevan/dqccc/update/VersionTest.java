/*
 * Checks the new-version prompt shown when the main screen opens after login. One test puts a
 * versions row with a higher number into the StubServer store before logging in, taps 现在升级, and
 * expects the package under DQCCCAPK on external storage. The other logs in with the store as
 * seeded and expects no prompt while the application's isNewVersion flag is true.
 */
package com.dorvevan.dqccc.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.application.DqcccApplication;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 检查新版本：主界面打开时检查，有新版本就提示，"现在升级"下载安装包并交给安装程序 */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {

	@Test
	public void newVersionIsOfferedAndDownloaded() {
		Driver d = Driver.launch();
		// The row is inserted after launch and before login, because the check runs when the main
		// screen opens.
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("num", "2.0");
		v.put("weburl", "http://app.download.example/download/dqccc.apk");
		v.put("content", "新增社区服务通");
		StubServer.store().insert("versions", v);
		d.login("13800000001", "123456");
		assertEquals(MainActivity.class, d.current().getClass());
		d.tap("现在升级");
		assertEquals("下载成功", d.toast());
		// The download lands under the external storage directory, in DQCCCAPK, under the file
		// name at the end of weburl.
		File apk = new File(Environment.getExternalStorageDirectory(), "DQCCCAPK/dqccc.apk");
		assertTrue(apk.exists());
	}

	@Test
	public void sameVersionIsNotOffered() {
		Driver d = Driver.launch().login("13800000001", "123456");
		assertEquals(MainActivity.class, d.current().getClass());
		assertTrue(DqcccApplication.getInstance().isNewVersion());
		assertTrue(!d.dump().contains("现在升级"));
	}
}
