package com.dorvevan.dqccc.linren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import stubserver.StubServer;
import xmpp.client.ui.ChatHistory;
import xmpp.client.ui.ChatsActivity;

/** The tests of people, chat and me: log in as the first seed user; two more neighbours and their relations on the stand-in server. */
public class People {
	public static Driver login() {
		Driver d = Driver.launch();
		// as in a new app process, static fields start afresh: the neighbour list's filter, the chat screen's store
		LinRenActivity.currentType = LinRenActivity.CurrentType.normal;
		LinRenActivity.page = 1;
		LinRenActivity.sex = "";
		try {
			Field history = ChatsActivity.class.getDeclaredField("chatHistory");
			history.setAccessible(true);
			history.set(null, new ChatHistory());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return d.login("13800000001", "123456");
	}

	/**
	 * Users 3 (小张, a 28-year-old single male teacher, a junior employee) and 4 (小赵, a 26-year-old woman who keeps
	 * her marriage to herself, no occupation). User 1 and 3 follow each other, 1 follows 4, and 3 is in 1's talent
	 * pool: with the seed relations 1's friends and fans are 2 and 3, follows 2, 3 and 4, talents 3.
	 */
	public static void more() {
		user("3", "小张", "男", "1998-08-08", "未婚", "教师", "普通员工", "2");
		user("4", "小赵", "女", "2000-02-02", "保密", "", "", "");
		relation("1", "3", "1");
		relation("3", "1", "1");
		relation("1", "4", "1");
		relation("1", "3", "2");
	}

	private static void user(String uid, String nick, String sex, String birthday, String marriage, String position,
			String joblevel, String careerids) {
		if (StubServer.store().find("users", "uid", uid) != null) {
			return;
		}
		Map<String, Object> u = new LinkedHashMap<String, Object>(StubServer.store().find("users", "uid", "2"));
		u.put("uid", uid);
		u.put("uname", "1380000000" + uid);
		u.put("nickname", nick);
		u.put("nickname1", nick);
		u.put("sex", sex);
		u.put("birthday", birthday);
		u.put("marriage", marriage);
		u.put("position", position);
		u.put("joblevel", joblevel);
		u.put("careerids", careerids);
		StubServer.store().insert("users", u);
	}

	public static void relation(String uid, String other, String type) {
		if (related(uid, other, type)) {
			return;
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("uid", uid);
		row.put("otheruid", other);
		row.put("type", type);
		StubServer.store().insert("relations", row);
	}

	public static boolean related(String uid, String other, String type) {
		for (Map<String, Object> row : StubServer.store().where("relations", "uid", uid)) {
			if (other.equals(row.get("otheruid")) && type.equals(row.get("type"))) {
				return true;
			}
		}
		return false;
	}

	/** The shown list of that id (hidden tabs may hold lists of the same id). */
	public static ListView list(Driver d, int id) {
		return (ListView) shown(d.current().getWindow().getDecorView(), id);
	}

	private static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The rows of a list, each as the function shows it, joined by commas. */
	public static String rows(ListView list, Function<Object, String> show) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			all.append(i == 0 ? "" : ",").append(show.apply(list.getItemAtPosition(i)));
		}
		return all.toString();
	}

}
