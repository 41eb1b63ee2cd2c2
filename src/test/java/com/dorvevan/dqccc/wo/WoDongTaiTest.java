/*
 * Drives the 我的动态 and 我的照片 screens end to end under Robolectric, logged in as the first seeded
 * user. After each step it checks what the screens show and what the stub server's store holds.
 * rows runs each list item through CONTENT and joins the texts with commas, so one string compares
 * the whole list in order. The first test adds a post with a picture, opens the picture full size
 * and deletes a post. The last test deletes a photo and then uploads one.
 */
package com.dorvevan.dqccc.wo;

import static com.dorvevan.dqccc.linren.People.list;
import static com.dorvevan.dqccc.linren.People.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.custom.ShowImageActivity;
import com.dorvevan.dqccc.linren.People;
import com.dorvevan.dqccc.result.entries.WoDongTaiR;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** 我的动态 (list, add one with a picture, see it full size, delete) and my photos. */
@RunWith(RobolectricTestRunner.class)
public class WoDongTaiTest {
	/**
	 * A drawable from the app's own resources, handed to the picker as the picture to upload.
	 */
	private static final String PICTURE = "src/main/res/drawable/no_image.png";
	/**
	 * Casts each list item to WoDongTaiR.DongTai, so it fits only lists whose adapter holds those
	 * items.
	 */
	private static final Function<Object, String> CONTENT = o -> ((WoDongTaiR.DongTai) o).getContent();


	@Test
	public void listAddViewAndDelete() throws Exception {
		Driver d = People.login().click("iv_shouye_wo");
		assertEquals("小区门口在修路，出行绕一下", d.text("tv_dongtai"));
		d.click("wo_dongtai");
		assertEquals(WoDongTaiActivity.class, d.current().getClass());
		// The two seeded posts in list order; the first is also the summary shown on the 我 tab.
		assertEquals("小区门口在修路，出行绕一下,楼下新开了一家面包店，味道不错", rows(list(d, R.id.lvDongtai), CONTENT));

		d.click("btGuanli").click("btFabu_dongtai");
		assertEquals(AddDongtaiActivity.class, d.current().getClass());
		d.type("et_content", "今晚小区放电影").click("btAdd_img").click("btXiangche").pick(PICTURE).click("btFabu");
		assertEquals("添加动态成功", d.toast());
		ListView list = list(d, R.id.lvDongtai);
		// The new post goes to the top, ahead of the two seeded ones.
		assertEquals("今晚小区放电影,小区门口在修路，出行绕一下,楼下新开了一家面包店，味道不错", rows(list, CONTENT));
		String pic = ((WoDongTaiR.DongTai) list.getItemAtPosition(0)).getPic();
		// The picture path is the assert message, so a failure prints the actual value.
		assertTrue(pic, pic.contains("/uploads/"));

		// The image in the first row is clicked on a row view built straight from the adapter,
		// then settle runs before the current activity is read.
		list.getAdapter().getView(0, null, list).findViewById(R.id.dongtai_img).performClick();
		d.settle();
		assertEquals(ShowImageActivity.class, d.current().getClass());
		// The full-size screen gets the same URL that the list item holds, through the imgUrl
		// extra.
		assertEquals(pic, d.current().getIntent().getStringExtra("imgUrl"));

		// In delete mode, picking row 1 relabels the 管理 button to 删除, and clicking that button
		// again does the delete.
		d.back().click("btGuanli").click("btDelete_dongtai").item("lvDongtai", 1);
		assertEquals("删除", d.text("btGuanli"));
		d.click("btGuanli");
		assertEquals("删除成功！", d.toast());
		// The second row, the older seeded post, is gone, and the new post still leads.
		assertEquals("今晚小区放电影,楼下新开了一家面包店，味道不错", rows(list(d, R.id.lvDongtai), CONTENT));
		// The store must no longer hold the dynamics row with id 3.
		assertNull(StubServer.store().find("dynamics", "id", "3"));
	}

	/** A post of words alone needs no picture. */
	@Test
	public void postWithoutPicture() {
		Driver d = People.login().click("iv_shouye_wo").click("wo_dongtai").click("btGuanli").click("btFabu_dongtai");
		d.type("et_content", "只有文字").click("btFabu");
		assertEquals("添加动态成功", d.toast());
		// Only the first row is checked, because the new post leads the list.
		assertEquals("只有文字", rows(list(d, R.id.lvDongtai), CONTENT).split(",")[0]);
	}

	/** My photos: see them full size, delete one, add one. */
	@Test
	public void photos() throws Exception {
		Driver d = People.login().click("iv_shouye_wo").click("wo_detalis");
		ViewGroup photos = (ViewGroup) d.current().findViewById(R.id.show_img);
		// The seeded user starts with two photos.
		assertEquals(2, photos.getChildCount());
		photos.getChildAt(0).performClick();
		d.settle();
		assertEquals(ShowBigImgActivity.class, d.current().getClass());
		// The counter reads position/total, so after one of the two photos is deleted it reads
		// 1/1.
		assertEquals("1/2", d.text("show_num"));
		d.click("btShanchu").tap("确定");
		assertEquals("删除成功", d.toast());
		assertEquals("1/1", d.text("show_num"));
		// The store keeps one photo for uid 1 after the delete.
		assertEquals(1, StubServer.store().where("photos", "uid", "1").size());

		d.back().click("btAddImg").click("btXiangche").pick(PICTURE);
		assertEquals(AddImgActivity.class, d.current().getClass());
		d.click("btWancheng");
		assertEquals("上传成功", d.toast());
		// The upload brings the photo count back to two.
		assertEquals(2, ((ViewGroup) d.current().findViewById(R.id.show_img)).getChildCount());
	}
}
