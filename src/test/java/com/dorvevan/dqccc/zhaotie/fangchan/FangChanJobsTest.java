package com.dorvevan.dqccc.zhaotie.fangchan;

import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The housing jobs, from the start through login, the post menu and 房产信息. */
@RunWith(RobolectricTestRunner.class)
public class FangChanJobsTest {

	/** Logged in as the first seed user (uid 1), on the given post menu (房产信息, 二手交易). */
	public static Driver open(String menu) {
		Driver d = Driver.launch();
		d.login("13800000001", "123456");
		d.click("zhaotie_btn").tap(menu);
		return d;
	}


	/** Picks 东城区, then its circle 和平里, in the area dialog. */
	public static void area(Driver d) {
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 1);
	}

	/** Opens the row (a dialog list) and picks its item. */
	public static void choose(Driver d, String row, int n) {
		d.click(row).item("fangchanlistview", n);
	}

	@Test
	public void listsOfEachKindAndDetailsWithFavourite() {
		Driver d = open("房产信息");
		String[][] kinds = { { "出租房", "西单公寓单间出租", "和平里两居室整租" }, { "二手房", "西单一居室急售", "幸福小区三居室出售" },
				{ "求租", "求租金融街附近公寓", "求租东城区两居" }, { "新房", "金融街精装两居", "和平里新盘三居开售" } };
		for (String[] kind : kinds) {
			d.tap(kind[0]);
			String list = d.dump();
			assertTrue(list, list.contains(kind[1]) && list.contains(kind[2]));
			d.back();
		}
		d.tap("出租房").item("view_list", 1);
		assertTrue(d.dump().contains("3500元/月"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		assertTrue(d.dump().contains("取消收藏"));
	}

	@Test
	public void filterAndSearch() {
		Driver d = open("房产信息").tap("出租房");
		assertEquals(2, d.rows("view_list"));
		// 户型 popup: 一室
		d.click("huxing_layout").click("yishi_layout");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("西单公寓单间出租"));
		// the filter screen: source 个人 leaves the private landlord's flat
		d.click("shaixuan_layout").click("leixing_layout").item("fangchanlistview", 1).click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("和平里两居室整租"));
		d.click("search_layout").click("search_btn");
		assertEquals("请输入关键字", d.toast());
		d.type("search", "西单").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertTrue(d.dump().contains("西单公寓单间出租"));
	}

	@Test
	public void publishRentOutWithCommunityPictureAndMapPoint() throws Exception {
		Driver d = open("房产信息").tap("出租房").click("rightbtn");
		d.click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		area(d);
		d.click("xiaoqu_quick_layout").item("lvShow", 0);
		assertEquals("幸福小区", d.text("xiaoqu_textview"));
		changeDistrictEarly(d);
		choose(d, "fangxing_layout", 2);
		choose(d, "jianzhu_layout", 0);
		choose(d, "zulin_layout", 0);
		choose(d, "zuqi_layout", 0);
		choose(d, "zujindanwei_layout", 0);
		choose(d, "jiagemiaoshu_layout", 0);
		choose(d, "fukuan_layout", 0);
		choose(d, "yajin_layout", 0);
		choose(d, "youxiaoqi_layout", 0);
		d.type("biaoti_textview", "幸福小区南向一居").type("huxing_shi_textview", "1").type("huxing_ting_textview", "1")
				.type("huxing_wei_textview", "1").type("huxing_yang_textview", "1").type("weizhi_textview", "幸福路1号")
				.type("di_textview", "3").type("gong_textview", "6").type("zujin_textview", "2200")
				.type("mianji_textview", "50").type("lianxiren_textview", "张女士").type("shouji_textview", "13800000001")
				.type("qq_textview", "20001");
		d.click("ditu_layout").click("config_btn");
		assertEquals("116.404,39.915", d.text("ditu_textview"));
		d.click("tianjia").click("xiangce_btn").pick(PICTURE);
		ImageView delete = (ImageView) d.view("deleteimage1"); // the picked picture's delete square shows
		assertTrue(delete.isShown() && delete.getDrawable() != null);
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, d.rows("view_list"));
		// a pull-down refresh replaces page 1 too
		assertEquals(3, d.pullDown("listview_layout").rows("view_list"));
		assertTrue(d.dump().contains("幸福小区南向一居"));
		d.tap("幸福小区南向一居");
		assertTrue(d.dump().contains("gallery"));
	}

	@Test
	public void publishWantToRent() {
		Driver d = open("房产信息").tap("求租").click("rightbtn");
		// a district tapped, then backed out of and cancelled, picks no area
		d.click("fanwei_layout").item("quyulistview", 0).click("back").click("quxiao_layout").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		area(d);
		changeDistrictEarly(d);
		choose(d, "fangxing_layout", 2);
		choose(d, "zuqi_layout", 0);
		choose(d, "zujindanwei_layout", 0);
		choose(d, "youxiaoqi_layout", 0);
		d.type("biaoti_textview", "求租和平里一居").type("zujin_textview", "2000").type("mianji_textview", "40")
				.type("lianxiren_textview", "张女士").type("shouji_textview", "13800000001").type("qq_textview", "20001");
		d.click("ditu_layout").click("config_btn").click("fabu_btn");
		assertEquals("发布成功", d.toast());
		assertTrue(d.dump().contains("求租和平里一居"));
	}

	@Test
	public void manageMyPosts() {
		Driver d = open("房产信息").click("rightbtn").tap("出租房");
		String mine = d.dump();
		assertTrue(mine, mine.contains("和平里两居室整租"));
		assertFalse(mine.contains("西单公寓单间出租"));
		StubServer.store().find("house_hire", "id", "1").put("rentmindays", "30");
		d.item("view_list", 0);
		assertEquals("一月", d.text("zuqi"));
		d.click("flash_btn");
		assertEquals("刷新成功", d.toast());
		changeDistrictEarly(d.click("update_btn")).type("biaoti_textview", "和平里两居室整租(可短租)").click("fabu_btn");
		assertEquals("更新成功!", d.toast());
		assertEquals("和平里两居室整租(可短租)", d.text("xiangqing_title")); // 详情页重新读取
		d.click("delete_btn");
		assertEquals("删除成功", d.toast());
		d.back().back().tap("出租房");
		assertFalse(d.dump().contains("和平里两居室"));
		// a sold flat is refreshed through its own endpoint
		d.back().click("rightbtn").tap("二手房出售").item("view_list", 0);
		assertEquals("600万元", d.text("zujin"));
		d.click("flash_btn");
		assertEquals("刷新成功", d.toast());
	}

	/** A district's sub-areas that come after the user went back and picked another stay out of its list. */
	@Test
	public void otherKindsPublishAndUpdateAreaDialogsDropALateSubAreaAnswer() {
		Driver d = open("房产信息");
		for (String kind : new String[] { "二手房", "新房" }) {
			changeDistrictEarly(d.tap(kind).click("rightbtn")).back().back();
		}
		for (String kind : new String[] { "求租", "二手房出售", "新房销售" }) {
			changeDistrictEarly(d.click("rightbtn").tap(kind).item("view_list", 0).click("update_btn"));
			d.back().back().back().back();
		}
	}

	/** The details screen, shared by the four kinds, shows each kind's area, price and floor. */
	@Test
	public void detailsShowAreaPriceAndFloorOfEachKind() {
		Driver d = open("房产信息");
		String[][] kinds = { { "出租房", "和平里两居室整租", "85m²", "3500元/月", "第5层/总18层" },
				{ "二手房", "幸福小区三居室出售", "98m²", "600万元", "第8层/总24层" }, { "求租", "求租东城区两居", "70m²", "4000元/月", "楼层不明" },
				{ "新房", "和平里新盘三居开售", "105m²", "65000元/平米", "第10层/总30层" } };
		for (String[] kind : kinds) {
			d.tap(kind[0]).tap(kind[1]);
			assertEquals(kind[2], d.text("mianji"));
			assertEquals(kind[3], d.text("zujin"));
			assertEquals(kind[4], d.text("chaoxiang"));
			d.back().back();
		}
		StubServer.store().find("house_hire", "id", "1").put("rentmindays", "30");
		assertEquals("一月", d.tap("出租房").tap("和平里两居室整租").text("zuqi"));
	}

	@Test
	public void updateShowsBuildingAndRentTypeByName() {
		Driver d = open("房产信息").click("rightbtn").tap("出租房").item("view_list", 0).click("update_btn");
		assertEquals("板楼", d.text("jianzhu_textview"));
		assertEquals("整租", d.text("zulin_textview"));
		// the partition room flag is read back, so a save keeps it
		assertEquals("无", d.text("geduan_textview"));
		d.click("geduan_togbutton").click("fabu_btn");
		assertEquals("更新成功!", d.toast());
		assertEquals("有", d.click("update_btn").text("geduan_textview"));
		// the community and map pickers fill their rows, and a save keeps them
		area(d);
		d.click("xiaoqu_quick_layout").item("lvShow", 1).click("ditu_layout").click("config_btn").click("fabu_btn");
		assertEquals("阳光花园", StubServer.store().find("house_hire", "id", "1").get("garden"));
		assertEquals("116.404,39.915", StubServer.store().find("house_hire", "id", "1").get("map"));
	}
}
