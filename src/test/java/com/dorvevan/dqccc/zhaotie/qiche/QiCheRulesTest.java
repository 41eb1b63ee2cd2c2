/*
 * Robolectric tests of the car section's rules. Each test starts from cars(n) in QiCheJobsTest and
 * drives the app through a chained Driver, then checks toasts, row counts, screen text or rows in
 * the StubServer store. The form helpers area, choose, contact and picture also come from
 * QiCheJobsTest, while newCar fills the new-car fields for the two new-car publishing tests.
 * Posted values are read back with post(title) only after the publish button has been clicked.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.area;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.cars;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.choose;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.contact;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.picture;
import static com.dorvevan.dqccc.zhaotie.qiche.QiCheJobsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 车辆的规则：区域和生活圈筛选、没有数据和没有更多、发布后从第一页重载、新车不填二手车的项、全选配置、最多四张图片和删图、车型没有名称的租车详情、取消收藏 */
@RunWith(RobolectricTestRunner.class)
public class QiCheRulesTest {

	@Test
	public void areaPopupFiltersByDistrictOrFocus() {
		// Picking the second city and then its first district narrows the list to one row, and the
		// text check pins which post that row is.
		Driver d = cars(0).click("fujin_layout").item("shi_listview", 1).item("quxian_listview", 0);
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("丰田SUV急售"));
		// 生活圈的第一行是整个区县，其后是各生活圈
		d.click("fujin_layout").item("shi_listview", 0);
		assertTrue(d.dump().contains("全东城区"));
		// Index 0 is the whole district, so index 2 is a life-circle entry, and the test expects
		// no post to match it.
		d.item("quxian_listview", 2);
		assertEquals(0, d.rows("view_list"));
		// After the popup is reopened, index 1 picks the first life circle, which must hold
		// exactly the 九成新大众轿车 post.
		d.click("fujin_layout").item("shi_listview", 0).item("quxian_listview", 1);
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("九成新大众轿车"));
	}

	@Test
	public void usedCarsWithoutMatchSayNoDataAndTheLastPageNoMore() {
		Driver d = cars(0);
		// The no-more toast is expected on the first pull-up, so the posts for cars(0) must fit in
		// one page.
		d.pullUp("listview_layout");
		assertEquals("没有更多数据", d.toast());
		// A keyword with no match must give the no-data toast and leave zero rows, not the rows
		// loaded before.
		d.click("shaixuan_layout").type("ershouqiche_guanjianzi_edittext", "拖拉机").click("queren_btn");
		assertEquals("没有相关数据", d.toast());
		assertEquals(0, d.rows("view_list"));
	}

	@Test
	public void publishingAfterTheLastPageReloadsFromTheFirst() {
		// The pull-up moves paging past the last page before the form opens; the three rows
		// expected after publishing show the list is reloaded from page one rather than appended
		// to.
		Driver d = cars(6).pullUp("listview_layout").click("rightbtn");
		area(d, 0, 0).type("biaoti_textview", "补胎换胎");
		choose(d, "fuwu_layout", 3);
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, d.rows("view_list"));
	}

	/** 新车发布页：区域、标题和新车要填的项，有效期之前 */
	private static Driver newCar(Driver d, String title) {
		// The steps stop before the validity period, so each caller picks that itself and then
		// decides whether a base configuration is chosen.
		area(d, 0, 0).type("biaoti_textview", title);
		choose(d, "fenlei_layout", 1).type("xinghao_textview", "卡罗拉");
		choose(d, "pinpai_layout", 1).type("zujin_textview", "1.2T");
		choose(d, "yanse_layout", 0);
		return choose(d, "biansuqi_layout", 0).type("jiage_textview", "12");
	}

	@Test
	public void newCarNeedsNoUsedCarFields() throws Exception {
		Driver d = cars(1).click("rightbtn");
		// The used-car field chelings_layout is not shown for cars(1), which is why newCar never
		// fills it.
		assertFalse(d.view("chelings_layout").isShown());
		newCar(d, "新车直销");
		choose(d, "youxiaoqi_layout", 0).click("fabu_btn");
		// Every other field is filled by now, so this toast proves the base configuration is
		// required for a new car.
		assertEquals("请选择基本配置", d.toast());
		// Ticking this one configuration entry is enough to pass that check.
		d.click("cd_layout");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// kind is stored as the string 2 for this new-car post.
		assertEquals("2", post("新车直销").get("kind"));
		assertEquals(3, d.rows("view_list"));
		d.item("view_list", 0);
		// The first row's detail must show 丰田, which matches option 1 of the brand popup.
		assertEquals("丰田", d.text("pinpai"));
	}

	@Test
	public void selectAllSendsEveryConfiguration() throws Exception {
		Driver d = cars(1).click("rightbtn");
		newCar(d, "全配新车");
		choose(d, "youxiaoqi_layout", 0).click("quanxuan_layout");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// Select-all must send all fifteen configuration names in one comma-separated string, and
		// the count is taken by splitting on commas.
		assertEquals(15, post("全配新车").get("baseconfig").toString().split(",").length);
	}

	@Test
	public void atMostFourPicturesAndDeletingOne() throws Exception {
		Driver d = cars(6).click("rightbtn");
		// Four pictures fill every slot, so the next add tap must only show the limit toast, and
		// the store keeps four qiche_pic rows.
		for (int i = 0; i < 4; i++) {
			picture(d);
		}
		d.click("tianjia");
		assertEquals("最多能选四张图片", d.toast());
		assertEquals(4, StubServer.store().table("qiche_pic").size());
		// Deleting an image also removes its row from the store, and the post later lists exactly
		// the three remaining URLs.
		d.click("deleteimage1");
		assertEquals(3, StubServer.store().table("qiche_pic").size());
		area(d, 0, 0).type("biaoti_textview", "补胎换胎");
		choose(d, "fuwu_layout", 3);
		choose(d, "youxiaoqi_layout", 0);
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, ((List<?>) post("补胎换胎").get("picurls")).size());
	}

	@Test
	public void carHireTypeWithoutNameShowsNone() {
		Driver d = cars(5);
		// The stored row is changed after the list has loaded, so only the detail request sees the
		// code that has no name.
		post("婚庆租车").put("cartype", "599999"); // 没有名称的编码只回编码，不带“_名称”
		d.item("view_list", 0);
		assertEquals("QiCheZuLinXiangQingActivity", screen(d));
		// A type code without a name part must be shown as 无 rather than as the bare code.
		assertEquals("无", d.text("chexing"));
	}

	@Test
	public void favouriteTwiceCancels() {
		// Row 1 of listing 4 opens a ride-share detail, as the final screen check confirms, so the
		// toggle tested here is the one on that screen.
		Driver d = cars(4).item("view_list", 1).click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		// A second tap on the same button cancels the favourite, and its label goes back to 收藏.
		d.click("shoucang_btn");
		assertEquals("取消收藏成功", d.toast());
		assertEquals("收藏", d.text("shoucang_btn"));
		// After both toggles the detail must still show this post's side, start date and departure
		// time.
		assertEquals("乘客", d.text("gongqiu"));
		assertEquals("2026-03-21", d.text("qichengriqi"));
		assertEquals("08:00", d.text("chufashijian"));
		assertEquals("PinCheXiangQingActivity", screen(d));
	}

}
