/*
 * Edits the profile through each small editor and picker, then saves and checks both the screen
 * and the uid 1 row in the stub store. profile logs in, checks the nickname on the 我 tab and opens
 * the details screen, and me reads the stored row. birthday sets the date picker and confirms it.
 * The other tests cover the editors' rejections of empty or wrong input, the occupation picker's
 * limits, the constellation's day boundaries and a user with no email.
 */
package com.dorvevan.dqccc.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.linren.People;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 我的资料: view and edit my profile. */
@RunWith(RobolectricTestRunner.class)
public class WoTest {

	/**
	 * Each test that uses this starts on WoDetalisActivity with the seeded nickname already
	 * checked.
	 */
	private static Driver profile() {
		Driver d = People.login().click("iv_shouye_wo");
		assertEquals("老王", d.text("nickname"));
		d.click("wo_detalis");
		assertEquals(WoDetalisActivity.class, d.current().getClass());
		return d;
	}

	private static Map<String, Object> me() {
		return StubServer.store().find("users", "uid", "1");
	}

	/**
	 * DatePicker months count from 0, so the month is passed as 1 to 12 and lowered by one. For
	 * example, March 25, 1990 goes in as updateDate(1990, 2, 25).
	 */
	static Driver birthday(Driver d, int year, int month, int day) {
		d.click("btShengri");
		((DatePicker) d.current().findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		return d.click("btWancheng");
	}

	@Test
	public void viewAndEditProfile() {
		Driver d = profile();
		assertEquals("175cm", d.text("my_shengao"));
		assertEquals("双子座", d.text("my_xingzuo"));

		d.click("btShenggao").type("et_content", "180").click("btWancheng");
		d.click("btTizhong").type("et_content", "72").click("btWancheng");
		d.click("btSex").click("rb_woman").click("btWancheng");
		d.click("btPhone").type("et_content", "13900000009").click("btWancheng");
		d.click("btYouxiang").type("et_content", "wang@home.example").click("btWancheng");
		d.click("btQianming").type("et_content", "邻里互助").click("btWancheng");
		birthday(d, 1990, 3, 25);
		d.click("btHunfou").item("lvFenlei", 0).click("btWancheng");
		// Trade rows 0 and 2 and then job rows 0 and 2 are picked. The jobs end up stored as
		// careerids 1,3, and the summary pairs each trade with each job.
		d.click("btZhiye").item("elv_hangye", 0).item("elv_hangye", 2).click("btXiayibu");
		d.item("lv_zhiye", 0).item("lv_zhiye", 2).click("btWancheng");
		// Interest rows 2 and 3 are picked; they show and are stored joined by a comma.
		d.click("btLove").item("lvLove", 2).item("lvLove", 3).click("btQueren");
		assertEquals(WoDetalisActivity.class, d.current().getClass());
		assertEquals("180cm", d.text("my_shengao"));
		assertEquals("女", d.text("my_sex"));
		assertEquals("1990-03-25", d.text("my_shengri"));
		// The constellation follows the new birthday: March 25 falls in 白羊座.
		assertEquals("白羊座", d.text("my_xingzuo"));
		assertEquals("未婚", d.text("my_hunfou"));
		assertEquals("运动,音乐", d.text("my_love"));
		// startsWith is used because the summary can go on past the two pairs checked here.
		assertTrue(d.text("my_jingli").startsWith("电子商务-工程师,电子商务-医生"));

		d.click("btBaocuen");
		assertEquals("修改资料成功", d.toast());
		Map<String, Object> me = me();
		assertEquals("180", me.get("height"));
		assertEquals("72", me.get("weight"));
		assertEquals("女", me.get("sex"));
		assertEquals("13900000009", me.get("mobile"));
		assertEquals("wang@home.example", me.get("email"));
		assertEquals("邻里互助", me.get("signature"));
		assertEquals("1990-03-25", me.get("birthday"));
		assertEquals("白羊座", me.get("constellation"));
		assertEquals("未婚", me.get("marriage"));
		assertEquals("工程师", me.get("position"));
		assertEquals("1,3", me.get("careerids"));
		assertEquals("运动,音乐", me.get("interestlike"));
		// Saving the other fields leaves the nickname unchanged.
		assertEquals("老王", d.text("nickname"));
	}

	/** The small editor checks what it is given: nothing, a phone number that is none. */
	@Test
	public void emptyAndWrongValues() {
		// Confirming an empty editor is refused, and 返回 then leaves each editor before the next
		// one opens.
		Driver d = profile().click("btShenggao").click("btWancheng");
		assertEquals("修改内容不能为空", d.toast());
		// A five-digit number fails the phone check.
		d.click("btFanhui").click("btPhone").type("et_content", "12345").click("btWancheng");
		assertEquals("请正确输入手机号", d.toast());
		d.click("btFanhui").click("btQianming").click("btWancheng");
		assertEquals("修改内容不能为空", d.toast());
		// The marriage and interest editors are pick lists, so confirming with nothing picked
		// gives their own messages.
		d.click("btFanhui").click("btHunfou").click("btWancheng");
		assertEquals("请选择，修改内容", d.toast());
		d.click("btFanhui").click("btLove").click("btQueren");
		assertEquals("请选择兴趣爱好，可多选", d.toast());
	}

	/** At least one trade and one and at most three occupations. */
	@Test
	public void occupationLimits() {
		Driver d = profile().click("btZhiye").click("btXiayibu");
		// Going on with no trade picked is refused.
		assertEquals("至少选择1项", d.toast());
		// Two trades are picked but no job, and confirming is refused with the same message.
		d.item("elv_hangye", 0).item("elv_hangye", 1).click("btXiayibu").click("btWancheng");
		assertEquals("至少选择1项", d.toast());
		// The fourth job tap is refused with a toast, which caps the pick at three.
		d.item("lv_zhiye", 0).item("lv_zhiye", 1).item("lv_zhiye", 2).item("lv_zhiye", 3);
		assertEquals("最多选择3项", d.toast());
	}

	/** The sign changes on the first day of each: 1月19日 摩羯座, 1月20日 水瓶座, 12月21日 射手座, 12月22日 摩羯座. */
	@Test
	public void constellationFromBirthday() {
		Driver d = profile();
		// The four dates are set in turn on the same screen, each replacing the last, and none is
		// saved.
		assertEquals("摩羯座", birthday(d, 1990, 1, 19).text("my_xingzuo"));
		assertEquals("水瓶座", birthday(d, 1990, 1, 20).text("my_xingzuo"));
		assertEquals("射手座", birthday(d, 1990, 12, 21).text("my_xingzuo"));
		assertEquals("摩羯座", birthday(d, 1990, 12, 22).text("my_xingzuo"));
	}

	/** A user without a bound mail address is told that it can't be changed. */
	@Test
	public void withoutBoundMail() {
		Driver d = People.login();
		// The email is blanked in the store after login but before the details screen is opened.
		me().put("email", "");
		d.click("iv_shouye_wo").click("wo_detalis").click("btYouxiang");
		assertEquals("亲，你不能修改邮箱！", d.toast());
		// The mail editor does not open, so the details screen stays current.
		assertEquals(WoDetalisActivity.class, d.current().getClass());
	}
}
