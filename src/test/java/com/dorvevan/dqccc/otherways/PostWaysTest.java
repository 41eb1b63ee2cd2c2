package com.dorvevan.dqccc.otherways;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostWaysTest {
	private DqcccApplication app;
	private Activity activity;
	private TextView button;
	private AsyncHttpClient async = new AsyncHttpClient();

	@Before
	public void setUp() {
		StubServer.reset();
		app = DqcccApplication.getInstance();
		app.setUser(new Gson().fromJson("{\"uid\":\"1\"}", LoginResult.class));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		button = new TextView(activity);
	}

	@Test
	public void followAndUnfollowCommunity() throws Exception {
		String md5 = Md5Utils.getMd5String("1");
		PostWays.GetIsGuanzhu(async, Constant.Urls.MyShequIsExist("1", "1", "1"), button);
		await("取消关注");
		PostWays.GetDeleteGuanzhu(activity, async, Constant.Urls.myshequdelete("1", "1", "1", md5), button);
		await("关注");
		assertEquals("0", app.getIsGuanzhu());
		PostWays.GetGuanzhu(activity, async, Constant.Urls.myshequadd("1", "1", "1", md5), button);
		await("取消关注");
		assertEquals("1", app.getIsGuanzhu());
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
	}

	/** Lets the HTTP work and the main looper run until the button shows text. */
	private void await(String text) throws InterruptedException {
		for (int i = 0; i < 500 && !text.equals(button.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, button.getText().toString());
	}
}
