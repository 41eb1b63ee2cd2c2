/*
 * Declares a single no-argument callback; the caller sends no data with the signal.
 */
package com.dorvevan.dqccc.interfaces;

public interface RefreshListener {
	/**
	 * 此接口主要用于发出回调
	 */
	 void refresh();
}
