/*
 * Declares a single method, refresh, through which an implementer receives an Intent.
 */
package com.dorvevan.dqccc.interfaces;

import android.content.Intent;

public interface FragmentHuiquanSharedMethods {

	/**
	 * 用于从其他Activity中接收到结果，需要此fragment中重新加载数据时调用
	 * 此刻，Activity调用Fragment中的方法
	 */
	public void refresh(Intent data);
}
