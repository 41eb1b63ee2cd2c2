package com.dorvevan.dqccc.interfaces;

/**
 * 用于获取所在位置（包括XY及所在地）
 *
 */
public interface OnSuozaidiListener {
	/**
	 * 所在地加载中
	 */
	void onSuozaidiLoading();
	/**
	 * 所在地加载失败
	 */
	void onSuozaidiFailure();
	/**
	 * 所在地加载结束
	 */
	void onSuozaidiFinish();
	/**
	 * 所在地加载成功
	 * @param suozaidi 返回加载成功的所在地。
	 */
	void onSuozaidiSuccess(String suozaidi);
}
