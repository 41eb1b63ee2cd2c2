/*
 * Checks three rules of the housing screens under Robolectric: the rent popup's preset and custom
 * ranges, the rows the publish form hides for a shop, and the four-picture limit. Each test builds
 * on the open, area and choose helpers from FangChanJobsTest and drives one Driver chain. It then
 * reads the result from the list's row count, the view dump or the last toast.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.area;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.choose;
import static com.dorvevan.dqccc.zhaotie.fangchan.FangChanJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the housing jobs rest on: rent ranges, the house type's fields, the picture limit. */
@RunWith(RobolectricTestRunner.class)
public class FangChanRulesTest {

	@Test
	public void rentPopupPresetAndCustomRanges() {
		Driver d = open("房产信息").tap("出租房");
		// The preset range leaves one of the two rental rows, the one whose title is checked next.
		d.click("zujin_layout").tap("1000-2000元");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("西单公寓单间出租"));
		// a custom range needs both bounds
		d.click("zujin_layout").click("zidingyi_layout").type("low_price", "3000").click("config");
		// With only the low bound set, confirming keeps the custom popup open, so low_price is
		// still in the dump.
		assertTrue(d.dump().contains("low_price"));
		d.type("high_price", "4000").click("config");
		assertEquals(1, d.rows("view_list"));
		assertTrue(d.dump().contains("和平里两居室整租"));
		// Choosing 不限 on the range tab clears the rent filter and brings both rows back.
		d.click("zujin_layout").click("qujian_layout").tap("不限");
		assertEquals(2, d.rows("view_list"));
	}

	@Test
	public void aShopAsksForNoRoomsOrBuildingType() {
		Driver d = open("房产信息").tap("出租房").click("rightbtn");
		area(d);
		// Row 0 of the house type chooser is the one that drops the room and building rows, as the
		// next assertion shows.
		choose(d, "fangxing_layout", 0);
		String form = d.dump();
		assertFalse(form, form.contains("huxing_shi_textview") || form.contains("jianzhu_layout"));
		for (String row : new String[] { "zulin_layout", "zuqi_layout", "zujindanwei_layout", "jiagemiaoshu_layout",
				"fukuan_layout", "yajin_layout", "youxiaoqi_layout" }) {
			choose(d, row, 0);
		}
		d.type("biaoti_textview", "临街商铺出租").type("xiaoqu_textview", "幸福小区").type("weizhi_textview", "幸福路2号")
				.type("di_textview", "1").type("gong_textview", "2").type("zujin_textview", "9000")
				.type("mianji_textview", "120").type("lianxiren_textview", "张女士").type("shouji_textview", "13800000001");
		d.click("ditu_layout").click("config_btn").click("fabu_btn");
		// Every other field is filled here, so the form still refuses only for the missing QQ
		// number.
		assertEquals("请填写QQ号!", d.toast());
		d.type("qq_textview", "20001").click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertTrue(d.dump().contains("临街商铺出租"));
	}

	@Test
	public void atMostFourPicturesAndADeletedOneFreesItsPlace() throws Exception {
		Driver d = open("房产信息").tap("出租房").click("rightbtn");
		for (int i = 0; i < 4; i++) {
			d.click("tianjia").click("xiangce_btn").pick(PICTURE);
		}
		// Four album picks fill every slot, so the fourth delete button exists and a fifth tap on
		// add only shows the limit toast.
		assertTrue(d.dump().contains("deleteimage4"));
		d.click("tianjia");
		assertEquals("最多能选四张图片", d.toast());
		// Deleting one picture leaves three, so the fourth slot's delete button is gone and add
		// opens the album chooser again.
		d.click("deleteimage1");
		assertFalse(d.dump().contains("deleteimage4"));
		d.click("tianjia");
		assertTrue(d.dump().contains("xiangce_btn"));
	}
}
