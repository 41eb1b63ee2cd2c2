package com.dorvevan.dqccc.shequ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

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
 * The community, event and roaming rule tests open one screen as the app holds things after login: seed user 1 (uid "1") at the seed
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

	/** Row number of the list's first row that shows the text, laid out on screen or not; -1 if none. */
	public static int rowShowing(Driver d, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) d.current().findViewById(listId);
		for (int n = 0; n < list.getCount(); n++) {
			if (shows(list.getAdapter().getView(n, null, list), text)) {
				return n;
			}
		}
		return -1;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Launches the app and logs in as seed user 1, as a user starts a job. */
	public static Driver launch() {
		return launch("13800000001");
	}

	/** Launches the app and logs in as the seed user with that phone number. */
	public static Driver launch(String mobile) {
		return Driver.launch().login(mobile, "123456");
	}

	/** The rows of a stand-in server table. */
	public static List<Map<String, Object>> table(String name) {
		return StubServer.store().table(name);
	}

	public static Map<String, Object> row(String table, String key, Object value) {
		return StubServer.store().find(table, key, value);
	}
}
