package com.dorvevan.dqccc.interfaces;

/**
 * 此处用于选择当前的详情页面是自己的商家还是其他的一般商家
 *
 */
public interface OnChooseManYouListerent {
	/**
	 * 该接口主要用于区分是那一个商家
	 * @param isWoDeshang
	 */
	void initView(boolean isWoDeshang);

}
