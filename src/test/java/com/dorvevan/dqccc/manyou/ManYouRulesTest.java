/*
 * Checks the rules of the followed-place screen: deleting happens in edit mode, and at most five
 * places are followed. Both tests start from two followed places for uid 1 and read the count from
 * the list's adapter.
 */
package com.dorvevan.dqccc.manyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.shequ.SignedIn;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Rules of the followed places: delete in edit mode, at most five. */
@RunWith(RobolectricTestRunner.class)
public class ManYouRulesTest {

	@Test
	public void placeIsDeletedInEditMode() {
		// Entering edit mode turns the button to 取消, picking a row turns it to 删除, and deleting
		// turns it back to 编辑.
		Driver d = SignedIn.open(ManYouActivity.class).click("btBianji");
		assertEquals("取消", d.text("btBianji"));
		d.item("lvGuanzhu", 0);
		assertEquals("删除", d.text("btBianji"));
		d.click("btBianji");
		assertEquals("删除成功", d.toast());
		assertEquals(1, ((AdapterView<?>) d.current().findViewById(R.id.lvGuanzhu)).getCount());
		// Row 0 is gone, so the row with id 2 is now first.
		assertEquals("2", SignedIn.table("manyou_attention").get(0).get("id"));
		assertEquals("编辑", d.text("btBianji"));
	}

	@Test
	public void atMostFivePlaces() {
		Driver d = SignedIn.open(ManYouActivity.class);
		// Three more places go straight into the store, five with the two already followed.
		for (String focus : new String[] { "4", "3", "1" }) {
			Map<String, Object> place = new LinkedHashMap<String, Object>();
			place.put("uid", "1");
			place.put("cityid", "1");
			place.put("areaid", "3".equals(focus) ? "2" : "1");
			place.put("focusid", focus);
			StubServer.store().insert("manyou_attention", place);
		}
		// After returning from the add screen the list shows all five.
		d.click("btAddGuanzhu").back();
		assertTrue(d.current() instanceof ManYouActivity);
		assertEquals(5, ((AdapterView<?>) d.current().findViewById(R.id.lvGuanzhu)).getCount());
		// With five followed, pressing add brings a dialog, and confirming it switches the screen
		// into edit mode.
		d.click("btAddGuanzhu").tap("确定");
		assertEquals("取消", d.text("btBianji"));
	}
}
