/*
 * Drives the nickname screens through the UI as a logged-in seed user. nicknames() logs in, walks
 * from the home screen's 我 tab to the nickname list, checks that it landed on NiChengActivity, and
 * hands the Driver to each test. One test edits a community nickname's name, age, signature and
 * head picture on NiChengXiuGai, then checks both the list and the row in the StubServer store.
 * The other shows that on the profile nickname, age and signature edits are refused with a toast.
 */
package com.dorvevan.dqccc.nicheng;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorvevan.dqccc.Driver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 各频道的昵称：列表、详情，改昵称、年龄、签名和头像 */
@RunWith(RobolectricTestRunner.class)
public class NiChengTest {

	/**
	 * Shared entry point; the assert makes a test fail here, not later, if the click path no
	 * longer reaches the list.
	 */
	static Driver nicknames() {
		Driver d = Driver.launch().login("13800000001", "123456").click("iv_shouye_wo").click("wo_detalis")
				.click("btNickname");
		assertEquals(NiChengActivity.class, d.current().getClass());
		return d;
	}

	@Test
	public void listThenChangeNicknameAgeSignatureAndHead() throws Exception {
		Driver d = nicknames();
		assertEquals("老王", d.text("nickname1"));
		assertEquals("幸福小区老王", d.text("nickname3"));
		assertEquals("年龄：41", d.text("nickname3_age"));
		assertEquals(View.GONE, d.view("nickname6_view").getVisibility());

		d.click("btNickname3");
		assertEquals(NiChengXiuGai.class, d.current().getClass());
		assertEquals("小区中所用昵称", d.text("tvNicknameZhonglei"));
		assertEquals("邻里互助", d.text("tvQianming"));
		d.click("nickNameLayout").type("etNewsNickname", "幸福老王").click("btFanhui").tap("保存");
		assertEquals("幸福老王", d.text("nickname"));
		// 300 lies outside the range the toast names, so the save is refused; the next line then
		// retypes in the same field without clicking btXiugaiAge again.
		d.click("btXiugaiAge").type("etNewsAge", "300").click("btFanhui").tap("保存");
		assertEquals("年龄在(0-255)之间", d.toast());
		d.type("etNewsAge", "42").click("btFanhui").tap("保存");
		d.click("tvQianming").type("et_qianming", "周末一起遛狗").click("btFanhui").tap("保存");
		assertEquals("42", d.text("age"));
		// Confirming before a head picture is picked is refused, so the pick below is what lets
		// the save through.
		d.click("btQueren");
		assertEquals("请选择头像", d.toast());
		d.click("userimg").click("btXiangche").pick("src/main/res/drawable/add_img.png").click("btQueren");
		assertEquals("修改成功", d.toast());
		assertEquals(NiChengActivity.class, d.current().getClass());
		assertEquals("幸福老王", d.text("nickname3"));
		// Age and signature are read back from the stored nicknames row with id 2, the row the
		// edits opened from btNickname3 wrote to.
		Map<String, Object> row = StubServer.store().find("nicknames", "id", "2");
		assertEquals("42", row.get("age"));
		assertEquals("周末一起遛狗", row.get("signname"));
		// Editing one nickname leaves the profile nickname behind btNickname1 unchanged.
		d.click("btNickname1");
		assertEquals("老王", d.text("nickname"));
	}

	@Test
	public void profileNicknameKeepsAgeAndSignatureForTheProfileScreen() {
		Driver d = nicknames().click("btNickname1");
		assertEquals("昵称(邻人)", d.text("tvNicknameZhonglei"));
		assertEquals("老王", d.text("nickname"));
		d.click("btXiugaiAge");
		assertEquals("亲，不能修改年龄，该数据到我的资料界面修改", d.toast());
		d.click("tvQianming");
		assertEquals("亲，不能修改签名，该数据到我的资料界面修改", d.toast());
		assertEquals(NiChengXiuGai.class, d.current().getClass());
	}
}
