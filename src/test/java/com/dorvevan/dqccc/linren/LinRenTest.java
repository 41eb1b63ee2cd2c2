/*
 * Checks the neighbour list, its sex, ordinary and talent filters, and the nickname search.
 * neighbours() logs in through People.login, which also resets the list's static filter fields,
 * then People.more adds users 3 and 4 and their relations before the list is opened. Each list is
 * compared as its nicknames joined by commas in shown order.
 */
package com.dorvevan.dqccc.linren;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.LinrenResult.LinrenUser;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 邻人: the list and its filters, search by nickname. */
@RunWith(RobolectricTestRunner.class)
public class LinRenTest {
	/**
	 * Each item is cast to LinrenUser, so this mapper fits only lists whose adapter holds those.
	 */
	private static final Function<Object, String> NICKNAME = o -> ((LinrenUser) o).getNickname();

	/**
	 * more() runs after login but before rencai_btn, so the users it adds are in the store when
	 * the list is first requested.
	 */
	private static Driver neighbours() {
		Driver d = People.login();
		People.more();
		return d.click("rencai_btn");
	}


	@Test
	public void listSexFilterAndSearch() {
		Driver d = neighbours();
		assertEquals(LinRenActivity.class, d.current().getClass());
		assertEquals("小李,小张,小赵", rows(list(d, R.id.lvLinren), NICKNAME));

		// 小张 is male in more(), so the women filter drops only him.
		d.click("btShaixuan").click("btWoman");
		assertEquals("小李,小赵", rows(list(d, R.id.lvLinren), NICKNAME));

		d.click("ll_view_1").type("soushuo_name", "小张").click("btSoushuo");
		assertEquals(ShoushuoLinrenActivity.class, d.current().getClass());
		assertEquals("小张", rows(list(d, R.id.lvLinren), NICKNAME));
		d.item("lvLinren", 0);
		assertEquals(LinRenDetailsActivity.class, d.current().getClass());
		assertEquals("小张", d.text("linren_nickname0"));
	}

	@Test
	public void emptySearchWordAndNoMatch() {
		// An empty search word is refused with a toast, and the user stays on the list.
		Driver d = neighbours().click("ll_view_1").click("btSoushuo");
		assertEquals("请输入搜索内容!", d.toast());
		assertEquals(LinRenActivity.class, d.current().getClass());
		d.type("soushuo_name", "没有这个人").click("btSoushuo");
		assertTrue(d.dump().contains("亲，没有满足条件的邻人"));
	}

	/** 普通筛选: an age range, the marriage and the blood type picked from lists, combined with "only women". */
	@Test
	public void ordinaryFilter() {
		// Age item 1 is the 21 to 30 range; together with single and O type, only 小张, 28 and
		// single in more(), is left.
		Driver d = neighbours().click("btShaixuan").click("btCustom").click("btPutong");
		d.click("btAge").item("lvAge", 1);
		assertEquals("21岁到30岁", d.text("putong_age"));
		d.click("btHunfou");
		assertEquals("婚否选择", d.text("shaixuan_name"));
		d.item("lvShaixuan", 0);
		assertEquals("未婚", d.text("putong_huenfou"));
		d.click("btXuexing").item("lvShaixuan", 2);
		assertEquals("O型", d.text("putong_xuexing"));
		d.click("btQueding");
		assertEquals(LinRenActivity.class, d.current().getClass());
		assertEquals("小张", rows(list(d, R.id.lvLinren), NICKNAME));

		// Women only, combined with these conditions, matches nobody, since 小张 is male.
		d.click("btShaixuan").click("btCustom").click("btPutong").click("rb_sex_woman").click("btQueding");
		assertTrue(d.dump().contains("附近没有邻人"));
		assertEquals("", rows(list(d, R.id.lvLinren), NICKNAME));
	}

	/** 人才筛选: talents only (those with an occupation), by occupation and by job level. */
	@Test
	public void talentFilter() {
		// Confirming the talent filter with nothing picked keeps only users with an occupation;
		// 小赵's is empty.
		Driver d = neighbours().click("btShaixuan").click("btCustom");
		d.click("btQueding");
		assertEquals("小李,小张", rows(list(d, R.id.lvLinren), NICKNAME));

		d.click("btShaixuan").click("btCustom").click("btRencai_zhiye");
		// Group 2, child 3, then item 1 of the next list give 教育培训--教师, the occupation of 小张.
		d.item("expandableListView", 2).item("expandableListView", 3).click("btXiayibu");
		d.item("lvZhiye", 1).click("btWancheng");
		assertEquals(LinrenCustomActivity.class, d.current().getClass());
		assertEquals("教育培训--教师", d.text("rencai_zhiye"));
		d.click("btQueding");
		assertEquals("小张", rows(list(d, R.id.lvLinren), NICKNAME));

		// Job level item 4 is 老板, while 小张 is 普通员工, so nobody matches.
		d.click("btShaixuan").click("btCustom").click("btGangweijibie").item("lvFenlei", 4).click("btWancheng");
		assertEquals("老板", d.text("rencai_gangweijibie"));
		d.click("btQueding");
		assertTrue(d.dump().contains("附近没有邻人"));
	}
}
