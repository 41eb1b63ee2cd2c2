/*
 * Exercises the event screens under Robolectric. Each test opens one screen through SignedIn,
 * directly or through details, drives it by view id and shown text, then checks the toast, a
 * list's row count, and the stored tables read back with SignedIn.table and SignedIn.row. The
 * expected counts rest on the data already in the store: one sign-up for event 3, two comments,
 * five events, two of them published by uid 1.
 */
package com.dorvevan.dqccc.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.shequ.SignedIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the event jobs rest on: sign-up limits, closed sign-up, cancelling, filters, deleting mine. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongRulesTest {

	/**
	 * The id is put on the application singleton first and the details screen is opened only after
	 * it, so these two lines keep this order.
	 */
	private static Driver details(String huodongid) {
		DqcccApplication.getInstance().setHuodongid(huodongid);
		return SignedIn.open(HuoDongDetalisActivity.class);
	}

	@Test
	public void signUpNeedsNameAndPeopleAndAddsThemUp() {
		Driver d = details("1").click("btCanjia").click("btQueren");
		assertEquals("名字和人数(男和女)不能为空", d.toast());
		// The total is filled in from the two counts: 2 men plus 1 woman gives 3, with nothing
		// typed into et_all_num.
		d.type("et_man_num", "2").type("et_woman_num", "1");
		assertEquals("3", d.text("et_all_num"));
	}

	@Test
	public void fullEventRefusesOrQueuesBySetting() {
		// 公益植树: 5 places, 1 taken, no waiting list
		Driver d = details("3").click("btCanjia").type("et_name", "王五").type("et_man_num", "5").click("btQueren");
		// Asking for 5 when 1 of the 5 places is taken leaves 5 - 1 = 4, the number the refusal
		// quotes.
		assertEquals("参加人数多了,不能报名,最多还可参加：4人", d.toast());
		// The refused sign-up writes no row, so event 3 keeps its single sign-up.
		assertEquals(1, SignedIn.table("huodong_enterfor").stream().filter(e -> "3".equals(e.get("huodongid"))).count());
		// 周末亲子徒步: 20 places, 5 taken, waiting list
		d = details("1").click("btCanjia").type("et_name", "王五").type("et_man_num", "16").click("btQueren");
		// 16 asked against 20 - 5 = 15 free places; this event keeps a waiting list, so the app
		// asks whether to go on, and 继续 accepts.
		d.tap("继续");
		assertEquals("报名成功", d.toast());
		// The new sign-up is read at index 3, after the rows already there, and it is queued
		// rather than confirmed.
		Map<String, Object> e = SignedIn.table("huodong_enterfor").get(3);
		assertEquals("排队中", e.get("state"));
		// Queued people count too: 5 taken plus 16 asked gives 21.
		assertEquals("21", SignedIn.row("huodong", "id", "1").get("signupnum"));
	}

	@Test
	public void closedSignUpSaysSoAndStays() {
		// Pressing 参加 on an event whose sign-up is closed brings a dialog, and confirming it
		// leaves the user on the details screen.
		Driver d = details("4").click("btCanjia");
		d.tap("确定");
		assertTrue(d.current() instanceof HuoDongDetalisActivity);
	}

	@Test
	public void emptyCommentIsRefused() {
		DqcccApplication.getInstance().setHuodongid("1");
		Driver d = SignedIn.open(HuoDongPingLuen.class).click("btQueren");
		assertEquals("请输入评论内容", d.toast());
		// The empty comment stores nothing, so the table keeps its two rows.
		assertEquals(2, SignedIn.table("huodong_leaveword").size());
	}

	@Test
	public void ownSignUpIsCancelledByLongPress() {
		DqcccApplication.getInstance().setHuodongid("1");
		// A dialog shown on opening the list is confirmed first; row 1 is the user's own sign-up,
		// which a tap only names and a confirmed long press cancels.
		Driver d = SignedIn.open(HuoDongCanJiaListActivity.class).tap("确定");
		d.item("lvCanjia", 1);
		assertEquals("点击的是本人", d.toast());
		d.longItem("lvCanjia", 1).tap("确定");
		assertEquals("取消成功", d.toast());
		assertEquals(1, d.rows("lvCanjia"));
		assertEquals("3", SignedIn.row("huodong", "id", "1").get("signupnum"));
	}

	@Test
	public void filtersByCategoryAndWeekday() {
		// Category 公益 matches only 公益植树.
		Driver d = SignedIn.open(HuoDongShaiXuan.class).tap("公益").click("btQueding");
		assertEquals(1, d.rows("lvHuodong"));
		assertEquals("公益植树", ((TextView) d.current().findViewById(R.id.huodong_title)).getText().toString());
		d = SignedIn.open(HuoDongShaiXuan.class).tap("定期").tap("每周").item("gvTime", 5).click("btQueding");
		assertEquals(1, d.rows("lvHuodong"));
		assertEquals("小区羽毛球赛", ((TextView) d.current().findViewById(R.id.huodong_title)).getText().toString());
		// No event has category 志愿服务, and the last step taps the empty-result message.
		d = SignedIn.open(HuoDongShaiXuan.class).tap("志愿服务").click("btQueding");
		assertEquals(0, d.rows("lvHuodong"));
		d.tap("没有满足条件的活动");
	}

	@Test
	public void timeFilterSetBackToAnyShowsEveryEvent() {
		// Choosing 不限 after a weekday drops the time condition, so all four listed events come
		// back.
		Driver d = SignedIn.open(HuoDongShaiXuan.class).tap("定期").tap("每周").item("gvTime", 5).tap("不限").click("btQueding");
		assertEquals(4, d.rows("lvHuodong"));
	}

	@Test
	public void publishedEventIsDeletedFromMyEvents() {
		// Selecting a row in edit mode turns the button into 删除; pressing it deletes the event
		// from the store as well as the list, then the button returns to 编辑.
		Driver d = SignedIn.open(WodeHuodongFragment.class);
		assertEquals(2, d.rows("lvFabu_huodong"));
		d.click("btGuanli").item("lvFabu_huodong", 0);
		assertEquals("删除", d.text("btGuanli"));
		d.click("btGuanli");
		assertEquals("删除成功", d.toast());
		assertEquals(1, d.rows("lvFabu_huodong"));
		assertEquals(1, SignedIn.table("huodong").stream().filter(h -> "1".equals(h.get("uid"))).count());
		assertEquals("编辑", d.text("btGuanli"));
	}
	@Test
	public void publishingNamesTheFirstMissingField() {
		// Missing fields are reported one at a time: the theme first, then, once it is filled, the
		// image.
		Driver d = SignedIn.open(FabuHuodongActivity.class).click("btFabu");
		assertEquals("请填写活动主题", d.toast());
		d.type("etName", "灯会").click("btFabu");
		assertEquals("请添加活动图片", d.toast());
	}

	@Test
	public void oneOffTimesMustBeInOrder() throws Exception {
		Driver d = SignedIn.open(FabuHuodongActivity.class).type("etName", "灯会");
		d.click("ivImage").click("btXiangche").pick("src/main/res/drawable/no_image.png");
		d.click("typeLayout").item("listView", 1).item("listView", 2);
		d.click("addressLayout").item("listView", 0).item("listView", 0).item("listView", 1).item("listView", 1);
		d.type("etAddress", "西单广场").click("bmapsView");
		d.type("etLimitnumber", "100").type("etContent", "猜灯谜").type("etTelephone", "13800000001").type("etQQ", "10001");
		// All three times share the same date and differ only in the last argument: begin 18, end
		// 17, cutoff 17.
		HuoDongJobsTest.pickTime(d, "tvBegintime", 2030, 2, 12, 18);
		HuoDongJobsTest.pickTime(d, "tvEndtime", 2030, 2, 12, 17);
		HuoDongJobsTest.pickTime(d, "tvCutofftime", 2030, 2, 12, 17);
		d.click("btFabu");
		assertEquals("活动结束时间必须大于开始时间", d.toast());
		// With the end moved to 21 the event runs 18 to 21, and the cutoff at 17 falls outside it.
		HuoDongJobsTest.pickTime(d, "tvEndtime", 2030, 2, 12, 21);
		d.click("btFabu");
		assertEquals("报名时间必须在活动时间内", d.toast());
		// Neither refused publish adds an event; the table keeps its five rows.
		assertEquals(5, SignedIn.table("huodong").size());
	}
}
