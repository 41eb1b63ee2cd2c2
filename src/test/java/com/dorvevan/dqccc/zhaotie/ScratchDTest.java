package com.dorvevan.dqccc.zhaotie;

import android.content.Intent;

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
	@Test
	public void shangjia() throws Exception {
		DqcccApplication.getInstance().setShangjiaID("2");
		DqcccApplication.getInstance().setShangjia_type("6");
		state();
		DqcccApplication.getInstance().setUser(new Gson().fromJson("{\"uid\":\"2\"}", LoginResult.class));
		Driver d = Driver.launch(com.dorvevan.dqccc.shangjia.ShangJiaDetalis.class);
		System.out.println(d.dump());
		d.click("btLookAll");
		System.out.println(d.dump());
		d.item("lvXiangmu", 0);
		System.out.println(d.dump());
		d.back(); d.back();
		d.click("shangjia_zixin");
		System.out.println(d.dump());
		d.item("gridview", 1);
		System.out.println(d.dump());
		d.back(); d.back();
		d.click("shangjia_more");
		System.out.println(d.dump());
		d.back();
		d.tap("春季大扫除八折");
		System.out.println(d.dump());
		d.back();
		d.click("btJiaoliu");
		System.out.println(d.dump());
		d.tap("回复");
		d.type("et_content", "好的").click("btQueren");
		System.out.println(d.toast());
		System.out.println(d.dump());
		d.back();
		d.click("btLiuyan").click("btQueren");
		System.out.println(d.toast());
		d.type("et_liuyan", "你好").click("btQueren");
		System.out.println(d.toast());
		System.out.println(d.dump());
	}
}
