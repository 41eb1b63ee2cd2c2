/*
 * Walks the training section against the StubServer store: browsing and filtering the accounting
 * list, searching, opening details and saving a favourite, publishing with a picture, and editing,
 * refreshing and deleting the user's own post. Steps come from the shared PostSteps helpers.
 * Results are checked on screen and in the stored rows read back through row. USER1 owns one
 * existing post, and USER2 publishes a new one, so the list grows from two rows to three.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER2;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.choose;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.fill;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorvevan.dqccc.Driver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 培训：列表、筛选、搜索、详情和收藏；带图片发布；管理我的帖子 */
@RunWith(RobolectricTestRunner.class)
public class PeiXunJobsTest {

	/**
	 * Logs in as the given user and opens the accounting list under vocational training, the
	 * starting point for every test but managesMyPosts.
	 */
	private static Driver list(String user) {
		return menu(user, "培训信息").tap("职业培训").tap("会计");
	}

	@Test
	public void listFilterSearchAndDetailsWithFavourite() {
		Driver d = list(USER1);
		assertEquals(2, d.rows("view_list"));
		assertEquals("课程类型", d.text("pinzhong_text"));
		// On this list the zujin_layout popup filters by course type: 电脑 leaves one of the two
		// seeded rows, and 外语 drops that row.
		d.click("zujin_layout").tap("电脑");
		assertEquals(1, d.rows("view_list"));
		assertEquals("电脑办公软件速成", title(d, "view_list", 0));
		d.click("zujin_layout").tap("外语");
		assertFalse(d.dump().contains("电脑办公软件速成"));

		// The district is changed on the filter screen and then abandoned with btFanhui. The
		// filter screen is reopened, and only the institution type and keyword are confirmed.
		changeDistrictEarly(d.click("shaixuan_layout"));
		d.click("btFanhui").click("shaixuan_layout");
		choose(d, "机构类型", "培训学校").type("guanjianzi_edittext", "会计").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertEquals("会计从业资格培训", title(d, "view_list", 0));

		d.click("search_layout").click("search_btn");
		// An empty search only shows a prompt; search results go to the list view, not view_list.
		assertEquals("请输入筛选内容", d.toast());
		d.type("search", "办公").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("PeiXunXiangQingAcitivty", screen(d));
		assertEquals("电脑办公软件速成", d.text("xiangqing_title"));
		assertEquals("零基础学办公软件。", d.text("content"));
		d.click("shoucang_btn");
		assertEquals("取消收藏", d.text("shoucang_btn"));
		// The favourite is stored as a favorites row whose infoid is this post's id, 2.
		assertEquals("2", row("favorites", "title", "电脑办公软件速成").get("infoid"));
	}

	@Test
	public void searchingAgainShowsOnlyTheNewWord() {
		// Each word matches one post, so a count of one after the second search shows the new
		// results replaced the old ones instead of adding to them.
		Driver d = list(USER1).click("search_layout").type("search", "办公").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.type("search", "会计").click("search_btn");
		assertEquals(1, d.rows("list"));
		assertEquals("会计从业资格培训", title(d, "list", 0));
	}

	@Test
	public void publishesWithPicture() throws Exception {
		Driver d = list(USER2).click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		// With a district chosen, the area error is gone, so the next refusal comes from the
		// course name field.
		changeDistrictEarly(d).type("biaoti_textview", "出纳实务培训").type("shuoming_textview", "小班教学").click("fabu_btn");
		// 服务器给的字段也要填
		assertEquals("课程名称不能为空", d.toast());
		fill(d, "课程名称", "出纳实务");
		choose(d, "课程类型", "会计");
		choose(d, "机构类型", "培训学校");
		choose(d, "难易程度", "初级");
		choose(d, "班级人数", "10-30人");
		choose(d, "开课时间", "每月开班");
		choose(d, "报名方式", "现场报名");
		choose(d, "课程时长", "一到三个月");
		choose(d, "就业", "推荐就业");
		fill(d, "收费标准", "1200");
		// The fee unit has its own picker; 元/期 is stored as ChargeStdUnit 1, as checked below.
		d.click("zujindanwei_layout").tap("元/期");
		fill(d, "上课地址", "朝阳区");
		contact(d).click("tianjia").click("xiangce_btn").pick(PICTURE).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// The new post joins the two seeded rows, and its stored row keeps the phone typed by
		// contact and one picture URL.
		assertEquals(3, d.rows("view_list"));
		Map<String, Object> post = row("peixun", "title", "出纳实务培训");
		assertEquals("8652", post.get("tradeid"));
		assertEquals("1", post.get("ChargeStdUnit"));
		assertEquals("13900000000", post.get("telephone"));
		assertEquals(1, ((List<?>) post.get("picurls")).size());
		// The newest post is row 0; its gallery shows one picture of one.
		d.item("view_list", 0);
		assertEquals("1/1", d.text("gallerytext"));
		assertEquals("小班教学", d.text("content"));
	}

	@Test
	public void managesMyPosts() {
		// The section menu's right button opens the management list, where USER1 has one post.
		Driver d = menu(USER1, "培训信息").click("rightbtn");
		assertEquals("PeiXunGuanLiActivity", screen(d));
		assertEquals(1, d.rows("view_list"));
		d.item("view_list", 0).click("update_btn");
		d.type("biaoti_textview", "会计从业资格培训班");
		// 改成“全西城区”，原来的生活圈不再留着
		changeDistrictEarly(d);
		choose(d, "课程类型", "外语");
		d.click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("会计从业资格培训班", d.text("xiangqing_title"));
		// Choosing 外语 is stored as CourseType 3, and the whole-district choice leaves focusid
		// empty.
		assertEquals("3", row("peixun", "id", "1").get("CourseType"));
		assertEquals("", row("peixun", "id", "1").get("focusid"));
		d.click("flash_btn");
		assertEquals("刷新成功!", d.toast());
		assertEquals("PeiXunGuanLiActivity", screen(d));
		// Deleting the only post empties the list and shows the no-posts toast, while the post
		// with id 2 stays stored.
		d.item("view_list", 0).click("delete_btn");
		assertEquals("您还未发过帖子!", d.toast());
		assertNull(row("peixun", "id", "1"));
		assertNotNull(row("peixun", "id", "2"));
	}
}
