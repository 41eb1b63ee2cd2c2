/*
 * Logs in and steps through the four tabs of the friends screen, checking each list's nicknames in
 * order. It then searches by name and opens the match, or checks the message shown when nothing
 * matches. Each expected string lists the nicknames comma-separated in list order.
 */
package com.dorvevan.dqccc.haoyou;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.linren.LinRenDetailsActivity;
import com.dorvevan.dqccc.linren.People;
import com.dorvevan.dqccc.result.entries.HaoYouR;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 好友: the friends, follows, fans and talents tabs, search and see all. */
@RunWith(RobolectricTestRunner.class)
public class HaoYouTest {
	/**
	 * Casts each list item to HaoYouR.HaoYou, so a list holding another row type throws
	 * ClassCastException here rather than failing an assert.
	 */
	private static final Function<Object, String> NICKNAME = o -> ((HaoYouR.HaoYou) o).getNickname();


	@Test
	public void tabsSearchAndSeeAll() {
		Driver d = People.login();
		People.more();
		d.click("iv_shouye_haoyou");
		assertEquals("好友", d.text("tvTitle"));
		assertEquals("小李,小张", rows(list(d, R.id.lvHaoyou), NICKNAME));
		d.click("btGuanzhu");
		assertEquals("关注", d.text("tvTitle"));
		assertEquals("小李,小张,小赵", rows(list(d, R.id.lvGuanzhu), NICKNAME));
		d.click("btFensi");
		assertEquals("小李,小张", rows(list(d, R.id.lvFensi), NICKNAME));
		// The talents tab is read from lvFensi, the same list the fans tab fills, so only its
		// content changes, from two names to one.
		d.click("btRencai");
		assertEquals("小张", rows(list(d, R.id.lvFensi), NICKNAME));

		// Clicking btHaoyou first returns to the friends tab, and ll_view_1 there leads to the
		// search field.
		d.click("btHaoyou").click("ll_view_1").type("soushuo_name", "张").click("btSousuo");
		assertEquals(SouSuoLookActivity.class, d.current().getClass());
		assertEquals("搜索的好友", d.text("sousuo_name"));
		assertEquals("小张", rows(list(d, R.id.lvFrivate), NICKNAME));
		d.item("lvFrivate", 0);
		assertEquals(LinRenDetailsActivity.class, d.current().getClass());
		assertEquals("小张", d.text("linren_nickname0"));
	}

	@Test
	public void searchWithoutMatch() {
		Driver d = People.login().click("iv_shouye_haoyou").click("ll_view_1").type("soushuo_name", "没有").click("btSousuo");
		assertTrue(d.dump().contains("亲，没有满足条件的好友"));
	}
}
