/*
 * Declares two no-argument callbacks; neither passes selection data, so the implementer keeps that
 * state itself.
 */
package com.dorvevan.dqccc.interfaces;

public interface OnGuanLiBtnClickListener {


	/**
	 * 用于当被选中大于0的时候，判断需要管理按钮或者隐藏按钮
	 */
	public void showOrHideGuanliBtn();


	/**
	 * 当被用户点击删除按钮后回调此方法
	 */
	public void onShanchuClick();
}
