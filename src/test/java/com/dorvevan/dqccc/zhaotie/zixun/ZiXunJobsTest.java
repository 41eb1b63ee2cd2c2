/*
 * Robolectric tests of the consultation section, reached through entry 8 of the post menu and its
 * 心理咨询 branch. They cover list filters, search, details with favourites, publishing with pictures,
 * managing one's own posts, paging, and old rows being replaced by a new search or filter.
 * psychology() is the shared starting point, changeDistrictEarly comes from PostSteps, and results
 * are read from the screen and from the zixun, zixun_pic and favorites rows in StubServer.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.home;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 咨询：列表、方向和筛选、搜索、详情和收藏、带图片发布、管理我的帖子（修改、删除、刷新） */
@RunWith(RobolectricTestRunner.class)
public class ZiXunJobsTest {

	private static Driver psychology() {
		// Logs in as USER1, opens entry 8 of the post list and its 心理咨询 option, where the tests
		// expect two seeded posts.
		return home(USER1).click("zhaotie_btn").item("zhaotie_listview", 8).tap("心理咨询");
	}

	@Test
	public void listFilterAndSearch() {
		Driver d = psychology();
		assertEquals(2, d.rows("view_list"));
		// The first option of the direction popup leaves one post.
		d.click("zujin_layout").item("listview", 0);
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("专业心理疏导"));

		// 点了东城区，生活圈还没到就返回、改点西城区：东城区迟到的生活圈不混进来
		((ListView) d.click("shaixuan_layout").click("fuwu_fanwei_layout").view("quyulistview")).performItemClick(null, 0, 0);
		d.view("back").performClick();
		assertEquals("西城区", d.settle().tap("西城区").tap("全西城区").text("fuwu_fanwei_textview"));
		// btFanhui leaves the filter screen, and the reopened screen combines type option 1 with
		// the keyword 焦虑.
		d.click("btFanhui").click("shaixuan_layout").click("fuwu_leixing_layout").item("fangchanlistview", 1);
		d.type("fuwu_guanjianzi_edittext", "焦虑").click("queren_btn");
		// Confirming must return to the list screen with one match.
		assertEquals("ZiXunActivity", screen(d));
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("寻找心理咨询师"));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入筛选内容", d.toast());
		d.type("search", "疏导").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("专业心理疏导", d.text("xiangqing_title"));
	}

	@Test
	public void detailsWithFavourite() {
		// Row 1 is 专业心理疏导, and its view count must read 21.
		Driver d = psychology().item("view_list", 1);
		assertEquals("ZiXunXiangQingActivity", screen(d));
		assertEquals("专业心理疏导", d.text("xiangqing_title"));
		assertEquals("提供服务", d.text("fangxiang"));
		assertEquals("21", d.text("xiangqing_count"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		// Consultation favourites are stored with type 101 and infoid 1.
		assertEquals("1", StubServer.store().find("favorites", "type", "101").get("infoid"));
		d.click("shoucang_btn");
		assertEquals("取消收藏成功", d.toast());
	}

	@Test
	public void publishWithPictures() throws Exception {
		// Publishing straight away must fail on the missing area before any picture is added.
		Driver d = psychology().click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		// Two different images are picked, and both URLs must reach picurls.
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/fanhui.png");
		changeDistrictEarly(d);
		d.type("biaoti_textview", "周末亲子心理沙龙").click("chexing_layout").item("fangchanlistview", 0);
		d.type("shuoming_textview", "每周六下午").type("lianxiren_textview", "陈老师");
		d.type("shouji_textview", "13800000001").type("qq_textview", "30003");
		d.click("youxiaoqi_layout").item("fangchanlistview", 1).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("ZiXunActivity", screen(d));
		// The count is the two seeded posts plus the new one.
		assertEquals(3, d.rows("view_list"));
		Map<String, Object> posted = StubServer.store().find("zixun", "title", "周末亲子心理沙龙");
		// Validity option 1 must be stored as validatedate 60.
		assertEquals("60", posted.get("validatedate"));
		assertEquals(2, ((List<?>) posted.get("picurls")).size());
	}

	@Test
	public void manageMyPostsUpdateRefreshDelete() {
		// rightbtn here opens USER1's own consultation posts, and two are expected.
		Driver d = home(USER1).click("zhaotie_btn").item("zhaotie_listview", 8).click("rightbtn");
		assertEquals(2, d.rows("view_list"));
		d.item("view_list", 0);
		assertEquals("专业心理疏导", d.text("xiangqing_title"));
		// The edit form gets the same late-district check before the title is changed.
		changeDistrictEarly(d.click("update_btn")).type("biaoti_textview", "心理疏导（周末可约）").click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("心理疏导（周末可约）", d.text("xiangqing_title"));

		d.click("flash_btn");
		assertEquals("刷新成功!", d.toast());
		assertEquals("ZiXunGuanLiActivity", screen(d));
		// Row 1 of the management list is deleted, and the store must then lack the post with id
		// 3.
		d.item("view_list", 1).click("delete_btn");
		assertEquals("删除成功!", d.toast());
		assertEquals(1, d.rows("view_list"));
		assertEquals(null, StubServer.store().find("zixun", "id", "3"));
	}
	@Test
	public void atMostFourPicturesAndARemovedOneIsNotPosted() throws Exception {
		Driver d = psychology().click("rightbtn");
		// Four picks fill every picture slot, so the fifth add tap only shows the limit toast.
		for (int i = 0; i < 4; i++) {
			d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		}
		d.click("tianjia");
		assertEquals("最多能选四张图片", d.toast());
		d.click("deleteimage1");
		assertEquals(3, StubServer.store().table("zixun_pic").size());
		// The area is picked by index: the first district and its first life-circle entry.
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "育儿讲座").click("chexing_layout").item("fangchanlistview", 1);
		d.type("shuoming_textview", "免费").type("lianxiren_textview", "刘").type("shouji_textview", "13800000001");
		// QQ is still empty, so the publish check must stop on it.
		d.click("fabu_btn");
		assertEquals("请填写QQ", d.toast());
		d.type("qq_textview", "5").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// Three URLs must remain after the deletion.
		assertEquals(3, ((List<?>) StubServer.store().find("zixun", "title", "育儿讲座").get("picurls")).size());
	}

	@Test
	public void lastPageSaysNoMore() {
		Driver d = psychology();
		// The two seeded posts fit in one page, so the first pull-up reports no more and keeps
		// both rows.
		d.pullUp("listview_layout");
		assertEquals("没有更多数据", d.toast());
		assertEquals(2, d.rows("view_list"));
	}

	/** 新的搜索从第一页起替换上次的结果，什么也没找到时也一样 */
	@Test
	public void newSearchReplacesTheLastOne() {
		Driver d = psychology();
		for (int i = 0; i < 20; i++) {
			// The found row is copied, so removing id leaves the stored row untouched.
			Map<String, Object> copy = new LinkedHashMap<String, Object>(StubServer.store().find("zixun", "id", "2"));
			copy.remove("id");
			// Twenty copies without id make 心理 match 22 posts, and a pull-up is needed to load
			// them all.
			StubServer.store().insert("zixun", copy);
		}
		d.click("search_layout").type("search", "心理").click("search_btn");
		d.pullUp("list_layout");
		assertEquals(22, d.rows("list"));
		// The 疏导 search must replace the 22 rows with its single match, not add to them.
		d.type("search", "疏导").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.type("search", "律师").click("search_btn");
		// 律师 matches nothing, and the earlier match must disappear from the screen.
		assertFalse(d.dump().contains("专业心理疏导"));
	}

	/** 筛选什么也没找到时，上次的行不再显示 */
	@Test
	public void filterFindingNothingLeavesNoOldRows() {
		Driver d = psychology();
		// A filter keyword that matches nothing must clear the rows shown before.
		d.click("shaixuan_layout").type("fuwu_guanjianzi_edittext", "律师").click("queren_btn");
		assertEquals("ZiXunActivity", screen(d));
		assertFalse(d.dump().contains("专业心理疏导"));
	}
}
