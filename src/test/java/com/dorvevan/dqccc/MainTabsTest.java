/*
 * Logs in, then clicks each bottom tab from home round to the other screens and back to home,
 * checking after each click which page the main activity shows. It then sends a chat-message
 * broadcast and checks that the unread badge appears with a count. Each click acts on the screen
 * the previous step left.
 */
package com.dorvevan.dqccc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorvevan.dqccc.haoyou.HaoYouActivity;
import com.dorvevan.dqccc.liaotian.LiaoTianFragment;
import com.dorvevan.dqccc.shoucang.ShouCang;
import com.dorvevan.dqccc.shouye.NewShouYeActivity2;
import com.dorvevan.dqccc.wo.Wo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 主界面：底部的标签打开各自的页面；收到聊天消息时未读数显示出来 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/** 容器里显示着的页面 */
	static Class<?> shown(Driver d) {
		// Reads the activity's fragment field directly. A page that is hidden yields null, so the
		// equality check fails instead of passing on the class alone.
		Fragment f = ((MainActivity) d.current()).fragment;
		return f.isVisible() ? f.getClass() : null;
	}

	@Test
	public void tabsOpenTheirScreensAndUnreadCountShows() {
		Driver d = Driver.launch().login("13800000001", "123456");
		assertEquals(NewShouYeActivity2.class, shown(d));
		assertEquals(LiaoTianFragment.class, shown(d.click("iv_shouye_liaotian")));
		assertEquals(ShouCang.class, shown(d.click("iv_shouye_shoucang")));
		assertEquals(HaoYouActivity.class, shown(d.click("iv_shouye_haoyou")));
		assertEquals(Wo.class, shown(d.click("iv_shouye_wo")));
		assertEquals(NewShouYeActivity2.class, shown(d.click("iv_shouye_shouye")));

		TextView unread = (TextView) d.current().findViewById(R.id.tvUnread);
		assertEquals(View.GONE, unread.getVisibility());
		// The badge starts hidden, and one incoming message should make it visible with the text
		// 1.
		d.current().sendBroadcast(new Intent("xmpp.message.receive").putExtra("body",
				"{\"f_channel\":\"nickname1\",\"fromId\":\"2\",\"fromNickName\":\"小李\",\"toId\":\"1\","
						+ "\"toNickName\":\"老王\",\"body\":\"晚上好\"}"));
		d.settle();
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("1", unread.getText().toString());
	}
}
