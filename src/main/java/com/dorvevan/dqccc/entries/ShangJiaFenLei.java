/*
 * Holds no state; it only groups the three nested category shapes.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 商家（服务、购物）与活动的分类：一级为 key/value，二级按一级的 key、三级按二级的 key 分组
 */
public class ShangJiaFenLei {

	public static class YiJi extends FenLei {
	}

	public static class ErJi {
		private String key;
		private List<Value> value;

		public String getKey() {
			return key;
		}

		public List<Value> getValue() {
			return value;
		}

		public static class Value extends FenLei {
		}
	}

	/**
	 * SanJi reuses ErJi's shape: a parent key plus a list of Value items.
	 */
	public static class SanJi extends ErJi {
	}
}
