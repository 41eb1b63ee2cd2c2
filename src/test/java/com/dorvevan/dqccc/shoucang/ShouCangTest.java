/*
 * Checks the favourites screens as the People helper's logged-in user. login inserts two event
 * favourites (type 5) for uid 1 into the StubServer store and opens the favourites tab, so each
 * test starts with known rows. The first test lists the event category, opens one item and deletes
 * one through the edit-then-delete button. The second opens the classified-info category list and
 * an empty category. TITLE maps the list's items to titles, which rows returns as one
 * comma-separated string, as the asserts show.
 */
package com.dorvevan.dqccc.shoucang;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.huodong.HuoDongDetalisActivity;
import com.dorvevan.dqccc.linren.People;
import com.dorvevan.dqccc.result.entries.MyFavoriteR;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 收藏: the categories, the list of one category, open an item and delete one. */
@RunWith(RobolectricTestRunner.class)
public class ShouCangTest {
	/**
	 * Casts each item to MyFavoriteR.Favorite, so it fits only lists whose adapter holds those.
	 */
	private static final Function<Object, String> TITLE = o -> ((MyFavoriteR.Favorite) o).getTitle();

	/** 老王 keeps two events (type 5) among his favourites. */
	private static Driver login() {
		Driver d = People.login();
		// Each pair is an event id and its title; desc and picurl are left empty.
		for (String[] event : new String[][] { { "1", "周末亲子徒步" }, { "2", "小区羽毛球赛" } }) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("uid", "1");
			row.put("type", "5");
			row.put("infoid", event[0]);
			row.put("title", event[1]);
			row.put("desc", "");
			row.put("picurl", "");
			row.put("time", "2026-12-05 10:00:00");
			StubServer.store().insert("favorites", row);
		}
		// Tapped after the inserts so that the favourites load sees them.
		return d.click("iv_shouye_shoucang");
	}


	@Test
	public void listOpenAndDelete() {
		Driver d = login().click("btShoucang_1");
		assertEquals("收藏的活动", d.text("tvShoucang_name"));
		// The list shows the second inserted event first.
		assertEquals("小区羽毛球赛,周末亲子徒步", rows(list(d, R.id.lvShouchang), TITLE));

		d.item("lvShouchang", 0);
		assertEquals(HuoDongDetalisActivity.class, d.current().getClass());
		// Opening the first row records its event id, 2, in the application for the details
		// screen.
		assertEquals("2", DqcccApplication.getInstance().getHuodongid());

		// btGuanli switches to editing, and selecting a row changes its label to 删除. Pressing it
		// again deletes the row and switches back to 编辑.
		d.back().click("btGuanli").item("lvShouchang", 0);
		assertEquals("删除", d.text("btGuanli"));
		d.click("btGuanli");
		assertEquals("删除成功", d.toast());
		assertEquals("周末亲子徒步", rows(list(d, R.id.lvShouchang), TITLE));
		assertEquals("编辑", d.text("btGuanli"));
		// Counts the user's type-5 rows left in the store; one of the two inserted must remain.
		int left = 0;
		for (Map<String, Object> row : StubServer.store().where("favorites", "uid", "1")) {
			left += "5".equals(row.get("type")) ? 1 : 0;
		}
		assertEquals(1, left);
	}

	/** 分类信息 opens a list of categories first; an empty category says so. */
	@Test
	public void classifiedCategoriesAndEmptyList() {
		Driver d = login().click("btShoucang_5");
		assertEquals("收藏的分类信息", d.text("fangchan_title"));
		// Eight classified categories are offered before any is opened.
		assertEquals(8, ((ListView) d.current().findViewById(R.id.fangchan_listview)).getCount());
		d.tap("房产");
		assertEquals(ShouCangDetalis.class, d.current().getClass());
		assertTrue(d.dump().contains("暂无收藏的分类信息"));
	}
}
