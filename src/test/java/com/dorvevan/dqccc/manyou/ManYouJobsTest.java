package com.dorvevan.dqccc.manyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.shequ.SignedIn;
import com.dorvevan.dqccc.shequ.XiaoQuDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The roaming jobs, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class ManYouJobsTest {

	private static String text(Driver d, int id) {
		return ((TextView) SignedIn.shown(d, id)).getText().toString();
	}

	private static int rows(Driver d, int id) {
		return ((AdapterView<?>) SignedIn.shown(d, id)).getCount();
	}

	@Test
	public void pickAPlaceToRoamAndSeeItsHome() {
		Driver d = SignedIn.launch().click("btManYou");
		assertEquals(2, rows(d, R.id.lvGuanzhu));
		d.click("btAddGuanzhu").tap("北京市").tap("北京市").tap("西城区");
		assertEquals(2, rows(d, R.id.listView));
		d.tap("西单");
		assertEquals("西城区", text(d, R.id.btShequ));
		assertEquals("西单", text(d, R.id.weizhi_text));
		assertEquals(View.VISIBLE, SignedIn.shown(d, R.id.btGuanzhu).getVisibility());
		d.click("btGuanzhu");
		assertEquals("添加关注地成功", d.toast());
		assertEquals("3", SignedIn.table("manyou_attention").get(2).get("focusid"));
		d.item("lv_shouye", 1);
		assertTrue(d.current() instanceof XiaoQuDetailsActivity);
		assertEquals("幸福小区", text(d, R.id.tvXiaoqu_name));
	}
}
