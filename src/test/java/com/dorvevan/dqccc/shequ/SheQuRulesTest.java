/*
 * Opens single community screens directly, without the login walk. open sets the application's
 * my-type and community id 1, then hands over to SignedIn.open, which puts seed user 1 and a fixed
 * location in place before launching the screen. Each test checks one rule on that screen: board
 * filtering, required fields for a post, a settling-in request and a recommendation, and which
 * recipient a message is addressed to. Each test then reads the written rows back from the store.
 */
package com.dorvevan.dqccc.shequ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.application.DqcccApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the community jobs rest on: sections, required fields, who a message goes to, settling in. */
@RunWith(RobolectricTestRunner.class)
public class SheQuRulesTest {

	private static Driver open(Class<? extends android.app.Activity> screen, String myType) {
		// Both values are set before launching so that the screen finds them when it starts.
		DqcccApplication.getInstance().setMyType(myType);
		DqcccApplication.getInstance().setSheQuid("1");
		return SignedIn.open(screen);
	}

	@Test
	public void sectionNarrowsThePostList() {
		Driver d = open(SheQuBaActivity.class, "1");
		assertEquals(2, d.rows("lv_shequba"));
		// Picking the first board stays on the same screen and cuts the list from 2 posts to 1.
		d.click("btFenlei").item("lvBankuai", 0);
		assertTrue(d.current() instanceof SheQuBaActivity);
		assertEquals(1, d.rows("lv_shequba"));
		assertEquals("周末一起遛狗吗", d.text("tv_name"));
	}

	@Test
	public void postNeedsSectionTitleAndContentAndTakesAPicture() throws Exception {
		Driver d = open(SheQuFatieActivity.class, "1").type("et_title", "捡到钥匙").type("et_content", "在3号楼下");
		d.click("btFabu");
		assertEquals("标题，内容和板块不能为空！", d.toast());
		// The third board is 求助, and its name shows on the post screen once it is picked.
		d.click("btBankuai").item("lvBankuai", 2);
		assertEquals("求助", d.text("bankuai_name"));
		// The picture comes from the gallery; the stored post's image path holds /uploads/,
		// showing that the file was uploaded.
		d.click("img_fatie").tap("从相册选择").pick("src/main/res/drawable/no_image.png").click("btFabu");
		assertEquals("发布成功", d.toast());
		List<Map<String, Object>> posts = SignedIn.table("shequ_forum");
		// The new post is the last row of shequ_forum.
		Map<String, Object> post = posts.get(posts.size() - 1);
		assertEquals("捡到钥匙", post.get("title"));
		assertEquals("求助", post.get("brdname"));
		assertTrue(String.valueOf(post.get("image")).contains("/uploads/"));
	}

	@Test
	public void messageGoesToManagerOrProperty() {
		// The recipient comes from the application's toType, set before each open: 1 with myType 2
		// gives the manager title, and 2 with myType 1 gives the property title.
		DqcccApplication.getInstance().setToType("1");
		Driver d = open(SheQuLiuYanActivity.class, "2");
		assertEquals("给站长留言", d.text("tvLiuyan"));
		DqcccApplication.getInstance().setToType("2");
		d = open(SheQuLiuYanActivity.class, "1").click("btQueren");
		assertEquals("给物业留言", d.text("tvLiuyan"));
		assertEquals("请输入留言内容", d.toast());
		d.type("et_liuyan", "楼道灯坏了").click("btQueren");
		assertEquals("留言成功", d.toast());
		Map<String, Object> word = SignedIn.table("shequ_leaveword").get(0);
		// The stored row's to field keeps the toType that was set before opening.
		assertEquals("2", word.get("to"));
		assertEquals("楼道灯坏了", word.get("message"));
	}

	@Test
	public void settlingInNeedsAllFields() {
		Driver d = open(ShengQingRuZhu.class, "2").type("et_office_name", "新星设计").click("btQueren");
		assertEquals("公司名称，楼层，电话，业务都不能为空", d.toast());
		d.type("et_office_loucheng", "8层").type("et_office_phone", "010-65009999").type("et_office_content", "平面设计")
				.click("btQueren");
		assertEquals("入驻成功", d.toast());
		// Index 2 is the third company row, the one this request adds after the two already
		// stored.
		Map<String, Object> company = SignedIn.table("shequ_company").get(2);
		assertEquals("1", company.get("officeid"));
		assertEquals("8层", company.get("floor"));
	}

	@Test
	public void recommendationNeedsContactPhoneAndContent() {
		Driver d = open(ShengQingTuiJianActivity.class, "1").type("et_office_ren", "赵六").click("btQueren");
		assertEquals("联系人，电话，内容都不能为空！", d.toast());
		d.type("et_office_phone", "13900000009").type("et_office_content", "推荐楼下早餐店").click("btQueren");
		assertEquals("推荐成功", d.toast());
		assertEquals("赵六", SignedIn.table("shequ_commendapply").get(0).get("linkMan"));
	}
}
