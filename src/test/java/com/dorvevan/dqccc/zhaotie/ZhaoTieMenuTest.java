/*
 * Walks the post menu from the home screen. It checks that each category, and each sub-menu inside
 * it, opens the expected list activity with the expected key in its intent. The extra's name
 * differs per activity (classId, tradeid, direction, ID, classID, tableID). The second test
 * follows the manage button (rightbtn) of three categories to the screens for managing one's own
 * posts. back is chained once for each screen opened to return to the category menu.
 */
package com.dorvevan.dqccc.zhaotie;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.home;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 帖子：分类菜单和各分类自己的菜单打开各自的列表，“管理”打开我的帖子 */
@RunWith(RobolectricTestRunner.class)
public class ZhaoTieMenuTest {

	@Test
	public void categoryMenusOpenTheirLists() {
		Driver d = home(USER1).click("zhaotie_btn");
		// The post menu lists nine categories.
		assertEquals(9, d.rows("zhaotie_listview"));

		d.tap("房产信息");
		assertEquals("房产信息", d.text("fangchan_title"));
		assertEquals(4, d.rows("fangchan_listview"));
		d.item("fangchan_listview", 0);
		assertEquals("FangChanActivity", screen(d));
		assertEquals("1", d.current().getIntent().getStringExtra("classId"));

		// Two backs leave the list and the sub-menu, returning to the category menu.
		d.back().back().tap("宠物信息").item("fangchan_listview", 1);
		assertEquals("ChongWuActivity", screen(d));
		assertEquals("8693", d.current().getIntent().getStringExtra("tradeid"));

		d.back().back().tap("二手交易").item("fangchan_listview", 2);
		assertEquals("ErShouActivity", screen(d));
		assertEquals("2", d.current().getIntent().getStringExtra("direction"));

		// This category has no sub-menu, so one tap opens the car list and one back returns.
		d.back().back().tap("拼车/顺风车");
		assertEquals("QiCheAcitivty", screen(d));
		assertEquals("5", d.current().getIntent().getStringExtra("ID"));

		// Car info shares the car list activity, and the sub-menu row sets its ID.
		d.back().tap("车辆信息").item("fangchan_listview", 2);
		assertEquals("QiCheAcitivty", screen(d));
		assertEquals("3", d.current().getIntent().getStringExtra("ID"));

		d.back().back().tap("招聘信息").item("fangchan_listview", 1);
		assertEquals("ZhaoPinActivity", screen(d));
		assertEquals("2", d.current().getIntent().getStringExtra("ID"));

		// Training has a second level, and the 中学家教 sub-category opens the list with its own class
		// key.
		d.back().back().tap("培训信息").tap("家教培训").tap("中学家教");
		assertEquals("PeiXunAcitivty", screen(d));
		assertEquals("8665", d.current().getIntent().getStringExtra("classID"));
		// 没有小类的大类直接打开列表
		d.back().tap("课程培训");
		assertEquals("8651", d.current().getIntent().getStringExtra("classID"));

		// Tickets use an expandable list of three groups. Group 1 is expanded and its child 火车票 is
		// tapped, and the list gets both a table key and a class key.
		d.back().back().tap("票务信息");
		ExpandableListView piaowu = (ExpandableListView) d.view("expandable");
		assertEquals(3, piaowu.getExpandableListAdapter().getGroupCount());
		d.item("expandable", 1).tap("火车票");
		assertEquals("PiaoWuActivity", screen(d));
		assertEquals("8", d.current().getIntent().getStringExtra("tableID"));
		assertEquals("8630", d.current().getIntent().getStringExtra("classID"));

		// Row 8 is the ninth and last category, and its row 8 sub-menu entry opens the consult
		// list.
		d.back().back().item("zhaotie_listview", 8).item("fangchan_listview", 8);
		assertEquals("ZiXunActivity", screen(d));
		assertEquals("6155", d.current().getIntent().getStringExtra("ID"));
	}

	@Test
	public void manageButtonsOpenMyPosts() {
		Driver d = home(USER1).click("zhaotie_btn").tap("招聘信息").click("rightbtn");
		assertEquals("ZhaoPinGuanLiActivity", screen(d));
		// The jobs manage screen is itself a menu, and 招聘会 opens the list with ID 3.
		d.tap("招聘会");
		assertEquals("ZhaoPinGuanLiListActivity", screen(d));
		assertEquals("3", d.current().getIntent().getStringExtra("ID"));

		// The pets manage button goes straight to a list, while the consult one opens a manage
		// screen.
		d.back().back().back().tap("宠物信息").click("rightbtn");
		assertEquals("ChongWuGuanLiListActivity", screen(d));
		d.back().back().item("zhaotie_listview", 8).click("rightbtn");
		assertEquals("ZiXunGuanLiActivity", screen(d));
	}
}
