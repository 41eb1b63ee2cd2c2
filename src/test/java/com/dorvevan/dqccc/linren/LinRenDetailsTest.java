package com.dorvevan.dqccc.linren;

import static com.dorvevan.dqccc.linren.People.related;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xmpp.client.ui.ChatsActivity;

/** A person's page: follow and unfollow, talent pool, blacklist and report, start a chat. */
@RunWith(RobolectricTestRunner.class)
public class LinRenDetailsTest {

	private static Driver xiaoLi() {
		Driver d = People.login().click("rencai_btn").item("lvLinren", 0);
		assertEquals(LinRenDetailsActivity.class, d.current().getClass());
		assertEquals("小李", d.text("linren_nickname0"));
		return d;
	}

	@Test
	public void followBlacklistAndChat() {
		Driver d = xiaoLi();
		assertTrue(related("1", "2", "1"));
		d.click("btGuanzhu");
		assertEquals("操作成功", d.toast());
		assertFalse(related("1", "2", "1"));
		d.click("btGuanzhu");
		assertTrue(related("1", "2", "1"));

		d.click("btLaheijubao").click("btLahei");
		assertEquals("操作成功", d.toast());
		assertTrue(related("1", "2", "3"));

		d.click("btLiaotian");
		assertEquals(ChatsActivity.class, d.current().getClass());
		assertEquals("小李(邻人)", d.text("tvTo"));
	}

	/** A second report is refused with the server's reason; a talent added is taken out again. */
	@Test
	public void reportOnceAndTalentPool() {
		Driver d = xiaoLi().click("btLaheijubao").click("btJubao");
		assertEquals("操作成功", d.toast());
		d.back().item("lvLinren", 0).click("btLaheijubao").click("btJubao");
		assertEquals("已经举报过", d.toast());

		d.click("btRencai");
		assertTrue(related("1", "2", "2"));
		d.click("btRencai");
		assertFalse(related("1", "2", "2"));
	}

	/** A report leaves the blacklist button off: the next tap offers the choice again and sends no unblacklist. */
	@Test
	public void reportDoesNotBlacklist() {
		Driver d = xiaoLi().click("btLaheijubao").click("btJubao");
		assertEquals("操作成功", d.toast());
		d.click("btLaheijubao").click("btJubao");
		assertEquals("已经举报过", d.toast());
		assertFalse(related("1", "2", "3"));
	}

	/** 老王 logs in and out on this phone; 小李 then sees his birthday and that he was here moments ago. */
	@Test
	public void birthdayAndLastSeen() {
		Driver d = People.login().click("iv_shouye_wo").click("btZhuxiao").tap("确定");
		d.login("13800000002", "123456").tap("取消").click("rencai_btn").item("lvLinren", 0);
		assertEquals("老王", d.text("linren_nickname0"));
		assertEquals("1985/06/01", d.text("linren_birthday"));
		assertTrue(d.text("end_time"), d.text("end_time").endsWith("前"));
	}
}
