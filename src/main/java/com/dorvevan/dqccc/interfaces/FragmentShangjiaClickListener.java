/*
 * Declares one method, refreshValues, that hands the implementer a String value.
 */
package com.dorvevan.dqccc.interfaces;

/**
 * 此处用于Fragment被Activity调用的接口
 *
 */
public interface FragmentShangjiaClickListener {

	public void refreshValues(String value);
}
