package com.dorvevan.dqccc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorvevan.dqccc.entries.XiaoQu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void distanceTakesLongitudeFirstInMetres() {
		assertEquals(55659, DistanceUtils.GetDistance(0, 60, 1, 60), 1);
		assertEquals(1069723, DistanceUtils.GetDistance(116.404, 39.915, 121.473, 31.230), 1);
		assertEquals(0, DistanceUtils.GetDistance(116.404, 39.915, 116.404, 39.915), 0);
	}

	@Test
	public void pinyinInitials() {
		assertEquals("YG100", PinyinUtils.converterToFirstSpell("阳光100"));
		assertEquals("B", PinyinUtils.getAlpha("北"));
		assertEquals("A", PinyinUtils.getAlpha("abc"));
		assertEquals("#", PinyinUtils.getAlpha("1号院"));
		XiaoQu[] xiaoQu = { xiaoQu("#"), xiaoQu("B"), xiaoQu(null), xiaoQu("A") };
		Arrays.sort(xiaoQu, new PinyinComparator());
		assertEquals("A", xiaoQu[0].getPy());
		assertEquals("B", xiaoQu[1].getPy());
	}

	private static XiaoQu xiaoQu(String py) {
		XiaoQu xq = new XiaoQu();
		xq.setPy(py);
		return xq;
	}

	@Test
	public void smsCodeIsFourToSixDigitsNotAPhoneNumber() {
		assertEquals("482913", SmsContent.code("【地球城】您的验证码是482913，10分钟内有效"));
		assertEquals("5521", SmsContent.code("客服13800000001：验证码5521"));
		assertNull(SmsContent.code("请拨打13800000001"));
	}

	@Test
	public void tabMenuSelectsOnlyTheTappedButton() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View a = new View(activity), b = new View(activity);
		final boolean[] called = new boolean[1];
		TabMenuUtils.selectButton(b, new View[] { a, b }, new TabMenuUtils.Callback() {
			public void onCallback() {
				called[0] = true;
			}
		});
		assertFalse(a.isSelected());
		assertTrue(b.isSelected());
		assertTrue(called[0]);
	}

	@Test
	public void hintHidesWhileFocused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText editText = new EditText(activity);
		editText.setHint("请输入手机号");
		EditTextUtils.setHint(editText);
		editText.getOnFocusChangeListener().onFocusChange(editText, true);
		assertNull(editText.getHint());
		editText.getOnFocusChangeListener().onFocusChange(editText, false);
		assertEquals("请输入手机号", editText.getHint().toString());
	}
}
