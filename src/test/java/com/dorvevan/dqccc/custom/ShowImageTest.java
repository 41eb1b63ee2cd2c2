/*
 * Opens a person's details and taps the avatar to reach the full-screen image activity, which
 * carries the avatar's URL in its imgUrl extra. It then checks that closing returns to the details
 * screen.
 */
package com.dorvevan.dqccc.custom;

import static org.junit.Assert.assertEquals;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.linren.LinRenDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 看大图：邻人详情里点头像，全屏显示，"关闭"回去 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

	@Test
	public void headShownFullSizeThenClosed() {
		Driver d = Driver.launch().login("13800000001", "123456").click("rencai_btn").tap("小李");
		assertEquals(LinRenDetailsActivity.class, d.current().getClass());
		d.click("linren_img");
		assertEquals(ShowImageActivity.class, d.current().getClass());
		// Only the intent extra is checked here, not the image that is drawn.
		assertEquals("http://mobileapi.app.example/uploads/seed2.png", d.current().getIntent().getStringExtra("imgUrl"));
		d.click("btGuanbi");
		assertEquals(LinRenDetailsActivity.class, d.current().getClass());
	}
}
