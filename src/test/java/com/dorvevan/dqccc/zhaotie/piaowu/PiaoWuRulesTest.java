/*
 * Publishes a domestic tour and opens a seeded star hotel to show that each category fills its own
 * detail fields. The tour's two ticked travel items are stored as codes joined with a comma. On
 * screen they appear as their names joined the same way.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.area;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.choose;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.fill;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static org.junit.Assert.assertEquals;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 旅游、住宿各按自己分类的字段发布和显示；多选项用逗号连起来，详情里显示各项的名称 */
@RunWith(RobolectricTestRunner.class)
public class PiaoWuRulesTest {

	@Test
	public void eachCategoryKeepsItsOwnFields() {
		// Group 0 of the expandable menu holds the travel kinds, and the domestic list starts with
		// two rows.
		Driver d = menu(USER1, "票务信息").item("expandable", 0).tap("国内游");
		assertEquals(2, d.rows("view_list"));
		d.click("rightbtn");
		area(d).type("biaoti_textview", "北京周边两日游").type("shuoming_textview", "长城和温泉");
		fill(d, "成人价格", "399");
		d.click("zujindanwei_layout").tap("元/人");
		choose(d, "行程天数", "2-3天");
		choose(d, "目的地", "北京");
		choose(d, "交通", "大巴");
		choose(d, "车程用时", "2小时以内");
		choose(d, "旅游主题", "度假");
		choose(d, "价格范围", "1000元以下");
		// Both taps tick an option; 登山 and 温泉 are sent as codes 1 and 3.
		d.tap("登山").tap("温泉");
		fill(d, "主要景点", "慕田峪长城");
		choose(d, "就餐", "含餐");
		choose(d, "住宿", "含住宿");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("1,3", row("travel", "title", "北京周边两日游").get("TravelItem"));
		d.item("view_list", 0);
		assertEquals("登山,温泉", d.text("in1_lvyouxiangmu"));
		assertEquals("北京", d.text("in1_mudidi"));
		assertEquals("慕田峪长城", d.text("in1_zhuyaojingdian"));

		// Two backs leave the tour detail and list. The lodging group then opens the star-hotel
		// list, whose second row is the seeded hotel with its price, unit and breakfast in the
		// in10_ fields.
		d.back().back().tap("住宿").tap("星级酒店");
		assertEquals(2, d.rows("view_list"));
		d.item("view_list", 1);
		assertEquals("和平里酒店", d.text("in10_jiudianmingcheng"));
		assertEquals("388元/晚", d.text("in10_jiage"));
		assertEquals("含早", d.text("in10_zaocan"));
	}
}
