/*
 * Robolectric tests of recruitment rules. Each popup filter above the list replaces the others
 * instead of combining with them, and the filter screen needs a category before a position.
 * Changing the category on the publish or edit form clears the chosen position, and a deleted
 * picture is left out of the post. Every test starts from PostSteps.menu with USER1 and checks
 * toasts, row counts, list titles or StubServer rows.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.area;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.table;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 招聘列表上方的弹出筛选各自只留自己的条件；筛选页先选类别；发布和修改招聘时换了类别要重选职位；删掉的图片不进帖子 */
@RunWith(RobolectricTestRunner.class)
public class ZhaoPinRulesTest {

	@Test
	public void popupFiltersReplaceEachOther() {
		Driver d = menu(USER1, "招聘信息").tap("求职");
		// 职位类别：先点大类，再点职位才查
		d.click("zujin_layout").tap("IT/互联网").tap("程序员");
		assertEquals(1, d.rows("view_list"));
		assertEquals("求职程序员", title(d, "view_list", 0));
		// 工作性质：职位条件清掉，只按性质查；没有时提示
		d.click("huxing_layout").tap("兼职");
		// No seeker is 兼职, so the no-data toast shows and the list is emptied.
		assertEquals("没有相关数据", d.toast());
		assertEquals(0, d.rows("view_list"));
		d.click("huxing_layout").tap("全职");
		// Both seekers come back under 全职, which could not happen if the earlier position filter
		// still applied, since it left one row.
		assertEquals(2, d.rows("view_list"));
		// 区域：点区县再点生活圈
		d.click("fujin_layout").tap("西城区").tap("全西城区");
		// Only one seeker is in 西城区, and it must be 求职程序员.
		assertEquals(1, d.rows("view_list"));
		assertEquals("求职程序员", title(d, "view_list", 0));
	}

	@Test
	public void filterScreenWantsCategoryBeforePosition() {
		Driver d = menu(USER1, "招聘信息").tap("招聘").click("shaixuan_layout").click("zhiweileibie_layout");
		// Opening the position picker before any category only gives a toast.
		assertEquals("请先选择类别", d.toast());
		d.click("gongzuoleibie_layout").tap("餐饮/酒店").click("zhiweileibie_layout").tap("服务员").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertEquals("招聘服务员", title(d, "view_list", 0));
		// 换了类别，原来的职位不再跟着查
		d.click("shaixuan_layout").click("gongzuoleibie_layout").tap("餐饮/酒店").click("zhiweileibie_layout").tap("服务员")
				.click("gongzuoleibie_layout").tap("IT/互联网").click("queren_btn");
		// With 服务员 dropped and the category changed to IT/互联网, only the Android advert matches.
		assertEquals(1, d.rows("view_list"));
		assertEquals("招聘安卓工程师", title(d, "view_list", 0));
	}

	@Test
	public void changedCategoryWantsPositionAgain() {
		Driver d = menu(USER1, "招聘信息").tap("招聘").click("rightbtn");
		// The position chosen under IT/互联网 is cleared when the industry changes, so publishing
		// stops at the position check.
		area(d).type("biaoti_textview", "招聘厨师").click("gongzuohangye_layout").tap("IT/互联网").click("zhiweileibie_layout")
				.tap("网页设计").click("gongzuohangye_layout").tap("餐饮/酒店").click("fabu_btn");
		assertEquals("请选择职位类别", d.toast());
	}

	@Test
	public void editedAdvertKeepsPositionWithinCategory() {
		// Opens the edit form for the first advert in USER1's own list.
		Driver d = menu(USER1, "招聘信息").click("rightbtn").tap("招聘").item("view_list", 0).click("update_btn");
		// 载入的类别下直接换职位；换了类别，原来的职位清掉，要重选
		d.click("zhiweileibie_layout").tap("厨师").click("gongzuohangye_layout").tap("IT/互联网").click("fabu_btn");
		assertEquals("请选择职位类别", d.toast());
		// Picking 程序员 under the new category must store positionid 4001 on the advert with id 3.
		d.click("zhiweileibie_layout").tap("程序员").click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("4001", row("zhaopin", "id", "3").get("positionid"));
	}

	@Test
	public void removedPictureStaysOutOfTheSeekerPost() throws Exception {
		Driver d = menu(USER1, "招聘信息").tap("求职").click("rightbtn");
		// Two pictures are picked, and each adds a zhaopin_pic row.
		d.click("tianjia").click("xiangce_btn").pick(PICTURE).click("tianjia").click("xiangce_btn").pick(PICTURE);
		assertEquals(2, table("zhaopin_pic").size());
		// deleteimage1 must remove one of those rows from the store.
		d.click("deleteimage1");
		assertEquals(1, table("zhaopin_pic").size());
		area(d).type("biaoti_textview", "求职司机").click("leibie_layout").tap("技工/普工").click("zhiweileibie_layout")
				.tap("普工").type("xianrenzhiwei_textview", "司机").click("xueli_layout").tap("高中").click("hangye_layout")
				.tap("制造业").click("gongzuonianxian_layout").tap("5年以上").click("xinziyaoqiu_layout").tap("面议")
				.click("gongzuoxingzhi_layout").tap("全职").click("chushengriqi_layout").tap("OK")
				.type("jiguan_textview", "河北").type("xianjuzhudi_textview", "东城区").type("shuoming_textview", "驾龄十年");
		contact(d).click("fabu_btn");
		List<?> pictures = (List<?>) row("zhaopin", "title", "求职司机").get("picurls");
		assertEquals(1, pictures.size());
		// The single URL must equal the url of the remaining zhaopin_pic row, which shows the
		// deleted picture's URL was not sent.
		assertTrue(String.valueOf(pictures.get(0)).equals(table("zhaopin_pic").get(0).get("url")));
	}
}
