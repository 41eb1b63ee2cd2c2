/*
 * Walks through roaming as a user. A place is chosen while publishing an event, and a new place is
 * followed from the address picker. That place's events, services and home list are then checked
 * against the store and the distances shown.
 */
package com.dorvevan.dqccc.manyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.shequ.SignedIn;
import com.dorvevan.dqccc.shequ.XieZiLouDetalisActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The roaming jobs, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class ManYouJobsTest {

	@Test
	public void pickAPlaceToRoamAndSeeItsHome() {
		// Backing out of the publish form leaves two followed places on the roaming screen.
		Driver d = SignedIn.launch().click("hudong_btn").click("btFabu").click("addressLayout").item("listView", 0)
				.item("listView", 0).item("listView", 0).item("listView", 0).back().back().click("btManYou"); // 发活动时选过地点
		assertEquals(2, d.rows("lvGuanzhu"));
		d.click("btAddGuanzhu").tap("北京市").tap("北京市").tap("西城区");
		// 西城区 offers two places.
		assertEquals(2, d.rows("listView"));
		d.tap("西单");
		assertEquals("西城区", d.text("btShequ"));
		assertEquals("西单", d.text("weizhi_text"));
		assertEquals(View.VISIBLE, d.view("btGuanzhu").getVisibility());
		d.click("btGuanzhu");
		assertEquals("添加关注地成功", d.toast());
		// The followed place is stored as the third row, with focusid 3.
		assertEquals("3", SignedIn.table("manyou_attention").get(2).get("focusid"));
		d.click("hudong_btn");
		assertEquals(1, d.rows("lvHuodong"));
		assertEquals("西单街头篮球赛", d.text("huodong_title"));
		assertEquals("850m", d.text("huodong_distance"));
		// The distance in the list, 850m, is shown again on the event's own screen.
		assertEquals("850m", d.item("lvHuodong", 0).text("huodong_distance"));
		d.back().back().click("shangjia_btn");
		assertEquals(0, d.rows("lv_shangping"));
		d.click("btFuwu");
		assertEquals(1, d.rows("lv_shangjia"));
		assertEquals("西单洁净家政", d.text("name"));
		assertEquals("689m", d.text("distance"));
		// Row 1 of the home list opens an office building's details.
		d.back().item("lv_shouye", 1);
		assertTrue(d.current() instanceof XieZiLouDetalisActivity);
		assertEquals("西单商务大厦", d.text("tvOffice_name"));
	}
}
