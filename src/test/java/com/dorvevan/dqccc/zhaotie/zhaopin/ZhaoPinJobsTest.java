/*
 * End-to-end Robolectric tests of the recruitment section. Seeker posts, job adverts and job fairs
 * are browsed, filtered, searched, opened, favourited, published and managed through a chained
 * Driver. Steps come from PostSteps, and results are checked on screen and in StubServer rows read
 * with row. Each test logs in afresh with menu, and the back() calls between sections must match
 * the number of screens opened since the category menu.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER2;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.area;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dorvevan.dqccc.Driver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 招聘：求职、招聘、招聘会的列表、筛选、搜索、详情和收藏；发布；管理我的帖子 */
@RunWith(RobolectricTestRunner.class)
public class ZhaoPinJobsTest {

	@Test
	public void listsFilterSearchAndDetailsWithFavourite() {
		// The seed data gives two seeker posts, with 求职程序员 in row 0.
		Driver d = menu(USER1, "招聘信息").tap("求职");
		assertEquals(2, d.rows("view_list"));
		d.item("view_list", 0);
		assertEquals("求职程序员", d.text("xiangqing_title"));
		assertEquals("本科", d.text("xueli"));
		assertEquals("IT/互联网", d.text("gongzuoleibie"));
		d.click("shoucang_btn");
		assertEquals("取消收藏", d.text("shoucang_btn"));
		// The favourites row must carry type 27 and infoid 2, both as strings.
		Map<String, Object> favourite = row("favorites", "title", "求职程序员");
		assertEquals("27", favourite.get("type"));
		assertEquals("2", favourite.get("infoid"));

		// Two backs leave the detail and the seeker list for the category menu; there the
		// education filter 高中 leaves one advert.
		d.back().back().tap("招聘").click("shaixuan_layout").click("xueli_layout").tap("高中").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertEquals("招聘服务员", title(d, "view_list", 0));

		// An empty search only shows the prompt toast; 安卓 then matches one advert, whose result
		// list has the id list rather than view_list.
		d.click("search_layout").click("search_btn");
		assertEquals("请输入筛选内容", d.toast());
		d.type("search", "安卓").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("ZhaoPinXiangQingActivity", screen(d));
		assertEquals("5000元以上", d.text("xinzidaiyu"));
		assertEquals("金融街科技", d.text("gongsimingcheng"));

		// Three backs leave the detail, the search screen and the advert list.
		d.back().back().back().tap("招聘会");
		assertEquals(2, d.rows("view_list"));
		d.item("view_list", 1);
		// Row 1 of the fairs list is the fair whose address and size are checked.
		assertEquals("东城区体育馆", d.text("zhaopinhuidizhi"));
		assertEquals("100人", d.text("zhaopinhuiguimo"));
	}

	@Test
	public void publishesSeekerAdvertAndFairWithPicture() throws Exception {
		// USER2 makes the posts belong to uid 2, and publishing straight away must fail on the
		// missing area before any other field.
		Driver d = menu(USER2, "招聘信息").tap("求职").click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		// changeDistrictEarly also checks the late life-circle answer on this form before the
		// seeker fields are filled.
		changeDistrictEarly(d).type("biaoti_textview", "求职客服").click("leibie_layout").tap("销售/客服").click("zhiweileibie_layout")
				.tap("客服专员").type("xianrenzhiwei_textview", "文员").click("xueli_layout").tap("大专")
				.click("hangye_layout").tap("制造业").click("gongzuonianxian_layout").tap("1-3年")
				.click("xinziyaoqiu_layout").tap("面议").click("gongzuoxingzhi_layout").tap("兼职")
				.click("chushengriqi_layout").tap("OK").type("jiguan_textview", "天津").type("xianjuzhudi_textview", "朝阳区")
				.type("shuoming_textview", "认真负责");
		// Exactly one album picture is picked, so picurls must hold one entry and the detail
		// gallery must read 1/1.
		contact(d).click("tianjia").click("xiangce_btn").pick(PICTURE).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, d.rows("view_list"));
		Map<String, Object> seeker = row("zhaopin", "title", "求职客服");
		assertEquals("2", seeker.get("uid"));
		// positionid 1002 is the code stored for 客服专员.
		assertEquals("1002", seeker.get("positionid"));
		assertEquals(1, ((List<?>) seeker.get("picurls")).size());
		d.item("view_list", 0);
		assertEquals("1/1", d.text("gallerytext"));
		assertEquals("客服专员", d.text("zhiweileibie"));

		// 招聘：公司信息带出本人上次填的
		d.back().back().tap("招聘").click("rightbtn");
		assertEquals("金融街科技", d.text("gongsimingcheng_textview"));
		area(d).type("biaoti_textview", "招聘网页设计").click("gongzuohangye_layout").tap("IT/互联网")
				.click("zhiweileibie_layout").tap("网页设计").click("xueli_layout").tap("本科").click("nianxian_layout")
				.tap("1年以下").type("zhaopinrenshu_textview", "1").click("daiyu_layout").tap("3000-5000元")
				.click("gongzuoxingzhi_layout").tap("实习").type("zhiweijieshao_textview", "设计页面");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("招聘网页设计", title(d, "view_list", 0));
		d.item("view_list", 0);
		assertEquals("网页设计", d.text("zhaopinzhiwei"));
		// gongsixingzhi is never set on this form, so 外企 must come from the carried-over company
		// information.
		assertEquals("外企", d.text("gongsixingzhi"));

		d.back().back().tap("招聘会").click("rightbtn");
		area(d).type("biaoti_textview", "朝阳区秋季招聘会").type("zhaopinhuidizhi_textview", "朝阳公园")
				.type("shijian_textview", "2027-09-01").type("guimo_textview", "80").type("luxian_textview", "公交")
				.type("fuwuneirong_textview", "免费入场");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		// The count is the two seeded fairs plus the new one.
		assertEquals(3, d.rows("view_list"));
		d.item("view_list", 0);
		assertEquals("朝阳公园", d.text("zhaopinhuidizhi"));
	}

	@Test
	public void managesMyPosts() {
		// rightbtn on the category menu opens this user's own posts, and USER1 has one seeker
		// post.
		Driver d = menu(USER1, "招聘信息").click("rightbtn").tap("求职");
		assertEquals(1, d.rows("view_list"));
		d.item("view_list", 0);
		assertEquals("求职销售代表", d.text("xiangqing_title"));
		d.click("update_btn");
		// The edit form is filled in from the post, including its position.
		assertEquals("销售代表", d.text("zhiweileibie_textview"));
		// 载入的类别下直接换职位
		d.click("zhiweileibie_layout").tap("客服专员");
		d.type("biaoti_textview", "求职销售经理").click("xueli_layout").tap("本科").click("fabu_btn");
		// The seeker edit toast has no exclamation mark, unlike the advert edit toast further
		// down.
		assertEquals("修改成功", d.toast());
		assertEquals("求职销售经理", d.text("xiangqing_title"));
		assertEquals("本科", d.text("xueli"));
		assertEquals("客服专员", d.text("zhiweileibie"));
		// Refreshing leaves the detail for the management list, as the screen check confirms.
		d.click("flash_btn");
		assertEquals("刷新成功!", d.toast());
		assertEquals("ZhaoPinGuanLiListActivity", screen(d));
		d.item("view_list", 0).click("delete_btn");
		// 删掉唯一的一条后，重新载入的列表是空的
		assertEquals("您还未发过帖子!", d.toast());
		assertEquals(0, d.rows("view_list"));
		// The seeker post with id 1 must be gone from the store.
		assertEquals(null, row("zhaopin", "id", "1"));

		// 招聘的修改走发布的接口，带上原帖的 id
		d.back().tap("招聘").item("view_list", 0).click("update_btn").type("zhaopinrenshu_textview", "8").click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("8人", d.text("zhaopinrenshu"));
		// personnum holds only the typed digits, while the detail adds 人.
		assertEquals("8", row("zhaopin", "id", "3").get("personnum"));

		// 改成“全东城区”，原来的生活圈不再留着
		d.back().back().tap("招聘会").item("view_list", 0).click("update_btn").type("luxian_textview", "地铁2号线");
		// area() picks 全东城区 after the route is typed, so the edit sends the whole district.
		area(d).click("fabu_btn");
		assertEquals("地铁2号线", d.text("chengcheluxian"));
		// The edited fair is found in the store by its new route.
		assertNotNull(row("zhaopin", "ride", "地铁2号线"));
		assertEquals("", row("zhaopin", "ride", "地铁2号线").get("focusid"));
	}
}
