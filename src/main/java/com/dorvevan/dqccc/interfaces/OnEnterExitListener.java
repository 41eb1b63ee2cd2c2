package com.dorvevan.dqccc.interfaces;

/**
 * enter 相关接口
 *
 */
public interface OnEnterExitListener {
	/**
	 * 开启程序方法
	 */
	void onEnter();
}
