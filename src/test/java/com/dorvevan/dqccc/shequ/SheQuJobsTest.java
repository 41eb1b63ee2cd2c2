/*
 * Plays the community jobs through the UI as a logged-in seed user, using SignedIn.launch to log
 * in and Driver to click, type and read the screens. The tests search for and follow a community
 * and check the follows table. They also walk an office building's companies, followers,
 * settling-in form and adverts, post and reply in the forum, and send notices, messages and
 * recommendations. Others open the portal's service stations and a notice body. One check idles
 * Robolectric's main looper after leaving a screen to prove that the picture pager's timer no
 * longer advances it.
 */
package com.dorvevan.dqccc.shequ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;

import java.time.Duration;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community jobs, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class SheQuJobsTest {

	@Test
	public void findFollowMapAndUnfollowACommunity() {
		Driver d = SignedIn.launch().click("iv_shouye_wo").click("myshequ");
		d.click("btSoushuo").tap("小区");
		// The search screen opened from 小区 lists two communities before any keyword is typed.
		assertEquals(2, d.rows("lvSoushuo"));
		d.type("etKeyword", "阳").click("btSoushuo");
		// A one-character keyword is refused with a toast; two characters are the least the search
		// accepts.
		assertEquals("至少输入2个字", d.toast());
		d.type("etKeyword", "阳光").click("btSoushuo");
		assertEquals(1, d.rows("lvShequSoushuo"));
		d.item("lvShequSoushuo", 0);
		assertEquals("阳光花园", d.text("tvTitle"));
		assertEquals(4, ((LinearLayout) d.current().findViewById(R.id.layout1)).getChildCount());
		// Matches the follows row that ties user 1 to community 2 with type 1; the same predicate
		// checks that the row is added and later removed.
		Predicate<Map<String, Object>> followed = f -> "1".equals(f.get("uid")) && "2".equals(f.get("shequid"))
				&& "1".equals(f.get("type"));
		d.click("btShequ").tap("关注");
		assertEquals("关注成功", d.toast());
		assertTrue(SignedIn.table("follows").stream().anyMatch(followed));
		d.click("look_map");
		assertTrue(d.current() instanceof MapDetailsActivity);
		assertEquals("阳光花园", d.text("tvName"));
		d.back().click("btShequ").tap("切换社区");
		assertTrue(d.current() instanceof SheQuActivity);
		// The community is tapped by its list label, which joins the name and the distance with
		// two spaces.
		d.tap("阳光花园  1.4km");
		assertEquals("阳光花园", d.text("tvTitle"));
		d.click("btShequ").tap("取消关注");
		assertEquals("取消关注成功", d.toast());
		assertFalse(SignedIn.table("follows").stream().anyMatch(followed));
		// The pager and its position are captured before leaving, because the check after back
		// needs this same view object.
		ViewPager pager = (ViewPager) d.view("viewPager");
		int shown = pager.getCurrentItem();
		d.back();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the pictures' timer stops with the screen
		assertEquals(shown, pager.getCurrentItem());
	}

	@Test
	public void officeBuildingCompaniesFollowersSettlingInAndAdverts() {
		// Logs in as the second seed user, dismisses what login shows with 取消, and opens 国贸大厦 from
		// the home screen.
		Driver d = SignedIn.launch("13800000002").tap("取消").tap("国贸大厦").click("shequtongzhi_layout");
		assertEquals("国贸大厦", d.text("shequ_name")); // the office's own notices
		assertTrue(d.dump().contains("大厦电梯检修"));
		d.back().click("jinruxiaoqu");
		assertEquals("国贸大厦", d.text("tvOffice_name"));
		assertEquals("取消关注", d.text("btGuanzhu"));
		// The list is read directly because the followers row is clicked through its child view,
		// not through item.
		ListView list = (ListView) d.current().findViewById(R.id.elv_xiezilou);
		// rowShowing finds the adapter position of the first row showing that text even when it is
		// off screen; the followers' pictures are the row right after it.
		int images = SignedIn.rowShowing(d, R.id.elv_xiezilou, "中午拼单吃面") + 1;
		d.scroll("elv_xiezilou", images);
		// getChildAt takes an index among the laid-out rows, so the adapter position is offset by
		// the first visible position after scrolling; for example, position 7 with first visible 5
		// is child 2.
		list.getChildAt(images - list.getFirstVisiblePosition()).performClick(); // the row of followers' pictures
		d.settle();
		assertEquals(1, d.rows("lvGuanzhu"));
		assertEquals("0m", d.text("tv_time"));
		// The company row is found by its name and opened with item.
		d.back().item("elv_xiezilou", SignedIn.rowShowing(d, R.id.elv_xiezilou, "远航科技有限公司"));
		assertEquals("010-65001234", d.text("office_phone"));
		// Scrolling to the 本楼公司 row brings 申请入驻 on screen so that tap can reach it.
		d.back().scroll("elv_xiezilou", SignedIn.rowShowing(d, R.id.elv_xiezilou, "本楼公司")).tap("申请入驻")
				.type("et_office_name", "新星设计").type("et_office_loucheng", "8层")
				.type("et_office_phone", "010-65009999").type("et_office_content", "平面设计").click("btQueren");
		assertEquals("入驻成功", d.toast());
		// The new company shows up in the reloaded list at a position above 0.
		assertTrue(SignedIn.rowShowing(d, R.id.elv_xiezilou, "新星设计") > 0);
		d.item("elv_xiezilou", SignedIn.rowShowing(d, R.id.elv_xiezilou, "便民洗衣店"));
		assertEquals("幸福路3号", d.text("guanggao_address"));
		d.click("guanggao_phone").tap("13900000001");
	}

	@Test
	public void forumPostsRepliesAndNewPost() throws Exception {
		// Opens the forum of the 204m community from the user's community list.
		Driver d = SignedIn.launch().click("iv_shouye_wo").click("myshequ").tap("幸福小区  204m").click("tieba_btn");
		assertEquals(2, d.rows("lv_shequba"));
		d.item("lv_shequba", 0);
		assertEquals("出一辆童车", d.text("tiezi_name"));
		assertEquals("浏览2次", d.text("fatie_rate"));
		d.click("btHuiTie").click("btQueren");
		assertEquals("请输入回帖内容", d.toast());
		d.type("et_huitie", "还在吗？").click("btQueren");
		assertEquals("回帖成功", d.toast());
		// The post's reply list holds two rows once the new reply is added.
		assertEquals(2, d.rows("tiezi_huitie"));
		// 用过板块筛选之后，再进社区吧看到全部帖子，发帖照样选板块
		d.back().click("btFenlei").item("lvBankuai", 0).back().click("tieba_btn");
		assertEquals(2, d.rows("lv_shequba"));
		// The new post is published under the first board; back in the forum, text reads the first
		// tv_name, so the newest post must come first.
		d.click("btFenlei").item("lvBankuai", 0).back().click("fatie_btn").click("btBankuai").item("lvBankuai", 0)
				.type("et_title", "谁家的猫").type("et_content", "橘色，在花园").click("btFabu");
		assertEquals("发布成功", d.toast());
		d.click("tieba_btn");
		assertEquals(3, d.rows("lv_shequba"));
		assertEquals("谁家的猫", d.text("tv_name"));
	}

	/** A board with no posts empties the forum list rather than keeping the last board's posts. */
	@Test
	public void forumBoardWithoutPostsShowsNone() {
		Driver d = SignedIn.launch().click("iv_shouye_wo").click("myshequ").tap("幸福小区  204m").click("tieba_btn");
		assertEquals(2, d.rows("lv_shequba"));
		d.click("btFenlei").tap("求助");
		// The 求助 board has no posts, so the count must drop from 2 to 0.
		assertEquals(0, d.rows("lv_shequba"));
	}

	@Test
	public void noticesMessagesAndRecommendation() {
		Driver d = SignedIn.launch().click("iv_shouye_wo").click("myshequ").tap("幸福小区  204m").click("shequtongzhi_btn");
		assertEquals("幸福小区", d.text("shequ_name"));
		// The notices list counts four rows across its two groups.
		assertEquals(4, d.rows("elv_shequTongzi"));
		String notices = d.dump(); // 两组通知各有标题
		assertTrue(notices, notices.contains("\"站长通知\"") && notices.contains("\"物业通知\""));
		d.back().click("wuye_btn").type("et_liuyan", "电梯异响").click("btQueren");
		assertEquals("留言成功", d.toast());
		d.click("shenqingfuwutong").type("et_office_ren", "赵六").type("et_office_phone", "13900000009")
				.type("et_office_content", "推荐早餐店").click("btQueren");
		assertEquals("推荐成功", d.toast());
		// Both requests are read back from the store; the recommendation carries community id 1.
		assertEquals("1", SignedIn.table("shequ_commendapply").get(0).get("shequid"));
		assertEquals("电梯异响", SignedIn.table("shequ_leaveword").get(0).get("message"));
	}

	/** The portal of 幸福小区 lists its own service stations, not those of the other communities. */
	@Test
	public void portalListsTheCommunitysOwnServices() {
		Driver d = SignedIn.launch();
		((ListView) d.view("shouye_list")).getChildAt(2).findViewById(R.id.img_tupian).performClick();
		// settle lets the portal load before the 全球推 entry is tapped.
		d.settle().tap("全球推");
		assertTrue(d.dump().contains("全球推服务站"));
		d.back().tap("搬家");
		assertTrue(d.dump().contains("暂无商家"));
		assertFalse(d.dump().contains("搬家服务站"));
	}

	@Test
	public void communityNoticeShowsItsBody() {
		Driver d = SignedIn.launch().click("iv_shouye_wo").click("myshequ").tap("幸福小区  204m").click("shequtongzhi_btn")
				.item("elv_shequTongzi", 1);
		assertEquals("停水通知", d.text("tongzhi_name"));
		// The body reaches the WebView through loadDataWithBaseURL, so Robolectric's shadow gives
		// back the last data passed in.
		String body = shadowOf((WebView) d.view("tongzhi_content")).getLastLoadDataWithBaseURL().data;
		assertTrue(body, body.contains("小区管道检修停水"));
	}
}
