/*
 * Checks BaseDataHelper's lookup tables as chains, where the keys of each level are fed into the
 * lookup for the next level. Each child list must be present, and for most tables it must also be
 * non-empty. Places run from province to city to district. Merchant, service and event categories
 * run from the first level to the second, and shopping goes on to a third level. The trade,
 * job-type, car and ticket tables are spot-checked by key. Unknown keys are expected to give null
 * rather than an empty array.
 */
package com.dorvevan.dqccc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dorvevan.dqccc.entries.HangYeYiJi;
import com.dorvevan.dqccc.entries.QiCheDaLei;
import com.dorvevan.dqccc.entries.ShangJiaFenLei;
import com.dorvevan.dqccc.entries.ShengZhixia;
import com.dorvevan.dqccc.entries.ShiValue;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 选择器逐级取下一级：每一级都按上一级的 key 在 assets/basedatas 里找到，找不到的 key 得 null
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDataHelperTest {

	@Test
	public void placesChainByKey() {
		for (ShengZhixia sheng : BaseDataHelper.shengZhixiaArrays()) {
			for (ShiValue shi : BaseDataHelper.shiArrays(sheng.getKey())) {
				// Every city must have at least two districts. A null array would throw here, so a
				// key with no districts shows up as an exception rather than a failed assert.
				assertFalse(BaseDataHelper.quxianArrays(shi.getKey()).length < 2);
			}
		}
		assertEquals("北京市", BaseDataHelper.shiArrays("1")[0].getValue());
		assertEquals("东城区", BaseDataHelper.quxianArrays("1")[0].getValue());
		assertNull(BaseDataHelper.quxianArrays("999"));
	}

	@Test
	public void categoriesChainByKey() {
		Map<String, List<ShangJiaFenLei.ErJi.Value>> erJi = BaseDataHelper.getGouwuShangJiaFenLeiErJi();
		Map<String, List<ShangJiaFenLei.SanJi.Value>> sanJi = BaseDataHelper.getGouwuShangJiaFenLeiSanJi();
		for (ShangJiaFenLei.YiJi yiJi : BaseDataHelper.getGouwuShangJiaFenLeiYiJi()) {
			// A for-each over a null list throws, so a first-level key with no second level stops
			// the test rather than being skipped.
			for (ShangJiaFenLei.ErJi.Value value : erJi.get(yiJi.getKey())) {
				assertFalse(sanJi.get(value.getKey()).isEmpty());
			}
		}
		for (ShangJiaFenLei.YiJi yiJi : BaseDataHelper.getFuwuShangJiaFenLeiYiJi()) {
			assertFalse(BaseDataHelper.getFuwuShangJiaFenLeiErJi().get(yiJi.getKey()).isEmpty());
		}
		for (ShangJiaFenLei.YiJi yiJi : BaseDataHelper.getHuoDongFenLeiYiJi()) {
			assertFalse(BaseDataHelper.getHuoDongFenLeiErJi().get(yiJi.getKey()).isEmpty());
		}
		// 行业二级与一级同序
		HangYeYiJi[] yiJiArrs = BaseDataHelper.hangYeYiJiArrays();
		// Only the lengths are compared, which holds the second-level trade array to one entry per
		// first-level trade.
		assertEquals(yiJiArrs.length, BaseDataHelper.hangYeErJiArrays().length);
		for (QiCheDaLei leiBie : BaseDataHelper.getZhaoPinLeiBie()) {
			assertFalse(BaseDataHelper.getZhiWeiDialog(leiBie.getKey()).length == 0);
		}
		assertEquals("轿车", BaseDataHelper.getQiCheXiaoLei("500")[0].getValue());
		assertEquals("8617", BaseDataHelper.getPiaoWu("6")[2].getKey());
		// Key 505 has no car sub-types, so the lookup is expected to give null.
		assertNull(BaseDataHelper.getQiCheXiaoLei("505"));
	}
}
