/*
 * Drives the second-hand posts from login through the post menu. It reuses open, area and choose
 * from the housing tests, and PICTURE and changeDistrictEarly from PostSteps. It checks each
 * kind's list and one detail with a favourite, the quick and full filters, and search. It also
 * publishes a sale, a recycling and a barter post, and edits, refreshes and deletes one's own
 * posts. Stored fields are read back from the stub store's jiaoyi_trade table.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.area;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.choose;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The second-hand jobs, from the start through login, the post menu and 二手交易. */
@RunWith(RobolectricTestRunner.class)
public class ErShouJobsTest {

	@Test
	public void listsOfEachKindAndDetailsWithFavourite() {
		Driver d = open("二手交易");
		// Each row holds the kind to tap and two titles its list must show; null marks a kind with
		// only one title to check.
		String[][] kinds = { { "出售物品", "布艺三人沙发", "九成新笔记本电脑" }, { "出售废品", "出售旧报纸一批", null },
				{ "收购废品", "收购旧电脑", "上门收购废旧家电" }, { "易货/交换", "书籍换玩具", "自行车换电饭煲" } };
		for (String[] kind : kinds) {
			d.tap(kind[0]);
			String list = d.dump();
			// The dump is the assert message, so a failure prints what the list showed.
			assertTrue(list, list.contains(kind[1]) && (kind[2] == null || list.contains(kind[2])));
			d.back();
		}
		d.tap("出售物品").tap("九成新笔记本电脑");
		String detail = d.dump();
		// The details show the category, the condition and the price.
		assertTrue(detail, detail.contains("电脑") && detail.contains("9成新以上") && detail.contains("2500"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		// a barter post shows its condition
		d.back().back().tap("易货/交换").tap("自行车换电饭煲");
		assertTrue(d.dump().contains("9成新以上"));
	}

	@Test
	public void simpleAndAdvancedFilterAndSearch() {
		Driver d = open("二手交易").tap("出售物品");
		// 区域里点了西城区，生活圈还没到又点朝阳区：西城区迟到的生活圈不混进来
		ListView districts = (ListView) d.click("fujin_layout").view("shi_listview");
		districts.performItemClick(null, 1, 1);
		districts.performItemClick(null, 2, 2);
		assertEquals(1, d.settle().rows("quxian_listview"));
		d.back();
		// Row 1 of the first quick filter leaves one post, the sofa.
		d.click("zujin_layout").item("listview", 1);
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("布艺三人沙发"));
		// Row 1 of the full filter's chushou_huxing_layout list leaves the laptop instead.
		d.click("shaixuan_layout").click("chushou_huxing_layout").item("fangchanlistview", 1).click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("九成新笔记本电脑"));
		d.click("search_layout").type("search", "沙发").click("search_btn");
		assertEquals(1, d.rows("list"));
		// the recycling list filtered by its service item
		d.back().back().tap("收购废品").click("zujin_layout").item("listview", 2);
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("上门收购废旧家电"));
		// 供求方向 in the filter: 求购 on the selling list shows the buying posts
		d.back().tap("出售废品").click("shaixuan_layout").click("feipin_laiyuan_layout").item("fangchanlistview", 2)
				.click("queren_btn");
		// Two rows show, the buying posts, among them 收购旧电脑.
		assertEquals(2, d.rows("view_list"));
		assertTrue(d.dump().contains("收购旧电脑"));
	}

	@Test
	public void publishSellWantToBuyAndBarterWithPicturesAndMapPoint() throws Exception {
		Driver d = open("二手交易").tap("出售物品").click("rightbtn");
		d.click("fabu_btn");
		// Publishing with nothing picked asks for an area.
		assertEquals("请选择区域!", d.toast());
		changeDistrictEarly(d);
		area(d);
		// Category 0 and its sub-category 1 are picked, and the next line reopens the dialog and
		// leaves it, which must keep this pick.
		d.click("fenlei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 1);
		// another category tapped, then the dialog left without a sub-category, keeps 数码产品/电脑
		d.click("fenlei_layout").click("back").item("quyulistview", 1).back();
		choose(d, "jianzhu_layout", 0);
		choose(d, "youxiaoqi_layout", 0);
		d.type("biaoti_textview", "全新手机转让").type("zujin_textview", "1999").type("shuoming_textview", "未拆封。")
				.type("lianxiren_textview", "张女士").type("shouji_textview", "13800000001").type("qq_textview", "20001");
		d.click("ditu_layout").click("config_btn");
		// Confirming the map picker fills the map row with the point as two comma-separated
		// numbers.
		assertEquals("116.404,39.915", d.text("ditu_textview"));
		d.click("tianjia").click("xiangce_btn").pick(PICTURE);
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		Map<String, Object> sold = StubServer.store().find("jiaoyi_trade", "title", "全新手机转让");
		// typeid and restype are joined only so that one assert checks both.
		assertEquals("1/102", sold.get("typeid") + "/" + sold.get("restype"));
		d.back().tap("收购废品").click("rightbtn");
		changeDistrictEarly(d);
		area(d);
		choose(d, "fenlei_layout", 0);
		// Recycling posts have a fee row, picked at row 1, where the sale had a building row.
		choose(d, "feiyong_layout", 1);
		choose(d, "youxiaoqi_layout", 0);
		d.type("biaoti_textview", "收购废铜").type("shuoming_textview", "上门称重。").type("lianxiren_textview", "张女士")
				.type("shouji_textview", "13800000001").type("qq_textview", "20001");
		d.click("ditu_layout").click("config_btn").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		d.back().tap("易货/交换").click("rightbtn");
		changeDistrictEarly(d);
		area(d);
		choose(d, "jianzhu_layout", 1);
		choose(d, "youxiaoqi_layout", 0);
		d.type("biaoti_textview", "吉他换滑板").type("shuoming_textview", "民谣吉他一把。").type("lianxiren_textview", "张女士")
				.type("shouji_textview", "13800000001").type("qq_textview", "20001");
		d.click("ditu_layout").click("config_btn").click("tianjia").click("xiangce_btn").pick(PICTURE);
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		d.back().tap("出售物品");
		// Each new post shows up in its own kind's list.
		assertTrue(d.dump().contains("全新手机转让"));
		d.back().tap("收购废品");
		assertTrue(d.dump().contains("收购废铜"));
		d.back().tap("易货/交换");
		assertTrue(d.dump().contains("吉他换滑板"));
	}

	@Test
	public void manageMyPosts() {
		// Management opens a menu of kinds, and the first user's sale list holds the laptop but
		// not the sofa.
		Driver d = open("二手交易").click("rightbtn").tap("出售物品");
		String mine = d.dump();
		assertTrue(mine, mine.contains("九成新笔记本电脑"));
		assertFalse(mine.contains("布艺三人沙发"));
		d.item("view_list", 0).click("flash_btn");
		assertEquals("刷新成功", d.toast());
		// another category tapped, then the dialog left without a sub-category, keeps 数码产品/电脑
		d.click("update_btn").click("fenlei_layout").item("quyulistview", 1).back();
		changeDistrictEarly(d);
		// 改成“全东城区”，原来的生活圈不再留着
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "九成新笔记本电脑(含包)").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// The category stays 1 after the abandoned change, and focusid is stored empty once the
		// area became the whole district.
		assertEquals("1", StubServer.store().find("jiaoyi_trade", "id", "1").get("typeid"));
		assertEquals("", StubServer.store().find("jiaoyi_trade", "id", "1").get("focusid"));
		assertEquals("九成新笔记本电脑(含包)", d.text("xiangqing_title")); // 详情页重新读取
		d.back().back().tap("出售物品");
		assertTrue(d.dump().contains("九成新笔记本电脑(含包)"));
		// deleted, the list is asked for again and is empty
		d.item("view_list", 0).click("delete_btn");
		// Deleting the only own sale post reloads the list, and the empty toast shows.
		assertEquals("您还未发过帖子!", d.toast());
		assertFalse(d.dump().contains("九成新笔记本电脑"));
		// a recycling post switched to 上门服务 shows it on the next edit
		d.back().tap("废旧回收").item("view_list", 0).click("update_btn").click("dianti_togbutton")
				.type("qq_textview", "20001").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// Reopening the editor reads the saved flag back as 是.
		assertEquals("是", d.click("update_btn").text("dianti_textview"));
		changeDistrictEarly(d);
		// Three backs leave the editor, the details and the recycling list, and the barter editor
		// then gets the same area-dialog check.
		changeDistrictEarly(d.back().back().back().tap("易货/交换").item("view_list", 0).click("update_btn"));
	}
}
