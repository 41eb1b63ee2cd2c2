/*
 * Drives the event screens the way a user does: details, favourites, sign-up and comments,
 * filtering, paging, publishing recurring and one-off events, and the user's own lists. Each test
 * starts from SignedIn.launch(). The paging and publishing tests write to or read from
 * StubServer.store() directly, so their expected counts depend on what the store holds.
 */
package com.dorvevan.dqccc.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.shequ.SignedIn;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The event jobs, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongJobsTest {

	@Test
	public void eventDetailsFavouriteSignUpAndSignedUpList() {
		Driver d = SignedIn.launch().click("hudong_btn");
		// The row index is looked up from the title rather than fixed, so the event's position in
		// the list can change.
		d.item("lvHuodong", SignedIn.rowShowing(d, R.id.lvHuodong, "周末亲子徒步"));
		d.click("btShouchang");
		assertEquals("收藏成功", d.toast());
		// After a favourite succeeds, the same button offers to undo it, so its text shows that
		// the state changed.
		assertEquals("取消收藏", d.text("btShouchang"));
		d.click("btCanjia").type("et_name", "张三").type("et_phone", "13800000001").type("et_man_num", "1")
				.type("et_woman_num", "1").click("btQueren");
		assertEquals("报名成功", d.toast());
		// Signing up one man and one woman leaves the shown count at 7.
		assertEquals("7", d.text("huodong_num"));
		d.click("btBaomingList").tap("确定");
		assertEquals(3, d.rows("lvCanjia"));
	}

	@Test
	public void eventCommentsListAndAdd() {
		Driver d = SignedIn.launch().click("hudong_btn");
		d.item("lvHuodong", SignedIn.rowShowing(d, R.id.lvHuodong, "周末亲子徒步"));
		assertEquals(1 + 2, d.rows("lv_pingluen"));
		d.click("btPingluen").type("et_pingluen", "我带水").click("btQueren");
		assertEquals("添加成功", d.toast());
		assertTrue(d.current() instanceof HuoDongDetalisActivity);
		// Adding one comment raises the row count from 3 to 4 while staying on the details screen.
		assertEquals(1 + 3, d.rows("lv_pingluen"));
		assertEquals("我带水", d.text("tv_content"));
	}

	@Test
	public void filteredListOpensTheEvent() {
		Driver d = SignedIn.launch().click("hudong_btn").click("btShaixuan").tap("运动").tap("人数").click("btQueding");
		// Choosing 运动 and 人数 leaves two events, and the first of them is the hiking event.
		assertEquals(2, d.rows("lvHuodong"));
		d.item("lvHuodong", 0);
		assertEquals("周末亲子徒步", d.text("huodong_title"));
	}

	@Test
	public void nearbyEventsPageByPage() {
		Driver d = SignedIn.launch().click("hudong_btn");
		assertEquals(4, d.rows("lvHuodong"));
		assertEquals("小区羽毛球赛", ((TextView) d.current().findViewById(R.id.huodong_title)).getText().toString());
		// Eight copies of event 2 make 4 + 8 = 12 events. The refresh shows 10, one pull-up adds
		// the last 2, and a further pull-up only shows the no-more-data toast, leaving row 11 as
		// the last row.
		copyEvent("id", "2", 8);
		d.pullDown("refreshView");
		assertEquals(10, d.rows("lvHuodong"));
		d.pullUp("refreshView");
		assertEquals(12, d.rows("lvHuodong"));
		d.pullUp("refreshView");
		assertEquals("没有更多的数据了", d.toast());
		d.item("lvHuodong", 11);
		assertTrue(d.current() instanceof HuoDongDetalisActivity);
	}

	@Test
	public void publishRecurringEventWithPictureTypePlaceAndFrequency() throws Exception {
		Driver d = SignedIn.launch().click("hudong_btn").click("btFabu").click("btDingqi").type("etName", "周三读书会");
		d.click("ivImage").click("btXiangche").pick("src/main/res/drawable/no_image.png");
		// The type choice takes two lists: row 0, then row 2 of the list that follows, gives 聚会.
		d.click("typeLayout").item("listView", 0).item("listView", 2);
		assertEquals("聚会", d.text("tvType"));
		d.click("addressLayout").item("listView", 0).item("listView", 0).back().item("listView", 0).item("listView", 0)
				.item("listView", 0); // 区县那里按返回，再选
		// This address path saves focusid 1; the one-off test's path saves 3.
		assertEquals("北京市-东城区-和平里", d.text("tvFocus"));
		d.type("etAddress", "社区图书室").click("bmapsView");
		d.click("frequencyLayout").tap("每月").click("numLayout").tap("15");
		assertEquals("15", d.text("tvNum"));
		d.type("etFtime", "晚上7点").type("etLimitnumber", "30").type("etContent", "一起读书")
				.type("etTelephone", "13800000001").type("etQQ", "10001").click("btFabu").tap("确定");
		Map<String, Object> h = SignedIn.row("huodong", "name", "周三读书会");
		assertEquals("聚会", h.get("typename"));
		assertEquals("1", h.get("focusid"));
		// The form reached through btDingqi saves acttype 0, while the one-off form saves 1;
		// choosing 每月 saves frequency 2.
		assertEquals("0", h.get("acttype"));
		assertEquals("2", h.get("frequency"));
		assertEquals("15", h.get("fnum"));
		// The picked image is stored as a path under /uploads/.
		assertTrue(String.valueOf(h.get("image")).contains("/uploads/"));
	}

	/** Picks the date and hour in the date-time dialog that tapping the field opens. */
	static Driver pickTime(Driver d, String field, int year, int month, int day, int hour) {
		d.click(field);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Before anything is changed, this checks that the date picker opens in the current year.
		assertEquals(LocalDate.now().getYear(), ((DatePicker) picker.findViewById(R.id.datePicker)).getYear()); // opens at today
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(hour);
		((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(0);
		return d.click("btConfirm");
	}

	@Test
	public void publishOneOffEventWithTimes() throws Exception {
		Driver d = SignedIn.launch().click("hudong_btn").click("btFabu").type("etName", "元宵灯会");
		d.click("ivImage").click("btXiangche").pick("src/main/res/drawable/no_image.png");
		d.click("typeLayout").item("listView", 1).item("listView", 2);
		d.click("addressLayout").item("listView", 0).item("listView", 0).item("listView", 0).back().item("listView", 1)
				.item("listView", 1); // 生活圈那里按返回，再选
		assertEquals("北京市-西城区-西单", d.text("tvFocus"));
		d.type("etAddress", "西单广场").click("bmapsView");
		pickTime(d, "tvBegintime", 2030, 2, 12, 18);
		pickTime(d, "tvEndtime", 2030, 2, 12, 21);
		pickTime(d, "tvCutofftime", 2030, 2, 12, 20);
		assertEquals("2030-02-12 18:00", d.text("tvBegintime"));
		d.type("etLimitnumber", "100").type("etContent", "猜灯谜").type("etTelephone", "13800000001").type("etQQ", "10001")
				.click("btFabu").tap("确定");
		Map<String, Object> h = SignedIn.row("huodong", "name", "元宵灯会");
		assertEquals("1", h.get("acttype"));
		assertEquals("3", h.get("focusid"));
		assertEquals("公益", h.get("typename"));
		// The cutoff is saved in the same year-month-day hour:minute form the time fields show.
		assertEquals("2030-02-12 20:00", h.get("cutofftime"));
	}

	@Test
	public void myEventsPublishedJoinedAndFavourited() {
		Driver d = SignedIn.launch().click("hudong_btn");
		// Favouriting 新年联欢会 and going back is what gives the favourites tab its single row.
		d.item("lvHuodong", SignedIn.rowShowing(d, R.id.lvHuodong, "新年联欢会")).click("btShouchang").back();
		d.click("btWode");
		assertEquals(2, d.rows("lvFabu_huodong"));
		d.click("btCanjiaHuodong");
		assertEquals(2, d.rows("lvCanjia_huodong"));
		d.click("btShouchangHuodong");
		assertEquals(1, d.rows("lvShouchang"));
		d.item("lvShouchang", 0);
		assertEquals("新年联欢会", d.text("huodong_title"));
	}

	@Test
	public void myPublishedEventsPagedThenBackShowEachOnce() {
		Driver d = SignedIn.launch().click("hudong_btn");
		copyEvent("uid", "1", 20);
		d.click("btWode");
		// The 20 copies of the first uid 1 event plus two earlier ones make 22: the first page
		// shows 20 and one pull-up adds the other 2.
		assertEquals(20, d.rows("lvFabu_huodong"));
		d.pullUp("refreshView");
		assertEquals(22, d.rows("lvFabu_huodong"));
		d.item("lvFabu_huodong", 21).back();
		// After row 21 is opened and the user goes back, the list holds 20 rows, not 42, so
		// returning reloads the first page instead of appending to it.
		assertEquals(20, d.rows("lvFabu_huodong"));
	}

	/** Stores n copies of the first event whose key has that value, each under a new id. */
	private static void copyEvent(String key, String value, int n) {
		// Each pass copies the row afresh and drops id only from that copy, so the map
		// SignedIn.row returned is left unchanged; an n of 0 inserts nothing.
		for (int i = 0; i < n; i++) {
			Map<String, Object> h = new LinkedHashMap<String, Object>(SignedIn.row("huodong", key, value));
			h.remove("id");
			StubServer.store().insert("huodong", h);
		}
	}
}
