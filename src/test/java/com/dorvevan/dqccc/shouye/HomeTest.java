/*
 * Drives the home screen and the pages it opens as the first seed user, logged in through home().
 * Tests check the location labels and a city notice's details, and that a tap on the list footer
 * keeps the main screen. They also cover the system notices, coupons sorted by default and by
 * distance and filtered by category, news with a favourite toggle, and a community's service page
 * with its pictures, notices, stations and recommendation form. firstCoupon reads the first coupon
 * straight from the adapter so that the order can be compared after each sort.
 */
package com.dorvevan.dqccc.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.result.entries.HuiJuanR;
import com.dorvevan.dqccc.shequ.ShengQingTuiJianActivity;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 首页和它打开的页面：通知与详情、系统通知、惠券(分类、排序、详情)、资讯与详情、社区服务通、申请推荐 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static Driver home() {
		return Driver.launch().login("13800000001", "123456");
	}

	/** 惠券列表的第一行 */
	static String firstCoupon(Driver d) {
		// getItemAtPosition reads the adapter, so the check does not depend on which rows are laid
		// out; the item is cast to HuiJuanR.Info.
		return ((HuiJuanR.Info) ((AdapterView<?>) d.view("lv_huijuan")).getItemAtPosition(0))
				.getTitle();
	}


	@Test
	public void homeShowsThePlaceAndNoticesOpenTheirDetails() {
		Driver d = home();
		// The title shows the district, and weizhi_text shows the neighbourhood of the login
		// location.
		assertEquals("东城区", d.text("tvTitle"));
		assertEquals("和平里", d.text("weizhi_text"));
		d.click("chengshi_btn");
		assertEquals(ZiXunTongZhiHuiQuanActivity.class, d.current().getClass());
		assertTrue(d.dump().contains("全市燃气安全检查"));
		d.tap("冬季交通出行提示");
		assertEquals(TongzhiDetalisActivity.class, d.current().getClass());
		assertEquals("冬季交通出行提示", d.text("tongzhi_name"));
		assertEquals("北京市交通委员会", d.text("tongzhi_jigou"));
		assertEquals("发布时间：2026/12/03", d.text("tongzhi_time"));
	}

	/** 首页列表的底部按钮区不是一条消息：点它的空处留在首页 */
	@Test
	public void tapOnTheListFooterStaysHome() {
		Driver d = home();
		// rows counts the footer too, so rows minus 1 is the footer's position; item on it must
		// not open anything.
		d.item("shouye_list", d.rows("shouye_list") - 1);
		assertEquals(MainActivity.class, d.current().getClass());
	}

	@Test
	public void systemNoticesListAndDetail() {
		Driver d = home().tap("系统通知");
		assertEquals(XiTongTongZhiActivity.class, d.current().getClass());
		// Four system notices are listed.
		assertEquals(4, d.rows("lvTongzhi"));
		d.tap("如何当圈主");
		assertEquals("如何当圈主", d.text("tongzhi_name"));
		assertEquals("地球城", d.text("tongzhi_jigou"));
		// Two backs return to the home screen, whose 申请站长 button opens its notice directly.
		d.back().back().click("shenqingzhanzhang_btn");
		assertEquals("申请当站长", d.text("tongzhi_name"));
	}

	@Test
	public void couponsByCategoryAndDistanceWithDetails() {
		Driver d = home().click("huiquan_btn");
		// Four coupons load; btDistance then re-sorts them so that a different coupon leads.
		assertEquals(4, d.rows("lv_huijuan"));
		assertEquals("快修电器上门免检测费", firstCoupon(d));
		d.click("btDistance");
		assertEquals("鲜果超市满50减10", firstCoupon(d));
		d.click("btFenlei");
		assertEquals(HuiQuanFenLeiActivity.class, d.current().getClass());
		// A coupon category is picked in two taps, group and then subcategory, which narrows the
		// list to two.
		d.tap("打折劵服务类").tap("休闲娱乐");
		assertEquals(2, d.rows("lv_huijuan"));
		d.tap("家家乐家政首单立减30");
		assertEquals(HuiJuanDetailsActivity.class, d.current().getClass());
		assertEquals("家家乐家政首单立减30", d.text("huijuan_name"));
		assertEquals("幸福路3号", d.text("shop_address"));
	}

	@Test
	public void newsListDetailAndFavourite() {
		Driver d = home().click("huiquan_btn").click("btZixun");
		assertEquals(3, d.rows("lvZixun"));
		d.tap("冬季供暖热线开通");
		assertEquals(ZiXunDetalisActivity.class, d.current().getClass());
		assertEquals("冬季供暖热线开通", d.text("zixun_name"));
		// The label starts as 收藏 and switches to 取消收藏 once the item is saved.
		assertEquals("收藏", d.text("btShoucang"));
		d.click("btShoucang");
		assertEquals("收藏成功", d.toast());
		assertEquals("取消收藏", d.text("btShoucang"));
	}

	@Test
	public void communityServicesAndRecommendation() {
		// Tapping the community name on home opens its service page.
		Driver d = home().tap("幸福小区");
		assertEquals(SheQuFuWuTongActivity.class, d.current().getClass());
		assertEquals("幸福小区服务通", d.text("title"));
		ViewPager pager = (ViewPager) d.view("viewPager");
		assertEquals(2, pager.getAdapter().getCount()); // 小区的两张图
		// The radio group holds one button per picture.
		assertEquals(2, ((RadioGroup) d.view("rg_img")).getChildCount());
		assertTrue(d.dump().contains("和平里街道垃圾分类宣传"));
		d.click("xiangzhentongzhi_layout");
		assertTrue(d.dump().contains("和平里街道义诊活动")); // the township notices
		// The station is reached in two taps, the service name and then the station; its notice
		// names the community as issuer.
		d.back().tap("全球推").tap("全球推服务站");
		d.tap("停水通知");
		assertEquals("停水通知", d.text("tongzhi_name"));
		assertEquals("幸福小区", d.text("tongzhi_jigou"));
		d.back().click("shangjiatuijian");
		assertEquals(ShengQingTuiJianActivity.class, d.current().getClass());
		d.type("et_office_ren", "王先生").type("et_office_phone", "13800000001").type("et_office_content", "推荐楼下的鲜果超市")
				.click("btQueren");
		assertEquals("推荐成功", d.toast());
		// Checks only that a row was written.
		assertTrue(StubServer.store().table("shequ_commendapply").size() > 0);
		// The position is taken before leaving so it can be compared after the looper idles.
		int shown = pager.getCurrentItem();
		d.back();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the pictures' timer stops with the screen
		assertEquals(shown, pager.getCurrentItem());
	}
}
