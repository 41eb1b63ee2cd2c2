package com.dorvevan.dqccc.zhaotie.fangchan;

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
public class ScratchETest {
	static void state() {
		DqcccApplication.getInstance().setUser(new Gson().fromJson("{\"uid\":\"1\"}", LoginResult.class));
		MiniLocationManager.setMyLocation(new Gson().fromJson("{\"city\":{\"cityid\":\"1\"},\"area\":{\"areaid\":\"1\"},\"focus\":{\"focusid\":\"1\"}}", MyLocation.class));
		MiniLocationManager.setXy("116.42_39.93");
	}
	@Test
	public void flow() throws Exception {
		Driver d = Driver.launch();
		System.out.println(d.dump());
		d.login("13800000001", "123456");
		System.out.println(d.dump());
		d.click("zhaotie_btn");
		System.out.println(d.dump());
		d.tap("房产信息");
		d.tap("出租房");
		System.out.println(d.dump());
	}
	@Test
	public void publish() throws Exception {
		Driver d = Driver.launch(com.dorvevan.dqccc.zhaotie.FangChanListActivity.class);
		state();
		d.item("fangchan_listview", 0);
		d.click("rightbtn");
		d.click("fanwei_layout");
		System.out.println(d.dump());
		d.item("quyulistview", 0);
		System.out.println(d.dump());
		d.item("shenghuoquanlistview", 1);
		d.click("xiaoqu_quick_layout");
		System.out.println(d.dump());
		d.item("lvShow", 0);
		d.click("fangxing_layout"); d.item("fangchanlistview", 2);
		d.click("jianzhu_layout"); d.item("fangchanlistview", 0);
		d.click("zulin_layout"); d.item("fangchanlistview", 0);
		d.click("zuqi_layout"); d.item("fangchanlistview", 0);
		d.click("zujindanwei_layout"); d.item("fangchanlistview", 0);
		d.click("jiagemiaoshu_layout"); d.item("fangchanlistview", 0);
		d.click("fukuan_layout"); d.item("fangchanlistview", 0);
		d.click("yajin_layout"); d.item("fangchanlistview", 0);
		d.click("youxiaoqi_layout"); d.item("fangchanlistview", 0);
		d.type("biaoti_textview", "测试出租房").type("huxing_shi_textview", "2").type("huxing_ting_textview", "1").type("huxing_wei_textview", "1").type("huxing_yang_textview", "1");
		d.type("weizhi_textview", "某路1号").type("di_textview", "3").type("gong_textview", "6").type("zujin_textview", "2000").type("mianji_textview", "60");
		d.type("lianxiren_textview", "张三").type("shouji_textview", "13800000001").type("qq_textview", "123");
		d.click("ditu_layout");
		System.out.println(d.dump());
		d.click("config_btn");
		d.click("tianjia");
		System.out.println(d.dump());
		d.click("xiangce_btn");
		java.io.File f = java.io.File.createTempFile("pic", ".png");
		java.nio.file.Files.write(f.toPath(), java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
		d.pick(f.getPath());
		System.out.println(d.dump());
		d.click("fabu_btn");
		System.out.println(d.toast());
		System.out.println(d.dump());
	}
	@Test
	public void fangchan() throws Exception {
		Driver d = Driver.launch(com.dorvevan.dqccc.zhaotie.FangChanListActivity.class);
		state();
		System.out.println(d.dump());
		d.item("fangchan_listview", 0);
		System.out.println(d.dump());
		d.item("view_list", 0);
		System.out.println(d.dump());
		d.click("shoucang_btn");
		System.out.println(d.toast());
		d.back();
		d.click("rightbtn");
		System.out.println(d.dump());
		d.click("fabu_btn");
		System.out.println(d.toast());
	}
}
