/*
 * Exercises the merchant section from the home screen, reached through HomeSteps.home as seed
 * users USER1 and USER2. The lists load in pages from the StubServer store, so the first test
 * inserts 21 extra products before opening the section and counts the rows page by page. Other
 * tests filter the three lists by three category levels, open a merchant's details, pictures,
 * services and news, open a shop's product with a favourite toggle, and post, reply and leave
 * messages. USER2 is the merchant that owns the first service entry, so it sees reply buttons
 * instead of the publish button.
 */
package com.dorvevan.dqccc.shangjia;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER2;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.home;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 商家：三级分类、商品/购物/服务三个标签和翻页，商家详情，交流、回复和留言 */
@RunWith(RobolectricTestRunner.class)
public class ShangJiaJobsTest {

	@Test
	public void tabsListMerchantsAndProductsPageByPage() {
		Driver d = home(USER1);
		// Inserted before shangjia_btn is clicked so that the first page request already counts
		// them.
		for (int i = 0; i < 21; i++) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("uid", "103");
			p.put("tradeid", "3006");
			p.put("name", "笔记本" + i);
			p.put("price", "5");
			StubServer.store().insert("shangjia_product", p);
		}
		d.click("shangjia_btn");
		assertEquals("ShangJiaActivity", screen(d));
		// Pages hold 20 rows. The first shows 20, one pull-up adds the remaining 4 (21 inserted
		// plus 3 already stored makes 24), and a further pull-up finds nothing.
		assertEquals(20, d.rows("lv_shangping"));
		d.pullUp("refreshView");
		assertEquals(24, d.rows("lv_shangping"));
		d.pullUp("refreshView");
		assertEquals("没有更多数据了", d.toast());

		d.click("btGouwu");
		assertTrue(d.dump().contains("鲜果超市"));
		assertTrue(d.dump().contains("文具小屋"));
		d.click("btFuwu");
		assertTrue(d.dump().contains("家家乐家政"));
		assertTrue(d.dump().contains("快修电器维修"));
		assertEquals(2, d.rows("lv_shangjia"));
	}

	@Test
	public void threeCategoryLevelsFilterTheLists() {
		Driver d = home(USER1).click("shangjia_btn");
		// Three taps choose the first, second and third category level, which narrows the product
		// list to the one matching product.
		d.click("btFenlei").tap("食品生鲜").tap("水果").tap("香蕉");
		assertEquals("ShangJiaActivity", screen(d));
		assertEquals(1, d.rows("lv_shangping"));
		assertTrue(d.dump().contains("香蕉"));
		// 没有商品、店铺、商家的分类：提示，不留上次的行
		d.click("btFenlei").tap("食品生鲜").tap("蔬菜").tap("叶菜");
		// The empty category must clear the previous result, so the count drops to 0 instead of
		// staying at 1.
		assertEquals(0, d.rows("lv_shangping"));

		d.click("btGouwu").click("btFenlei").tap("文体办公").tap("文具");
		assertEquals(1, d.rows("lv_shangjia_gouwu"));
		assertTrue(d.dump().contains("文具小屋"));

		d.click("btFuwu").click("btFenlei").tap("生活服务").tap("家电维修");
		assertEquals(1, d.rows("lv_shangjia"));
		assertTrue(d.dump().contains("快修电器维修"));
		d.click("btFenlei").tap("休闲娱乐").tap("健身中心");
		// An empty service category shows a notice text while the list itself has no rows.
		assertTrue(d.dump().contains("没有符合的商家"));
		assertEquals(0, d.rows("lv_shangjia"));
		d.click("btGouwu").click("btFenlei").tap("文体办公").tap("图书");
		assertTrue(d.dump().contains("没有符合的店铺"));
		assertEquals(0, d.rows("lv_shangjia_gouwu"));
	}

	@Test
	public void merchantDetailsMorePicturesServicesAndNews() {
		// item opens the first row of the service list, the merchant whose details are checked
		// below.
		Driver d = home(USER1).click("shangjia_btn").click("btFuwu").item("lv_shangjia", 0);
		assertEquals("ShangJiaDetalis", screen(d));
		assertEquals("家家乐家政", d.text("shangjia_name"));
		assertEquals("幸福路2号", d.text("tvAdress"));

		d.click("shangjia_more");
		assertEquals("ShangJiaMoreActivity", screen(d));
		// back leaves the more-details screen. The picture grid holds two pictures, and opening
		// the second shows its position as 2/2.
		d.back().click("shangjia_zixin");
		assertEquals(2, d.rows("gridview"));
		d.item("gridview", 1);
		assertEquals("2/2", d.text("tvIndex"));
		// Two backs leave the picture viewer and the grid for the details screen, where btLookAll
		// lists the services.
		d.back().back().click("btLookAll");
		assertEquals(2, d.rows("lvXiangmu"));
		d.item("lvXiangmu", 1);
		assertEquals("项目名：搬家", d.text("xiangmu_name"));
		// The news entry is found by its title text on the details screen.
		d.back().back().tap("新增月嫂服务");
		assertEquals("新增月嫂服务", d.text("dongtai_name"));
	}

	@Test
	public void shopProductsAndProductDetailsWithFavourite() {
		Driver d = home(USER1).click("shangjia_btn").click("btGouwu").item("lv_shangjia_gouwu", 0);
		assertEquals("鲜果超市", d.text("shangjia_name"));
		d.click("btLookAll");
		assertEquals(2, d.rows("lvShangping"));
		d.item("lvShangping", 1);
		assertEquals("ShangPingDetalis", screen(d));
		assertEquals("香蕉", d.text("shangping_name"));
		assertEquals("鲜果超市", d.text("shangjia_name"));
		// The favourite button's label switches to 取消收藏 after a successful save, which is how the
		// new state shows.
		d.click("btShoucang");
		assertEquals("收藏成功", d.toast());
		assertEquals("取消收藏", d.text("btShoucang"));
	}

	@Test
	public void exchangeListPublishAndLeaveMessage() {
		// USER1 visits this merchant, whose exchange starts with two entries.
		Driver d = home(USER1).click("shangjia_btn").click("btFuwu").item("lv_shangjia", 0).click("btJiaoliu");
		assertEquals(2, d.rows("lvJiaoliu"));
		// Confirming empty content is refused before anything is sent; a valid post reloads the
		// list with three entries.
		d.click("btPingluen").click("btQueren");
		assertEquals("内容不能为空！", d.toast());
		d.type("et_content", "能开发票吗？").click("btQueren");
		assertEquals("发布成功", d.toast());
		assertEquals(3, d.rows("lvJiaoliu"));
		assertTrue(d.dump().contains("能开发票吗？"));

		d.back().click("btLiuyan").click("btQueren");
		assertEquals("留言不能为空", d.toast());
		d.type("et_liuyan", "明天上午在家").click("btQueren");
		assertEquals("留言成功", d.toast());
		// The message is stored in shangjia_message under the merchant's shopuid 2.
		assertEquals("明天上午在家", StubServer.store().find("shangjia_message", "shopuid", "2").get("content"));
	}

	@Test
	public void merchantRepliesToItsExchange() {
		Driver d = home(USER2).click("shangjia_btn").click("btFuwu").item("lv_shangjia", 0).click("btJiaoliu");
		// 商家自己看不能发交流，每条都能回复
		assertFalse(d.dump().contains("btPingluen"));
		d.tap("回复").type("et_content", "每平米五元").click("btQueren");
		assertEquals("发布成功", d.toast());
		// After the reply the screen returns to the exchange list, where the reply shows with the
		// 商家回复 prefix.
		assertEquals("ShangjiaJiaoliuActivity", screen(d));
		assertTrue(d.dump().contains("商家回复：每平米五元"));
	}

	@Test
	public void merchantWithoutDetailsOrPicturesSaysSo() {
		Driver d = home(USER1).click("shangjia_btn").click("btGouwu").item("lv_shangjia_gouwu", 1);
		assertEquals("文具小屋", d.text("shangjia_name"));
		// A merchant with no details or pictures answers each button with a toast and stays on its
		// details screen.
		d.click("shangjia_more");
		assertEquals("没有商家详情", d.toast());
		assertEquals("ShangJiaDetalis", screen(d));
		d.click("shangjia_zixin");
		assertEquals("没有图片", d.toast());
	}
}
