/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.dorvevan.dqccc.interfaces;

public interface HuiJuanClickListener {
	/**
	 * 当按钮被点击的时候，表示需要查看新的免单信息
	 */
	void reVulesHuijaun();
}
