/*
 * Declares a no-argument finish; an Android Activity implementing it satisfies this with its
 * inherited finish().
 */
package com.dorvevan.dqccc.interfaces;

public interface MainSharedMethods {
	
	/**
	 * 结束掉当前Activity，返回到指定的Activity
	 */
	public void finish();
}
