/*
 * Exercises the tickets, travel and lodging section against the StubServer store. It lists and
 * filters train tickets, searches, opens details and saves a favourite, publishes a ticket post
 * with a picture, and manages the user's own posts. The ticket list is reached through the
 * expandable category menu. Posts are read back from the travel table through row. Management
 * lists are kept per top category, so removing the ticket post leaves the lodging post.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER1;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.USER2;
import static com.dorvevan.dqccc.zhaotie.HomeSteps.screen;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.PICTURE;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.changeDistrictEarly;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.choose;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.contact;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.fill;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.menu;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.row;
import static com.dorvevan.dqccc.zhaotie.zhaopin.PostSteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.dorvevan.dqccc.Driver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 票务、旅游、住宿：列表、筛选、搜索、详情和收藏；带图片发布；管理我的帖子 */
@RunWith(RobolectricTestRunner.class)
public class PiaoWuJobsTest {

	/** 票务大类下的火车票 */
	private static Driver trainTickets(String user) {
		// Group 1 of the expandable menu holds the ticket kinds.
		return menu(user, "票务信息").item("expandable", 1).tap("火车票");
	}

	@Test
	public void listFilterSearchAndDetailsWithFavourite() {
		Driver d = trainTickets(USER1);
		assertEquals(2, d.rows("view_list"));
		// 区域里点了西城区，生活圈还没到又点朝阳区：西城区迟到的生活圈不混进来
		ListView districts = (ListView) d.click("fujin_layout").view("shi_listview");
		// performItemClick is called straight on the ListView, so both clicks happen before any
		// focus-area reply is handled. settle then lets the pending replies land before the count
		// is read.
		districts.performItemClick(null, 1, 1);
		districts.performItemClick(null, 2, 2);
		assertEquals(1, d.settle().rows("quxian_listview"));
		d.back();
		d.click("zujin_layout").tap("卧铺");
		assertEquals(1, d.rows("view_list"));
		assertEquals("转让北京到上海火车票", title(d, "view_list", 0));

		changeDistrictEarly(d.click("shaixuan_layout"));
		d.click("btFanhui").click("shaixuan_layout");
		// Only the delivery filter is confirmed, and it leaves one of the two seeded rows.
		choose(d, "是否送票", "不送票").click("queren_btn");
		assertEquals(1, d.rows("view_list"));
		assertEquals("求转北京到天津火车票", title(d, "view_list", 0));

		d.click("search_layout").click("search_btn");
		assertEquals("请输入筛选内容", d.toast());
		// 再搜另一个词，列表换成新的结果
		d.type("search", "天津").click("search_btn");
		// Both words match a post each, so one row after the second search means the first results
		// were replaced.
		d.type("search", "上海").click("search_btn");
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("PiaoWuXiangQingActivity", screen(d));
		assertEquals("北京南", d.text("in3_qidian"));
		assertEquals("550元/张", d.text("in3_piaojia"));
		assertEquals("卧铺", d.text("in3_leixing"));
		d.click("shoucang_btn");
		assertEquals("取消收藏", d.text("shoucang_btn"));
		Map<String, Object> favourite = row("favorites", "title", "转让北京到上海火车票");
		// The stored favourite records type 91 and the post id 1.
		assertEquals("91", favourite.get("type"));
		assertEquals("1", favourite.get("infoid"));
	}

	@Test
	public void publishesWithPicture() throws Exception {
		Driver d = trainTickets(USER2).click("rightbtn").click("fabu_btn");
		assertEquals("请选择区域!", d.toast());
		changeDistrictEarly(d);
		d.type("biaoti_textview", "转让北京到西安卧铺").type("shuoming_textview", "原价转让");
		fill(d, "票价", "300");
		d.click("zujindanwei_layout").tap("元/张");
		// The departure time is typed as free text in date and time form.
		fill(d, "出发时间", "2027-02-01 20:00");
		fill(d, "起点", "北京西");
		fill(d, "终点", "西安");
		fill(d, "航班车次", "Z19");
		fill(d, "张数", "1");
		choose(d, "类型", "卧铺");
		d.click("fabu_btn");
		// Every ticket field but delivery is set, so the refusal names the delivery field.
		assertEquals("是否送票不能为空", d.toast());
		choose(d, "是否送票", "送票");
		fill(d, "服务区域", "西城区");
		contact(d).click("tianjia").click("xiangce_btn").pick(PICTURE).click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals(3, d.rows("view_list"));
		Map<String, Object> post = row("travel", "title", "转让北京到西安卧铺");
		// The post lands in travel with kind 8 and tradeid 8630, the values this train-ticket form
		// sends.
		assertEquals("8", post.get("kind"));
		assertEquals("8630", post.get("tradeid"));
		assertEquals(1, ((List<?>) post.get("picurls")).size());
		d.item("view_list", 0);
		assertEquals("北京西", d.text("in3_qidian"));
		assertEquals("送票", d.text("in3_shifousongpiao"));
		assertEquals("1/1", d.text("gallerytext"));
	}

	@Test
	public void managesMyPosts() {
		// Backing out of the ticket list returns to the section menu, whose right button leads to
		// a chooser of the three management lists.
		Driver d = trainTickets(USER1).back().click("rightbtn").tap("票务");
		assertEquals("PiaoWuGuanLiActivity", screen(d));
		assertEquals(1, d.rows("view_list"));
		d.item("view_list", 0).click("update_btn");
		changeDistrictEarly(d);
		d.type("biaoti_textview", "转让北京到上海高铁票");
		fill(d, "终点", "上海");
		d.click("fabu_btn");
		assertEquals("发布成功!", d.toast());
		assertEquals("转让北京到上海高铁票", d.text("xiangqing_title"));
		assertEquals("上海", d.text("in3_zhongdian"));
		d.click("flash_btn");
		assertEquals("刷新成功!", d.toast());
		assertEquals("PiaoWuGuanLiActivity", screen(d));
		d.item("view_list", 0).click("delete_btn");
		assertEquals("您还未发过帖子!", d.toast());
		assertNull(row("travel", "id", "1"));
		// 旅游、住宿各有自己的帖子
		d.back().tap("住宿");
		// The lodging management list still shows its own post after the ticket post is deleted.
		assertEquals(1, d.rows("view_list"));
	}
}
