package com.dorvevan.dqccc.shequ;

import android.app.Activity;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Part B's rule tests open one screen as the app holds things after login: seed user 1 (uid "1") at the seed
 * users' place, 和平里 in 东城区, 北京市, at the location stand-in's coordinates.
 */
public final class SignedIn {
	private SignedIn() {
	}

	public static Driver open(Class<? extends Activity> screen) {
		DqcccApplication.getInstance().setUser(new Gson().fromJson("{\"uid\":\"1\"}", LoginResult.class));
		MiniLocationManager.setXy("116.42_39.93");
		MiniLocationManager.setMyLocation(new MyLocation(new MyLocation.City("北京市", "1"),
				new MyLocation.Area("东城区", "1"), new MyLocation.Focus("和平里", "1")));
		return Driver.launch(screen);
	}

	/** The rows of a stand-in server table. */
	public static List<Map<String, Object>> table(String name) {
		return StubServer.store().table(name);
	}

	public static Map<String, Object> row(String table, String key, Object value) {
		return StubServer.store().find(table, key, value);
	}
}
