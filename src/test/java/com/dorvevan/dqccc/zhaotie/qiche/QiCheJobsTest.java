/*
 * Covers the seven vehicle categories on the StubServer store. It checks each list, its filter
 * panel, the district and price filters, search, each detail screen with favourites, publishing in
 * every category with one picture, and editing, refreshing and deleting each of the user's seven
 * posts. The static helpers launch, log in and repeat shared form steps. post reads the stored
 * qiche row by title, so assertions can check the codes and fields each form sent. Category n is
 * row n of fangchan_listview, and publishing with no district is refused.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 车辆：各类列表、筛选、搜索、详情和收藏；发布各类车辆信息（带图片）；管理我的车辆帖子（详情、修改、刷新、删除） */
@RunWith(RobolectricTestRunner.class)
public class QiCheJobsTest {
	/**
	 * Every vehicle post picks this drawable from the app's own resources as its one picture.
	 */
	static final String PIC = "src/main/res/drawable/no_image.png";

	/** 从启动页登录，打开“帖子”里的“车辆信息” */
	static Driver menu() {
		// Each test starts from a fresh launch and login, then opens the posts tab and the vehicle
		// menu.
		return Driver.launch().login("13800000001", "123456").click("zhaotie_btn").tap("车辆信息");
	}

	/** 车辆信息里的第 n 类（0 二手汽车 … 6 车辆服务） */
	static Driver cars(int n) {
		return menu().item("fangchan_listview", n);
	}

	/** 选区域：第 area 个区县，生活圈的第 focus 行（0 为全区） */
	static Driver area(Driver d, int area, int focus) {
		return d.click("fanwei_layout").item("quyulistview", area).item("shenghuoquanlistview", focus);
	}

	/** 点开选择框选第 n 行 */
	static Driver choose(Driver d, String layout, int n) {
		return d.click(layout).item("fangchanlistview", n);
	}

	static Driver contact(Driver d) {
		// Fills the description, contact name, phone and QQ fields the vehicle forms share.
		return d.type("shuoming_textview", "诚心出售").type("lianxiren_textview", "周先生").type("shouji_textview", "13800000001")
				.type("qq_textview", "40004");
	}

	static Driver picture(Driver d) throws Exception {
		// Adds one picture through the album chooser; every publish test calls it before choosing
		// the district, and picurls then holds one entry.
		return d.click("tianjia").click("xiangce_btn").pick(PIC);
	}

	static Map<String, Object> post(String title) {
		// Returns the stored qiche row whose field matches. After a delete, manageMyCarPosts
		// expects null from the same find.
		return StubServer.store().find("qiche", "title", title);
	}

	@Test
	public void listsByCategory() {
		Driver d = cars(0);
		assertEquals("QiCheAcitivty", screen(d));
		String[] first = { "九成新大众轿车", "全新本田雅阁", "踏板摩托低价转", "山地车转让", "每天上班拼车", "婚庆租车", "上门洗车美容" };
		String[] third = { "大众", "本田", "个人", "个人", "车主", "商家", "商家" };
		// Each category list holds two seeded rows. The loop checks one title and one more
		// expected text per category, going back to the menu to reach the next category.
		for (int n = 0; n < 7; n++) {
			if (n > 0) {
				d.back().item("fangchan_listview", n);
			}
			assertEquals(2, d.rows("view_list"));
			assertTrue(d.dump(), d.dump().contains(first[n]) && d.dump().contains(third[n]));
		}
		// After the loop the open list is the service category, whose type filter is labelled 服务.
		assertEquals("服务", d.text("pinzhong_text"));
	}

	@Test
	public void filterAndSearch() {
		Driver d = cars(0);
		// 区域里点了西城区，生活圈还没到又点朝阳区：西城区迟到的生活圈不混进来
		ListView districts = (ListView) d.click("fujin_layout").view("shi_listview");
		// Both clicks are fired before any reply is handled; after settle, one row proves only the
		// second district's areas are listed.
		districts.performItemClick(null, 1, 1);
		districts.performItemClick(null, 2, 2);
		assertEquals(1, d.settle().rows("quxian_listview"));
		d.back();
		// Each popup filter leaves one of the seeded used-car rows; the row after 个人 is checked on
		// its own.
		d.click("zujin_layout").tap("SUV");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("丰田SUV急售"));
		d.click("huxing_layout").tap("个人");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("九成新大众轿车"));

		d.click("shaixuan_layout");
		assertEquals("QiCheShaiXuanActivity", screen(d));
		// 点了东城区，生活圈还没到就返回、改点西城区：东城区迟到的生活圈不混进来
		((ListView) d.click("ershouqiche_fanwei_layout").view("quyulistview")).performItemClick(null, 0, 0);
		// The back view is clicked directly, so the chooser closes before the first reply. settle
		// lets that reply arrive before 西城区 is picked.
		d.view("back").performClick();
		d.settle().tap("西城区").tap("全西城区");
		assertEquals("西城区", d.text("ershouqiche_fanwei_textview"));
		d.click("btFanhui").click("shaixuan_layout");
		// Price row 4 together with 西城区 leaves only the SUV row, and confirming returns to the
		// list screen.
		choose(d, "ershouqiche_jiage_layout", 4).click("queren_btn");
		assertEquals("QiCheAcitivty", screen(d));
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("丰田SUV急售"));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入筛选内容", d.toast());
		d.type("search", "大众").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("九成新大众轿车", d.text("xiangqing_title"));
	}

	@Test
	public void detailsWithFavourite() {
		// The first used-car row opens its detail screen; favouriting toasts success and flips the
		// button text.
		Driver d = cars(0).item("view_list", 0);
		assertEquals("ErShouQiCheXiangQingActivity", screen(d));
		assertEquals("8万元", d.text("zujin"));
		assertEquals("轿车", d.text("chexing"));
		assertEquals("大众", d.text("pinpai"));
		assertEquals("王先生", d.text("linkman"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		assertEquals("取消收藏", d.text("shoucang_btn"));

		String[] screens = { "ErShouQiCheXiangQingActivity", "MoTuoCheXiangQingActivity", "ZiXingCheXiangQingActivity",
				"PinCheXiangQingActivity", "QiCheZuLinXiangQingActivity", "CheLiangFuWuXiangQingActivity" };
		String[][] fields = { { "chexing", "MPV" }, { "xinjiu", "九成新" }, { "leibie", "自行车" }, { "zhouqi", "工作日" },
				{ "yajinyaoqiu", "无需押金" }, { "leixing", "洗车美容" } };
		for (int n = 1; n < 7; n++) {
			// Two backs leave the detail and the list. Category 1 opens its row 1 and the others
			// their row 0. screens and fields are indexed by n - 1.
			d.back().back().item("fangchan_listview", n).item("view_list", n == 1 ? 1 : 0);
			assertEquals(screens[n - 1], screen(d));
			assertEquals(d.dump(), fields[n - 1][1], d.text(fields[n - 1][0]));
			if (n == 5) {
				assertEquals("600元/天", d.text("zujin")); // 租金用帖子自己的单位
			}
		}
		// This favourite is taken on the last detail screen, the service category.
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
	}

	@Test
	public void publishUsedCar() throws Exception {
		Driver d = cars(0).click("rightbtn");
		assertEquals("ErShouQiCheFaBuActivity", screen(d));
		d.click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		picture(d);
		changeDistrictEarly(d);
		// District row 0 with focus row 1 picks one focus area rather than the whole district.
		area(d, 0, 1).type("biaoti_textview", "自家轿车转让");
		choose(d, "fenlei_layout", 0).type("xinghao_textview", "速腾");
		// On this form zujin_textview takes the engine size text, while the price goes into
		// jiage_textview.
		choose(d, "pinpai_layout", 0).type("zujin_textview", "1.4T");
		choose(d, "yanse_layout", 1);
		choose(d, "biansuqi_layout", 1).type("jiage_textview", "9");
		choose(d, "cheling_layout", 1);
		choose(d, "licheng_layout", 1).type("paizhaohuji_textview", "北京");
		d.click("shangpai_layout").tap("OK").click("nianjian_layout").tap("OK").click("baoxian_layout").tap("OK");
		// abs and gps tick two base-config options, stored as two codes joined with a comma.
		choose(d, "youxiaoqi_layout", 0).click("abs_layout").click("gps_layout");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("QiCheAcitivty", screen(d));
		assertEquals(3, d.rows("view_list"));
		Map<String, Object> p = post("自家轿车转让");
		assertEquals("500001", p.get("cartype"));
		assertEquals("505001,505006", p.get("baseconfig"));
		assertEquals(1, ((List<?>) p.get("picurls")).size());
	}

	@Test
	public void publishMotorbikeBicycleAndService() throws Exception {
		// cars(2) opens the motorbike list. After each publish the same driver goes back to the
		// menu and opens category 3 and then 6.
		Driver d = cars(2).click("rightbtn");
		picture(d);
		changeDistrictEarly(d);
		area(d, 1, 0).type("biaoti_textview", "摩托车便宜卖");
		choose(d, "chexing_layout", 1).type("cheliang_textview", "豪爵").type("jiage_textview", "2000");
		choose(d, "xinjiu_layout", 2);
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// chexing row 1 is stored as autobiketype 506002; the bicycle and service posts are
		// checked the same way, each through its own type field.
		assertEquals("506002", post("摩托车便宜卖").get("autobiketype"));

		d = d.back().item("fangchan_listview", 3).click("rightbtn");
		picture(d);
		changeDistrictEarly(d);
		area(d, 0, 0).type("biaoti_textview", "折叠车");
		choose(d, "chexing_layout", 2);
		choose(d, "leibie_layout", 0).type("jiage_textview", "300");
		choose(d, "xinjiu_layout", 0);
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("509003", post("折叠车").get("biketype"));

		d = d.back().item("fangchan_listview", 6).click("rightbtn");
		picture(d);
		changeDistrictEarly(d);
		area(d, 0, 1).type("biaoti_textview", "汽车保养");
		choose(d, "fuwu_layout", 0);
		// The right-hand publisher and sex buttons are stored as publisher 2 and sex 2.
		choose(d, "youxiaoqi_layout", 0).click("zhongjie_right_btn").click("xingbie_right_btn");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("516001", post("汽车保养").get("servetype"));
		assertEquals("2", post("汽车保养").get("publisher"));
		assertEquals("2", post("汽车保养").get("sex"));
		// The service list shows its two seeded rows plus the new post.
		assertEquals(3, d.rows("view_list"));
	}

	@Test
	public void publishCarPoolAndCarHire() throws Exception {
		Driver d = cars(4).click("rightbtn");
		picture(d);
		changeDistrictEarly(d);
		area(d, 0, 1).type("biaoti_textview", "国庆回家拼车");
		choose(d, "pinche_layout", 1);
		choose(d, "xingbie_layout", 0);
		choose(d, "zhouqi_layout", 3);
		choose(d, "chexing_layout", 0);
		// The start-date picker is accepted with OK as it opens.
		d.click("qichengriqi_layout").tap("OK");
		d.type("xiaoqu_textview", "幸福小区").type("qidian_textview", "北京").type("zhongdian_textview", "石家庄")
				.type("tujing_textview", "保定");
		choose(d, "renshu_layout", 2).type("feiyong_textview", "100");
		choose(d, "zujindanwei_layout", 0);
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("510002", post("国庆回家拼车").get("carpooltype"));

		d = d.back().item("fangchan_listview", 5).click("rightbtn");
		picture(d);
		// Both service-content rows are ticked and stored as two codes joined with a comma.
		d.click("hunqing_layout").click("shangwu_layout");
		changeDistrictEarly(d);
		area(d, 0, 1).type("biaoti_textview", "婚车出租");
		choose(d, "leixing_layout", 0).type("xinghao_textview", "奔驰").type("jiawei_textview", "800");
		choose(d, "zujindanwei_layout", 1).type("yajin_textview", "无");
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("515004,515006", post("婚车出租").get("servicecontent"));
	}

	@Test
	public void filterEachKind() {
		Driver d = menu();
		// These arrays run in parallel, indexed by n - 1: the include panel the filter screen must
		// show, the field to open, the row to pick and the one title left. The motorbike and
		// bicycle categories share panel 2 and its chexing field.
		int[] panels = { 1, 2, 2, 3, 4, 5 };
		String[] fields = { "ershouqiche_chexing_layout", "motuoche_chexing_layout", "motuoche_chexing_layout",
				"pinche_zhouqi_layout", "zulin_chexing_layout", "fuwu_leixing_layout" };
		int[] picks = { 1, 2, 1, 3, 4, 3 };
		String[] found = { "全新本田雅阁", "踏板摩托低价转", "山地车转让", "周末去天津求拼车", "商务面包车出租", "驾校报名优惠" };
		for (int n = 1; n < 7; n++) {
			d.item("fangchan_listview", n).click("shaixuan_layout");
			assertTrue(d.view("include" + panels[n - 1]).isShown());
			choose(d, fields[n - 1], picks[n - 1]).click("queren_btn");
			assertEquals(1, d.rows("view_list"));
			assertTrue(d.dump().contains(found[n - 1]));
			// Back returns from the list to the menu for the next category.
			d.back();
		}
	}

	@Test
	public void manageMyCarPosts() {
		// The management screen lists the seven categories, and the logged-in user owns one post
		// in each, opened in turn.
		Driver d = menu().click("rightbtn");
		assertEquals("QiCheGuanLiActivity", screen(d));
		String[] mine = { "九成新大众轿车", "全新本田雅阁", "踏板摩托低价转", "山地车转让", "每天上班拼车", "婚庆租车", "上门洗车美容" };
		String[] screens = { "ESQCUpdateActivity", "ESQCUpdateActivity", "MTCUpdateActivity", "ZXCUpdateActivity",
				"PCUpdateActivity", "QCZLUpdateActivity", "CLFWUpdateActivity" };
		for (int n = 0; n < 7; n++) {
			d.item("zhaotie_listview", n);
			assertEquals("QiCheGuanLiListActivity", screen(d));
			assertEquals(1, d.rows("view_list"));
			d.item("view_list", 0);
			assertEquals(mine[n], d.text("xiangqing_title"));
			if (n == 5) {
				assertEquals("600元/天", d.text("zujin"));
			}

			d.click("update_btn");
			assertEquals(screens[n], screen(d));
			d.type("biaoti_textview", "改过的标题" + n);
			changeDistrictEarly(d); // 改为全西城区，东城区迟到的生活圈不混进来
			if (n == 4) {
				d.click("qichengriqi_layout").tap("OK"); // 起程日期改为今天
			}
			if (n == 6) {
				d.click("zhongjie_left_btn").click("xingbie_right_btn"); // 商家改为个人，先生改为女士
			}
			// youxiaoqi row 1 is stored as validatedate 60. The success toast wording differs by
			// form, so only its 成功! ending is checked.
			choose(d, "youxiaoqi_layout", 1).click("fabu_btn");
			assertTrue(n + d.toast(), d.toast().endsWith("成功!"));
			Map<String, Object> p = post("改过的标题" + n);
			assertEquals("60", p.get("validatedate"));
			assertEquals("", p.get("focusid")); // 不留东城的生活圈
			if (n == 4) {
				// Accepting the picker with OK stores today's date with a midnight time.
				assertEquals(LocalDate.now() + " 00:00", p.get("setoutdate"));
			}
			if (n == 6) {
				// The left publisher button is stored as 1, and the right sex button as 2.
				assertEquals("1", p.get("publisher"));
				assertEquals("2", p.get("sex"));
			}
			assertEquals("改过的标题" + n, d.text("xiangqing_title")); // 详情页重新读取

			d.click("flash_btn");
			assertEquals("刷新成功!", d.toast());
			// Deleting the category's only post returns to its empty list with the no-posts toast,
			// and the stored row is gone; back then leads to the menu for the next round.
			d.click("delete_btn");
			assertEquals("QiCheGuanLiListActivity", screen(d));
			assertEquals("您还未发过帖子!", d.toast());
			assertEquals(0, d.rows("view_list"));
			assertEquals(null, StubServer.store().find("qiche", "id", p.get("id")));
			d.back();
		}
	}

	@Test
	public void updateSendsThePriceAsShown() {
		// Category 3's only post is opened for editing and published with no changes.
		Driver d = menu().click("rightbtn").item("zhaotie_listview", 3).item("view_list", 0).click("update_btn");
		d.click("fabu_btn");
		assertEquals("更新成功!", d.toast());
		assertEquals("800", post("山地车转让").get("price")); // 价格框只填数，不带“元”
	}
}
