package com.dorvevan.dqccc.zhaotie;

import static com.dorvevan.dqccc.zhaotie.PartDSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import stubserver.StubServer;


import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDTest {
	static void state() {
		DqcccApplication.getInstance().setUser(new Gson().fromJson("{\"uid\":\"1\"}", LoginResult.class));
		MiniLocationManager.setMyLocation(new Gson().fromJson("{\"city\":{\"cityid\":\"1\"},\"area\":{\"areaid\":\"1\"},\"focus\":{\"focusid\":\"1\"}}", MyLocation.class));
		MiniLocationManager.setXy("116.42,39.93");
	}
	static Driver start(Class<? extends android.app.Activity> c) { Driver d = Driver.launch(c); state(); return d; }
	private static Driver cats() { Driver d = Driver.launch(com.dorvevan.dqccc.zhaotie.ChongWuListActivity.class); state(); return d.tap("宠物猫"); }
	private static Driver psychology() { Driver d = Driver.launch(com.dorvevan.dqccc.zhaotie.ZiXunListActivity.class); state(); return d.tap("心理咨询"); }
	@Test
	public void ChonglistFilterAndSearch() {
		Driver d = cats();
		assertEquals("品种", text(d, "pinzhong_text"));
		assertEquals(2, rows(d, "view_list"));
		d.click("zujin_layout").tap("波斯猫");
		assertEquals(1, rows(d, "view_list"));
		assertTrue(d.dump().contains("波斯猫转让"));
		d.click("huxing_layout").tap("商家");
		assertEquals(1, rows(d, "view_list"));
		assertTrue(d.dump().contains("求购加菲猫"));

		d.click("shaixuan_layout").click("zujin_layout").tap("转让").click("queren_btn");
		assertEquals("ChongWuActivity", screen(d));
		assertEquals(1, rows(d, "view_list"));
		assertTrue(d.dump().contains("波斯猫转让"));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入关键字", d.toast());
		d.type("search", "加菲").click("search_btn");
		assertEquals(1, rows(d, "list"));
		d.item("list", 0);
		assertEquals("求购加菲猫", text(d, "xiangqing_title"));
	}

	@Test
	public void ChongdetailsWithFavourite() {
		Driver d = cats().item("view_list", 1);
		assertEquals("ChongWuXiangQingActivity", screen(d));
		assertEquals("波斯猫转让", text(d, "xiangqing_title"));
		assertEquals("转让", text(d, "canshu1"));
		assertEquals("波斯猫", text(d, "canshu2"));
		assertEquals("800元", text(d, "zujin"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		assertEquals("取消收藏", text(d, "shoucang_btn"));
	}

	@Test
	public void ChongpublishWithPictures() throws Exception {
		Driver d = cats().click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域", d.toast());
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		d.click("fanwei_layout").item("quyulistview", 1).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "折耳猫送人").tap("供        求").tap("赠送").tap("品        种").tap("折耳猫");
		d.type("jiage_textview", "0").click("youxiaoqi_layout").item("fangchanlistview", 0);
		d.type("lianxiren_textview", "周先生").type("shouji_textview", "13800000001").type("qq_textview", "40004");
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		Map<String, Object> posted = StubServer.store().find("chongwu", "title", "折耳猫送人");
		assertEquals("1000003", posted.get("SupplyOrDemand"));
		assertEquals("1002003", posted.get("Breed"));
		assertEquals(1, ((List<?>) posted.get("picurls")).size());
		// 发布后列表过一秒重新加载
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		d.settle();
		assertEquals(3, rows(d, "view_list"));
	}

	@Test
	public void ChongmanageMyPostsUpdateRefreshDelete() {
		Driver d = start(com.dorvevan.dqccc.zhaotie.ChongWuListActivity.class).click("rightbtn");
		assertEquals(2, rows(d, "view_list"));
		d.item("view_list", 0);
		assertEquals("ChongWuGuanLiXQ", screen(d));
		assertEquals("波斯猫转让", text(d, "xiangqing_title"));
		d.click("update_btn").type("jiage_textview", "600").click("fabu_btn");
		assertEquals("更新成功!", d.toast());
		assertEquals("600元", text(d, "zujin"));
		assertEquals("1002001", StubServer.store().find("chongwu", "id", "1").get("Breed"));

		d.click("flash_btn");
		assertEquals("刷新成功", d.toast());
		d.click("delete_btn");
		assertEquals("删除成功", d.toast());
		assertEquals("ChongWuGuanLiListActivity", screen(d));
		assertEquals(1, rows(d, "view_list"));
	}
	@Test
	public void ChongpublishAsksForEachRequiredChoice() {
		Driver d = cats().click("rightbtn");
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "猫砂盆").click("fabu_btn");
		assertEquals("请选择供求", d.toast());
		d.tap("供        求").tap("求购").click("fabu_btn");
		assertEquals("请选择品种", d.toast());
		d.tap("品        种").tap("短毛猫").click("fabu_btn");
		assertEquals("请填写价格", d.toast());
	}
	@Test
	public void ZiXunlistFilterAndSearch() {
		Driver d = psychology();
		assertEquals(2, rows(d, "view_list"));
		d.click("zujin_layout").item("listview", 0);
		assertEquals(1, rows(d, "view_list"));
		assertTrue(d.dump().contains("专业心理疏导"));

		d.click("shaixuan_layout").click("fuwu_leixing_layout").item("fangchanlistview", 1);
		d.type("fuwu_guanjianzi_edittext", "焦虑").click("queren_btn");
		assertEquals("ZiXunActivity", screen(d));
		assertEquals(1, rows(d, "view_list"));
		assertTrue(d.dump().contains("寻找心理咨询师"));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入筛选内容", d.toast());
		d.type("search", "疏导").click("search_btn");
		assertEquals(1, rows(d, "list"));
		d.item("list", 0);
		assertEquals("专业心理疏导", text(d, "xiangqing_title"));
	}

	@Test
	public void ZiXundetailsWithFavourite() {
		Driver d = psychology().item("view_list", 1);
		assertEquals("ZiXunXiangQingActivity", screen(d));
		assertEquals("专业心理疏导", text(d, "xiangqing_title"));
		assertEquals("提供服务", text(d, "fangxiang"));
		assertEquals("21", text(d, "xiangqing_count"));
		d.click("shoucang_btn");
		assertEquals("收藏成功", d.toast());
		assertEquals("1", StubServer.store().find("favorites", "type", "101").get("infoid"));
		d.click("shoucang_btn");
		assertEquals("取消收藏成功", d.toast());
	}

	@Test
	public void ZiXunpublishWithPictures() throws Exception {
		Driver d = psychology().click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/fanhui.png");
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "周末亲子心理沙龙").click("chexing_layout").item("fangchanlistview", 0);
		d.type("shuoming_textview", "每周六下午").type("lianxiren_textview", "陈老师");
		d.type("shouji_textview", "13800000001").type("qq_textview", "30003");
		d.click("youxiaoqi_layout").item("fangchanlistview", 1).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("ZiXunActivity", screen(d));
		assertEquals(3, rows(d, "view_list"));
		Map<String, Object> posted = StubServer.store().find("zixun", "title", "周末亲子心理沙龙");
		assertEquals("60", posted.get("validatedate"));
		assertEquals(2, ((List<?>) posted.get("picurls")).size());
	}

	@Test
	public void ZiXunmanageMyPostsUpdateRefreshDelete() {
		Driver d = start(com.dorvevan.dqccc.zhaotie.ZiXunListActivity.class).click("rightbtn");
		assertEquals(2, rows(d, "view_list"));
		d.item("view_list", 0);
		assertEquals("专业心理疏导", text(d, "xiangqing_title"));
		d.click("update_btn").type("biaoti_textview", "心理疏导（周末可约）").click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("心理疏导（周末可约）", text(d, "xiangqing_title"));

		d.click("flash_btn");
		assertEquals("刷新成功!", d.toast());
		assertEquals("ZiXunGuanLiActivity", screen(d));
		d.item("view_list", 1).click("delete_btn");
		assertEquals("删除成功!", d.toast());
		assertEquals(1, rows(d, "view_list"));
		assertEquals(null, StubServer.store().find("zixun", "id", "3"));
	}
	@Test
	public void ZiXunatMostFourPicturesAndARemovedOneIsNotPosted() throws Exception {
		Driver d = psychology().click("rightbtn");
		for (int i = 0; i < 4; i++) {
			d.click("tianjia").click("xiangce_btn").pick("src/main/res/drawable/no_image.png");
		}
		d.click("tianjia");
		assertEquals("最多能选四张图片", d.toast());
		d.click("deleteimage1");
		assertEquals(3, StubServer.store().table("zixun_pic").size());
		d.click("fanwei_layout").item("quyulistview", 0).item("shenghuoquanlistview", 0);
		d.type("biaoti_textview", "育儿讲座").click("chexing_layout").item("fangchanlistview", 1);
		d.type("shuoming_textview", "免费").type("lianxiren_textview", "刘").type("shouji_textview", "13800000001");
		d.click("fabu_btn");
		assertEquals("请填写QQ", d.toast());
		d.type("qq_textview", "5").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, ((List<?>) StubServer.store().find("zixun", "title", "育儿讲座").get("picurls")).size());
	}

	@Test
	public void ZiXunlastPageSaysNoMore() {
		Driver d = psychology();
		pullUp(d, "listview_layout", "view_list");
		assertEquals("没有更多数据", d.toast());
		assertEquals(2, rows(d, "view_list"));
	}
}
