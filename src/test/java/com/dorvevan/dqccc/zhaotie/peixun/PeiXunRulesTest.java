/*
 * Publishes into the empty course list to show how multi-choice fields travel. The codes of the
 * ticked options are joined with a comma into one stored value. On edit, the stored codes come
 * back ticked, so one more tap on an option drops it from the next send.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.area;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.choose;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.fill;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.title;
import static org.junit.Assert.assertEquals;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 培训表单的多选：选中的几项用逗号连起来发；修改时按原值选中，再点一次就去掉 */
@RunWith(RobolectricTestRunner.class)
public class PeiXunRulesTest {

	@Test
	public void multipleChoiceIsSentJoinedAndComesBackChecked() {
		Driver d = menu(USER1, "培训信息").tap("课程培训");
		assertEquals(0, d.rows("view_list"));
		d.click("rightbtn");
		area(d).type("biaoti_textview", "商务英语口语").type("shuoming_textview", "外教授课");
		fill(d, "课程名称", "商务英语");
		choose(d, "课程类型", "外语");
		fill(d, "培训机构", "和平里外语学校");
		choose(d, "培训方式", "面授");
		// With no audience option ticked, publishing is refused, so the multi-choice field is
		// required.
		d.click("fabu_btn");
		assertEquals("受众对象不能为空", d.toast());
		d.tap("学生").tap("待业人员");
		fill(d, "总课时", "40");
		d.click("zujindanwei_layout").tap("课时");
		fill(d, "收费标准", "2000");
		// This unit picker is opened by its prompt text rather than by a layout id.
		d.tap("请选择收费标准单位").tap("元/期");
		contact(d).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(1, d.rows("view_list"));
		assertEquals("商务英语口语", title(d, "view_list", 0));
		// Ticking 学生 and then 待业人员 sends their two codes joined with a comma.
		assertEquals("914001,914003", row("peixun", "title", "商务英语口语").get("TargetAudience"));

		// The edit form restores both ticks, so one tap on 学生 unticks it and only the other code
		// is sent. The hour unit chosen at publish time stays 1 after the edit.
		d.back().click("rightbtn").item("view_list", 0).click("update_btn").tap("学生").click("fabu_btn");
		assertEquals("修改成功!", d.toast());
		assertEquals("914003", row("peixun", "title", "商务英语口语").get("TargetAudience"));
		assertEquals("1", row("peixun", "title", "商务英语口语").get("TotalHoursUnit"));
	}
}
