/*
 * Drives the pet posts: the cat list with its quick filters, the full filter screen and search,
 * and the dog filter's size-dependent breeds. It also covers the details screen with favourites,
 * publishing with a picture, and managing one's own posts. cats logs in as the first user and
 * opens the cat list, where two seeded posts show. changeDistrictEarly, from PostSteps, is run on
 * each screen that has an area dialog. Each publish or update is checked in the stub store's
 * chongwu table by its stored codes.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.home;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 宠物：列表、品种/发布者/筛选、搜索、详情和收藏、带图片发布、管理我的帖子（修改、刷新、删除） */
@RunWith(RobolectricTestRunner.class)
public class ChongWuJobsTest {

	/**
	 * The route goes through 宠物信息 and then 宠物猫, so backing out of the cat list lands on the pet
	 * sub-menu.
	 */
	private static Driver cats() {
		return home(USER1).click("zhaotie_btn").tap("宠物信息").tap("宠物猫");
	}

	@Test
	public void listFilterAndSearch() {
		Driver d = cats();
		assertEquals("品种", d.text("pinzhong_text"));
		assertEquals(2, d.rows("view_list"));
		// 区域里点了西城区，生活圈还没到又点朝阳区：西城区迟到的生活圈不混进来
		ListView districts = (ListView) d.click("fujin_layout").view("shi_listview");
		// The two item clicks have no settle between them, and after settle the single row shown
		// is the second district's list.
		districts.performItemClick(null, 1, 1);
		districts.performItemClick(null, 2, 2);
		assertEquals(1, d.settle().rows("quxian_listview"));
		d.back();
		// The breed filter leaves one row, the Persian post.
		d.click("zujin_layout").tap("波斯猫");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("波斯猫转让"));
		// The publisher filter 商家 gives one row, the buying post.
		d.click("huxing_layout").tap("商家");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("求购加菲猫"));

		changeDistrictEarly(d.click("shaixuan_layout"));
		// 返回 leaves the filter screen without applying it. Reopening it and choosing 转让 then 确认
		// returns to the list with one row.
		d.click("btFanhui").click("shaixuan_layout").click("zujin_layout").tap("转让").click("queren_btn");
		assertEquals("ChongWuActivity", screen(d));
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("波斯猫转让"));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入关键字", d.toast());
		// Pulling up on the results for 波斯 finds no further page.
		d.type("search", "波斯").click("search_btn").pullUp("list_layout");
		assertEquals("没有更多数据", d.toast());
		d.type("search", "加菲").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("求购加菲猫", d.text("xiangqing_title"));

		// 狗：大型犬给出大型犬的品种；换了类型，选过的品种也清掉
		d.back().back().back().tap("宠物狗").click("shaixuan_layout").click("huxing_layout").tap("大型犬");
		// 金毛 is picked under 大型犬, and then the size changes to 小型犬, which clears the breed, so
		// only the small-dog post remains.
		d.click("laiyuan_layout").tap("金毛").click("huxing_layout").tap("小型犬").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("泰迪熊送人"));
		// With 转让, 公 and 金毛 together, the filter leaves the golden-retriever post.
		d.click("shaixuan_layout").click("zujin_layout").tap("转让").click("tese_layout").tap("公");
		d.click("laiyuan_layout").tap("金毛").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("金毛幼犬转让"));
		// 选了又改回"全部"，不再按它筛选
		d.click("shaixuan_layout").click("zujin_layout").tap("转让").click("zujin_layout").tap("全部");
		assertEquals(2, d.click("queren_btn").rows("view_list"));
	}

	@Test
	public void detailsWithFavourite() {
		// Row 1 is the Persian post, as the details show.
		Driver d = cats().item("view_list", 1);
		assertEquals("ChongWuXiangQingActivity", screen(d));
		assertEquals("波斯猫转让", d.text("xiangqing_title"));
		assertEquals("转让", d.text("canshu1"));
		assertEquals("波斯猫", d.text("canshu2"));
		assertEquals("800元", d.text("zujin"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		// After saving, the button text flips to 取消收藏.
		assertEquals("取消收藏", d.text("shoucang_btn"));
	}

	@Test
	public void publishWithPictures() throws Exception {
		Driver d = cats().click("rightbtn").click("fabu_btn");
		// Publishing with nothing chosen asks for an area first.
		assertEquals("请选择区域", d.toast());
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		changeDistrictEarly(d);
		// The row labels contain the runs of spaces shown on screen, so tap matches them as
		// written.
		d.type("biaoti_textview", "折耳猫送人").tap("供        求").tap("赠送").tap("品        种").tap("折耳猫");
		d.type("jiage_textview", "0").click("youxiaoqi_layout").item("fangchanlistview", 0);
		d.type("lianxiren_textview", "周先生").type("shouji_textview", "13800000001").type("qq_textview", "40004");
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		Map<String, Object> posted = StubServer.store().find("chongwu", "title", "折耳猫送人");
		// Supply/demand and breed are stored as codes rather than as the tapped labels.
		assertEquals("1000003", posted.get("SupplyOrDemand"));
		assertEquals("1002003", posted.get("Breed"));
		// The one picked picture is stored as a one-entry list of URLs.
		assertEquals(1, ((List<?>) posted.get("picurls")).size());
		// 发布后列表过一秒重新加载
		assertEquals(3, d.rows("view_list"));
	}

	@Test
	public void manageMyPostsUpdateRefreshDelete() {
		Driver d = home(USER1).click("zhaotie_btn").tap("宠物信息").click("rightbtn");
		// The first user's own pet posts: two.
		assertEquals(2, d.rows("view_list"));
		d.item("view_list", 0);
		assertEquals("ChongWuGuanLiXQ", screen(d));
		assertEquals("波斯猫转让", d.text("xiangqing_title"));
		// Only the price is changed, so the stored breed code stays as it was.
		changeDistrictEarly(d.click("update_btn")).type("jiage_textview", "600").click("fabu_btn");
		assertEquals("更新成功!", d.toast());
		assertEquals("600元", d.text("zujin"));
		assertEquals("1002001", StubServer.store().find("chongwu", "id", "1").get("Breed"));

		d.click("flash_btn");
		assertEquals("刷新成功", d.toast());
		// Delete returns to the management list, which now has one row.
		d.click("delete_btn");
		assertEquals("删除成功", d.toast());
		assertEquals("ChongWuGuanLiListActivity", screen(d));
		assertEquals(1, d.rows("view_list"));
		// 宠物店/服务的帖子没有品种，显示它的类型
		assertEquals("宠物美容", d.item("view_list", 0).text("canshu2"));
	}
	@Test
	public void publishAsksForEachRequiredChoice() {
		// The area is picked through the dialog directly. Each missing choice is then reported in
		// turn: 供求, then 品种, then 价格.
		Driver d = cats().click("rightbtn");
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "猫砂盆").click("fabu_btn");
		assertEquals("请选择供求", d.toast());
		d.tap("供        求").tap("求购").click("fabu_btn");
		assertEquals("请选择品种", d.toast());
		d.tap("品        种").tap("短毛猫").click("fabu_btn");
		assertEquals("请填写价格", d.toast());
	}
}
